/*
 * Pairs a payment type id with its description and a country code; the code can be set here but
 * has no getter, so nothing in this class reads it.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A payment type (TRTipoPago).
 */
public class BeanTipoPago extends SDBean {

    private int idTipoPago;
    private String descripcion;
    private String ISOCountryCode;

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setISOCountryCode(String ISOCountryCode) {
        this.ISOCountryCode = ISOCountryCode;
    }
}
