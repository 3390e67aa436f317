/*
 * Holds one recently used place: a String id, name, description, coordinates, a use counter and a
 * type code, each with a plain getter and setter.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A recently used place (TRRecientes).
 */
public class BeanRecientes extends SDBean {

    /**
     * The id is a String, unlike the int ids of the other place beans, so compare it with equals
     * rather than ==.
     */
    private String idRecientes;
    private String nombre;
    private String descripcion;
    private double latitud;
    private double longitud;
    /**
     * contador is only stored here and nothing in this class increments it. Any count update has
     * to be made by the caller and written back with setContador.
     */
    private int contador;
    private int tipo;

    public String getIdRecientes() {
        return idRecientes;
    }

    public void setIdRecientes(String idRecientes) {
        this.idRecientes = idRecientes;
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

    public int getContador() {
        return contador;
    }

    public void setContador(int contador) {
        this.contador = contador;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
}
