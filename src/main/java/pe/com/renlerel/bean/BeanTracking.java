/*
 * Read-only tracking values: there are only getters, so nothing in this class changes a field once
 * it is filled.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * The driver's last position and approximate distance.
 */
public class BeanTracking extends SDBean {

    private String idConductor;
    private double latitud;
    private double longitud;
    private double distanciaAproximado;

    public String getIdConductor() {
        return idConductor;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    /**
     * Kept as a double; no units are set in this class.
     */
    public double getDistanciaAproximado() {
        return distanciaAproximado;
    }
}
