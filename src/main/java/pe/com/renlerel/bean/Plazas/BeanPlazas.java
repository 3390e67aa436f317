/*
 * Drawing data for one plaza: id, name, fill and stroke colours, and line width, all set through
 * setters.
 */
package pe.com.renlerel.bean.Plazas;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A plaza drawn on the map (GRPlazas).
 */
public class BeanPlazas extends SDBean {

    private int idPlaza;
    private String nombre;
    /**
     * Colours are stored as strings and are not parsed here.
     */
    private String fillColor;
    private String strokeColor;
    /**
     * Line width as a whole number.
     */
    private int strokeSize;

    public void setIdPlaza(int idPlaza) {
        this.idPlaza = idPlaza;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }
}
