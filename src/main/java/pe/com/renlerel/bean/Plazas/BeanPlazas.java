package pe.com.renlerel.bean.Plazas;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A plaza drawn on the map (GRPlazas).
 */
public class BeanPlazas extends SDBean {

    private int idPlaza;
    private String nombre;
    private String fillColor;
    private String strokeColor;
    private int strokeSize;

    public int getIdPlaza() {
        return idPlaza;
    }

    public void setIdPlaza(int idPlaza) {
        this.idPlaza = idPlaza;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getStrokeSize() {
        return strokeSize;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }
}
