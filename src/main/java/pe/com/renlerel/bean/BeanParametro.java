/*
 * Holds one parameter's id, name and value text, with getters only. A numeric value stays as text,
 * and the caller parses it.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A parameter of the TRParametro table.
 */
public class BeanParametro extends SDBean {

    private int idParametro;
    private String nombreParametro;
    private String valorParametro;

    public int getIdParametro() {
        return idParametro;
    }

    public String getNombreParametro() {
        return nombreParametro;
    }

    public String getValorParametro() {
        return valorParametro;
    }
}
