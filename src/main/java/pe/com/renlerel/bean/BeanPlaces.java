/*
 * Holds one place-search result: an id, name, description, coordinates and a route flag. Every
 * field except idPlace has a setter, so a result can be adjusted after loading while its id stays
 * as received.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A place found by the place search.
 */
public class BeanPlaces extends SDBean {

    private int idPlace;
    private String nombre;
    private String descripcion;
    private double latitud;
    private double longitud;
    /**
     * route is a plain flag; setting it does not add or clear any coordinates.
     */
    private boolean route;

    public int getIdPlace() {
        return idPlace;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    public boolean isRoute() {
        return route;
    }

    public void setRoute(boolean route) {
        this.route = route;
    }
}
