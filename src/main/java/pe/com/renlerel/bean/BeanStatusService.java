package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Reply of the position poll: the service state, a pending notification as JSON, the service and the driver's tracking.
 */
public class BeanStatusService extends SDBean {

    private int estado;
    private String notificacion;
    private BeanServicioEnCurso servicio;
    private BeanTracking tracking;

    public int getEstado() {
        return estado;
    }

    public String getNotificacion() {
        return notificacion;
    }

    public BeanServicioEnCurso getServicio() {
        return servicio;
    }

    public BeanTracking getTracking() {
        return tracking;
    }
}
