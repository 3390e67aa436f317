/*
 * Data holder for a company cost centre: numeric id, code and description, with no logic beyond
 * getters and setters.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A company cost centre (GRCentroCosto).
 */
public class BeanCentroCosto extends SDBean {

    /**
     * 0 until set. The code and description stay null until set.
     */
    private int idCentroCosto;
    private String codigo;
    private String descripcion;

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public void setIdCentroCosto(int idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
