/*
 * Holds the message id and the client, driver, vehicle and service ids sent with it; every field
 * is set through setters only.
 */
package pe.com.renlerel.bean.contacto;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * A message sent to the base about the current service.
 */
public class BeanBase extends BeanHTTP {

    private int idMensaje;
    private int idCliente;
    /**
     * Driver and vehicle ids are strings and the others are ints, the same types
     * BeanServicioEnCurso uses for them.
     */
    private String idConductor;
    private String idMovil;
    private int idServicio;

    public void setIdMensaje(int idMensaje) {
        this.idMensaje = idMensaje;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdMovil(String idMovil) {
        this.idMovil = idMovil;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }
}
