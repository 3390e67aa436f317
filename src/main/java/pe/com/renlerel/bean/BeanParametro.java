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

    public void setIdParametro(int idParametro) {
        this.idParametro = idParametro;
    }

    public String getNombreParametro() {
        return nombreParametro;
    }

    public void setNombreParametro(String nombreParametro) {
        this.nombreParametro = nombreParametro;
    }

    public String getValorParametro() {
        return valorParametro;
    }

    public void setValorParametro(String valorParametro) {
        this.valorParametro = valorParametro;
    }
}
