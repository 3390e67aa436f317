/*
 * One vertex of a zone outline, written through setters only; its idZona names the zone it belongs
 * to.
 */
package pe.com.renlerel.bean.zona;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A vertex of a zone's outline (GRZonaPuntos).
 */
public class BeanZonaPunto extends SDBean {

    private int idZona;
    /**
     * A float keeps about seven significant digits, so near a value of 77 the step between
     * representable values is roughly 0.00001.
     */
    private float latitud;
    private float longitud;

    public void setIdZona(int idZona) {
        this.idZona = idZona;
    }

    public void setLatitud(float latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(float longitud) {
        this.longitud = longitud;
    }
}
