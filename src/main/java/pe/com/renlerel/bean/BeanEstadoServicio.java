/*
 * Carries a change of state for a service: the service and driver ids, the new state code, the
 * cancellation reason as both id and text, and two flags for notifying the client and the driver.
 * It has setters only, so the caller fills it and nothing in this class reads it back.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A change of a service's state, such as a cancellation with its reason.
 */
public class BeanEstadoServicio extends SDBean {

    private int idServicio;
    private String idConductor;
    private int estado;
    /**
     * The reason is kept twice, as a numeric id and as free text. The two are set separately and
     * nothing here keeps them consistent.
     */
    private int idMotivoCancelacion;
    private String motivoCancelacion;
    private boolean notificarCliente;
    private boolean notificarConductor;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setIdMotivoCancelacion(int idMotivoCancelacion) {
        this.idMotivoCancelacion = idMotivoCancelacion;
    }

    public void setMotivoCancelacion(String motivoCancelacion) {
        this.motivoCancelacion = motivoCancelacion;
    }

    public void setNotificarCliente(boolean notificarCliente) {
        this.notificarCliente = notificarCliente;
    }

    public void setNotificarConductor(boolean notificarConductor) {
        this.notificarConductor = notificarConductor;
    }
}
