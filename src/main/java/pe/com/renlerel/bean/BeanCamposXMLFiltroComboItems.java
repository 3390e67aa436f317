/*
 * Data holder for one item of a filtered combo: combo code, numeric id and display name.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * One item of a filtered combo field.
 */
public class BeanCamposXMLFiltroComboItems extends SDBean {

    private String codigoCombo;
    private int idCombo;
    private String nombre;

    /**
     * codigoCombo has a setter but no getter in this class, so it cannot be read back through it.
     */
    public void setCodigoCombo(String codigoCombo) {
        this.codigoCombo = codigoCombo;
    }

    public int getIdCombo() {
        return idCombo;
    }

    public void setIdCombo(int idCombo) {
        this.idCombo = idCombo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
