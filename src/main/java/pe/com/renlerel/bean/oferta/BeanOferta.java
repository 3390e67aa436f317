/*
 * Carries the id of the offer detail to accept.
 */
package pe.com.renlerel.bean.oferta;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * An offer to accept.
 */
public class BeanOferta extends SDBean {

    private int idOfertaDetalle;

    public void setIdOfertaDetalle(int idOfertaDetalle) {
        this.idOfertaDetalle = idOfertaDetalle;
    }
}
