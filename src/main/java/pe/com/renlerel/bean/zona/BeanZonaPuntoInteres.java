/*
 * One named point of interest inside a zone, written through setters only. It is tied to its zone
 * by idZona.
 */
package pe.com.renlerel.bean.zona;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A point of interest of a zone (GRZonaPuntosInteres).
 */
public class BeanZonaPuntoInteres extends SDBean {

    private int idZona;
    private String descripcion;
    /**
     * These are floats like BeanZonaPunto's, so they carry the same reduced precision compared
     * with the doubles of BeanSolicitarTarifa.
     */
    private float latitud;
    private float longitud;

    public void setIdZona(int idZona) {
        this.idZona = idZona;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setLatitud(float latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(float longitud) {
        this.longitud = longitud;
    }
}
