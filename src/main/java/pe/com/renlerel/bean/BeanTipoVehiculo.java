/*
 * Pairs a vehicle type id with its description, and both can be read and set.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A vehicle type (TRTipoVehiculo).
 */
public class BeanTipoVehiculo extends SDBean {

    /**
     * Integer key of the type.
     */
    private int idTipoVehiculo;
    private String descripcion;

    public int getIdTipoVehiculo() {
        return idTipoVehiculo;
    }

    public void setIdTipoVehiculo(int idTipoVehiculo) {
        this.idTipoVehiculo = idTipoVehiculo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
