/*
 * Pairs the numeric id of a cancellation reason with its description text. Both are read and
 * written through plain getters and setters.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A reason for cancelling a service (TRMotivoCancelacion).
 */
public class BeanMotivoCancelacion extends SDBean {

    /**
     * Stays 0 until it is set.
     */
    private int idMotivoCancel;
    private String descripcion;

    public int getIdMotivoCancel() {
        return idMotivoCancel;
    }

    public void setIdMotivoCancel(int idMotivoCancel) {
        this.idMotivoCancel = idMotivoCancel;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
