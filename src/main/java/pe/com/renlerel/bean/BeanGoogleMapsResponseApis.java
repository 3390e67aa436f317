/*
 * Collects one found address: the full text, its location and its street, neighbourhood, locality,
 * department and country parts. Every member is a setter, so the object is filled field by field
 * and no method in this class reads it back.
 */
package pe.com.renlerel.bean;

import pe.com.renlerel.bean.googlemaps.apigeocode.BeanGoogleGeoCodeResponse;
import pe.com.sielibsdroid.bean.SDBean;

/**
 * An address found by the Google geocoding or autocomplete search, split into its parts.
 */
public class BeanGoogleMapsResponseApis extends SDBean {

    private String direccion;
    /**
     * Keeps the Location reference it is given instead of copying the coordinates out of it.
     */
    private BeanGoogleGeoCodeResponse.Location location;
    private String calle;
    private String barrioUrbanizacion;
    private String localidad;
    private String departamento;
    private String pais;

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setLocation(BeanGoogleGeoCodeResponse.Location location) {
        this.location = location;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public void setBarrioUrbanizacion(String barrioUrbanizacion) {
        this.barrioUrbanizacion = barrioUrbanizacion;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }
}
