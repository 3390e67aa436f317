package pe.com.renlerel.bean.Plazas;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A vertex of a plaza's outline (GRPlazasPuntos).
 */
public class BeanPlazaPunto extends SDBean {

    private int idPlaza;
    private float latitud;
    private float longitud;

    public int getIdPlaza() {
        return idPlaza;
    }

    public void setIdPlaza(int idPlaza) {
        this.idPlaza = idPlaza;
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
