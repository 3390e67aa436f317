/*
 * Data holder for a text field of a form: code, label, default value, entered value and required
 * flag.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A text field of the corporate form (TRCamposXMLTexto).
 */
public class BeanCamposXMLTexto extends SDBean {

    private String codigoTexto;
    private String nombre;
    /**
     * Kept apart from valorTexto, and nothing in this class copies the default into the entered
     * value.
     */
    private String valorDefault;
    /**
     * null until set. Nothing here checks requerido against an empty or null value.
     */
    private String valorTexto;
    private boolean requerido;

    public String getCodigoTexto() {
        return codigoTexto;
    }

    public void setCodigoTexto(String codigoTexto) {
        this.codigoTexto = codigoTexto;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getValorDefault() {
        return valorDefault;
    }

    public void setValorDefault(String valorDefault) {
        this.valorDefault = valorDefault;
    }

    public String getValorTexto() {
        return valorTexto;
    }

    public void setValorTexto(String valorTexto) {
        this.valorTexto = valorTexto;
    }

    public boolean isRequerido() {
        return requerido;
    }

    public void setRequerido(boolean requerido) {
        this.requerido = requerido;
    }
}
