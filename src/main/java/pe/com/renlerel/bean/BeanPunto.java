/*
 * Holds a point's address and coordinates, each set separately. There are no getters, and
 * coordinates that are never set stay at 0.0.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A point with its address.
 */
public class BeanPunto extends SDBean {

    private String direccion;
    private double latitud;
    private double longitud;

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
}
