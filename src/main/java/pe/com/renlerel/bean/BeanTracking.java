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

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public double getDistanciaAproximado() {
        return distanciaAproximado;
    }

    public void setDistanciaAproximado(double distanciaAproximado) {
        this.distanciaAproximado = distanciaAproximado;
    }
}
