/*
 * Carries a rating request: the service id, a star count as a float and a remark. Only the stars
 * can be read back.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * The client's rating of a service.
 */
public class BeanServicioCalif extends SDBean {

    private int idServicio;
    /**
     * A float keeps half values such as 3.5, and no range is enforced.
     */
    private float estrellas;
    private String observacion;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public float getEstrellas() {
        return estrellas;
    }

    public void setEstrellas(float estrellas) {
        this.estrellas = estrellas;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }
}
