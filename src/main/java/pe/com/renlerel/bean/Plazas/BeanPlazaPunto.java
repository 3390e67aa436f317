/*
 * One outline point, kept as a plaza id plus a latitude and longitude.
 */
package pe.com.renlerel.bean.Plazas;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A vertex of a plaza's outline (GRPlazasPuntos).
 */
public class BeanPlazaPunto extends SDBean {

    private int idPlaza;
    /**
     * Coordinates are float here, not double, so they keep only about seven significant digits.
     */
    private float latitud;
    private float longitud;

    public void setIdPlaza(int idPlaza) {
        this.idPlaza = idPlaza;
    }

    public void setLatitud(float latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(float longitud) {
        this.longitud = longitud;
    }
}
