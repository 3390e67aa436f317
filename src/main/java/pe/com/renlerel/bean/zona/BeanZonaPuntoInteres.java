package pe.com.renlerel.bean.zona;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A point of interest of a zone (GRZonaPuntosInteres).
 */
public class BeanZonaPuntoInteres extends SDBean {

    private int idZona;
    private String descripcion;
    private float latitud;
    private float longitud;

    public int getIdZona() {
        return idZona;
    }

    public void setIdZona(int idZona) {
        this.idZona = idZona;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public float getLatitud() {
        return latitud;
    }

    public void setLatitud(float latitud) {
        this.latitud = latitud;
    }

    public float getLongitud() {
        return longitud;
    }

    public void setLongitud(float longitud) {
        this.longitud = longitud;
    }
}
