package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A change of a service's state, such as a cancellation with its reason.
 */
public class BeanEstadoServicio extends SDBean {

    private int idServicio;
    private String idConductor;
    private int estado;
    private int idMotivoCancelacion;
    private String motivoCancelacion;
    private boolean notificarCliente;
    private boolean notificarConductor;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public int getIdMotivoCancelacion() {
        return idMotivoCancelacion;
    }

    public void setIdMotivoCancelacion(int idMotivoCancelacion) {
        this.idMotivoCancelacion = idMotivoCancelacion;
    }

    public String getMotivoCancelacion() {
        return motivoCancelacion;
    }

    public void setMotivoCancelacion(String motivoCancelacion) {
        this.motivoCancelacion = motivoCancelacion;
    }

    public boolean isNotificarCliente() {
        return notificarCliente;
    }

    public void setNotificarCliente(boolean notificarCliente) {
        this.notificarCliente = notificarCliente;
    }

    public boolean isNotificarConductor() {
        return notificarConductor;
    }

    public void setNotificarConductor(boolean notificarConductor) {
        this.notificarConductor = notificarConductor;
    }
}
