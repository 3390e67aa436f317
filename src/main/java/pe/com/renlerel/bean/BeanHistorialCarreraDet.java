/*
 * Describes one past or booked trip as the client sees it: addresses and date, service type,
 * driver and vehicle, the fare breakdown, ratings, an optional promotion, payment type and
 * reservation state. Only the service date and the reservation state have setters, so those two
 * are the values that can be changed after the object is loaded.
 */
package pe.com.renlerel.bean;

import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.sielibsdroid.bean.SDBean;

/**
 * One trip of the client's history or reservations.
 */
public class BeanHistorialCarreraDet extends SDBean {

    private int idServicio;
    private String dirOrigen;
    private String dirDestino;
    /**
     * The service date is a String, not a parsed date, so any formatting or comparison is left to
     * the caller.
     */
    private String dtfechaServicio;
    /**
     * The service type appears twice: tipoServicio holds the text and idTipoServicio holds the
     * numeric id.
     */
    private String tipoServicio;
    private int idTipoServicio;
    private String idMovil;
    private String idConductor;
    private String nombreConductor;
    private String placaMovil;
    private String vehiculoMarca;
    private String vehiculoModelo;
    /**
     * Parking, toll, total, base fare and time surcharge are stored as separate doubles. Nothing
     * here adds them up or checks that the total matches the parts.
     */
    private double parqueo;
    private double peaje;
    private double totalServicio;
    private double tarifaBase;
    private double recargoHorario;
    /**
     * The currency symbol is kept for each trip, so amounts from different trips need not share a
     * symbol.
     */
    private String currencySymbol;
    private double ratingConductor;
    private double ratingServicio;
    private String formaCalculo;
    /**
     * tieneRecargo is a separate flag; nothing ties it to the recargoHorario amount.
     */
    private boolean tieneRecargo;
    private boolean calificado;
    private String urlPreview;
    /**
     * The promotion is null unless it has been filled in, so callers check it before use.
     */
    private BeanPromocion promocion;
    private String tiempoMinimoEdicion;
    private int tipoPago;
    /**
     * estadoReserva is an int code with a setter, so the reservation state can be updated locally
     * without reloading the trip.
     */
    private int estadoReserva;

    public int getIdServicio() {
        return idServicio;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public void setDtfechaServicio(String dtfechaServicio) {
        this.dtfechaServicio = dtfechaServicio;
    }

    public String getTipoServicio() {
        return tipoServicio;
    }

    public int getIdTipoServicio() {
        return idTipoServicio;
    }

    public String getIdMovil() {
        return idMovil;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public String getNombreConductor() {
        return nombreConductor;
    }

    public String getPlacaMovil() {
        return placaMovil;
    }

    public String getVehiculoMarca() {
        return vehiculoMarca;
    }

    public String getVehiculoModelo() {
        return vehiculoModelo;
    }

    public double getParqueo() {
        return parqueo;
    }

    public double getPeaje() {
        return peaje;
    }

    public double getTotalServicio() {
        return totalServicio;
    }

    public double getTarifaBase() {
        return tarifaBase;
    }

    public double getRecargoHorario() {
        return recargoHorario;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public double getRatingConductor() {
        return ratingConductor;
    }

    public double getRatingServicio() {
        return ratingServicio;
    }

    public String getFormaCalculo() {
        return formaCalculo;
    }

    public boolean isTieneRecargo() {
        return tieneRecargo;
    }

    public boolean isCalificado() {
        return calificado;
    }

    public String getUrlPreview() {
        return urlPreview;
    }

    public BeanPromocion getPromocion() {
        return promocion;
    }

    public String getTiempoMinimoEdicion() {
        return tiempoMinimoEdicion;
    }

    public int getTipoPago() {
        return tipoPago;
    }

    public int getEstadoReserva() {
        return estadoReserva;
    }

    public void setEstadoReserva(int estadoReserva) {
        this.estadoReserva = estadoReserva;
    }
}
