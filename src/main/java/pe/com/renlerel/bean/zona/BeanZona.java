/*
 * Holds one map zone, written through setters only: an id, a description, a district, fill and
 * stroke colours as strings, a stroke width and an alpha. BeanZonaPunto and BeanZonaPuntoInteres
 * carry the same idZona field to tie their points to a zone.
 */
package pe.com.renlerel.bean.zona;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A zone drawn on the map (GRZona).
 */
public class BeanZona extends SDBean {

    private int idZona;
    private String descripcion;
    private String distrito;
    /**
     * The colours are kept as strings; nothing here parses or checks them.
     */
    private String fillColor;
    private String strokeColor;
    private int strokeSize;
    private float alpha;

    public void setIdZona(int idZona) {
        this.idZona = idZona;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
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

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
