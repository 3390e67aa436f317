/*
 * Pairs a service type id with a short description and a long one. Every field has both a getter
 * and a setter.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A service type (TRTipoServicio).
 */
public class BeanTipoServicio extends SDBean {

    private int idTipoServicio;
    private String descripcion;
    /**
     * The long text that goes with the short descripcion; both are independent strings.
     */
    private String descripcionLarga;

    public int getIdTipoServicio() {
        return idTipoServicio;
    }

    public void setIdTipoServicio(int idTipoServicio) {
        this.idTipoServicio = idTipoServicio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcionLarga() {
        return descripcionLarga;
    }

    public void setDescripcionLarga(String descripcionLarga) {
        this.descripcionLarga = descripcionLarga;
    }
}
