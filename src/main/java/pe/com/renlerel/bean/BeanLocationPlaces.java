/*
 * Sets latitude, longitude, address and street once, through the only constructor. There are no
 * setters, so these values are not changed afterwards by this class.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A geocoded place: its position, formatted address and street.
 */
public class BeanLocationPlaces extends SDBean {

    private double latitud;
    private double longitud;
    private String direccion;
    private String calle;

    public BeanLocationPlaces(double latitud, double longitud, String direccion, String calle) {
        this.latitud = latitud;
        this.longitud = longitud;
        this.direccion = direccion;
        this.calle = calle;
    }
}
