package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A point with its address.
 */
public class BeanPunto extends SDBean {

    private String direccion;
    private double latitud;
    private double longitud;

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
}
