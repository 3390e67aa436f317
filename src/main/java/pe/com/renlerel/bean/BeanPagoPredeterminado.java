/*
 * Holds the client's default payment type as a numeric id and a display name, each with a plain
 * getter and setter. Nothing keeps the name in step with the id.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * The client's default payment type.
 */
public class BeanPagoPredeterminado extends SDBean {

    private int idTipoPago;
    private String nomTipoPago;

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public String getNomTipoPago() {
        return nomTipoPago;
    }

    public void setNomTipoPago(String nomTipoPago) {
        this.nomTipoPago = nomTipoPago;
    }
}
