package pe.com.renlerel.bean.zona;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A vertex of a zone's outline (GRZonaPuntos).
 */
public class BeanZonaPunto extends SDBean {

    private int idZona;
    private float latitud;
    private float longitud;

    public int getIdZona() {
        return idZona;
    }

    public void setIdZona(int idZona) {
        this.idZona = idZona;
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
