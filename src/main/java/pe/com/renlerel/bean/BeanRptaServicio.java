/*
 * Describes the driver who took a service: service id, driver and vehicle ids, name, phone, plate,
 * colour, vehicle type, rating, distance and time text, currency symbol and client type. Only the
 * driver and vehicle ids have setters; every other field is read-only from this class.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * The driver's acceptance of a service, as the dispatch reply lists it.
 */
public class BeanRptaServicio extends SDBean {

    private int idServicio;
    private String idConductor;
    private String idMovil;
    private String nombreCompleto;
    private String celular;
    private String placa;
    private String color;
    private String tipovehiculo;
    private double rating;
    /**
     * Distance and time are kept as text rather than numbers, so they are shown as received and
     * not used in any arithmetic here.
     */
    private String distancia;
    private String tiempo;
    private String currencySymbol;
    private String tipoCliente;

    public int getIdServicio() {
        return idServicio;
    }

    public String getIdConductor() {
        return idConductor;
    }

    /**
     * Setting the driver id does not change the vehicle id, so a reassignment needs both setters.
     */
    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public String getIdMovil() {
        return idMovil;
    }

    public void setIdMovil(String idMovil) {
        this.idMovil = idMovil;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public String getCelular() {
        return celular;
    }

    public String getPlaca() {
        return placa;
    }

    public String getColor() {
        return color;
    }

    public String getTipovehiculo() {
        return tipovehiculo;
    }

    public double getRating() {
        return rating;
    }

    public String getDistancia() {
        return distancia;
    }

    public String getTiempo() {
        return tiempo;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getTipoCliente() {
        return tipoCliente;
    }
}
