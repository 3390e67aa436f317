/*
 * Describes one stop through setters only: its id, the plaza it belongs to, a name, a description
 * and an image URL.
 */
package pe.com.renlerel.bean.Plazas;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A stop of a plaza (GRParaderos).
 */
public class BeanParadero extends SDBean {

    private int idParadero;
    /**
     * Ties the stop to its plaza by the plaza's integer id.
     */
    private int idPlaza;
    private String nombre;
    private String descripcion;
    /**
     * Held as plain text; nothing here loads or checks the address.
     */
    private String urlImagen;

    public void setIdParadero(int idParadero) {
        this.idParadero = idParadero;
    }

    public void setIdPlaza(int idPlaza) {
        this.idPlaza = idPlaza;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setUrlImagen(String urlImagen) {
        this.urlImagen = urlImagen;
    }
}
