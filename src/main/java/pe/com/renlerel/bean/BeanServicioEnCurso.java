/*
 * Holds one service in progress in fields that copiarValores fills from two replies in a fixed
 * order: first the driver's acceptance, then the client's request, so the request's values win
 * where both give one. The driver, vehicle and position fields have getters only, so after a copy
 * they change only through another copiarValores call. State, addresses, payment, destinations and
 * the extra amounts have setters, which let screens change them in place.
 */
package pe.com.renlerel.bean;

import android.content.Context;

import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

/**
 * The service in progress as the screens show it: driver, vehicle, route, state and amounts.
 */
public class BeanServicioEnCurso extends SDBean {

    /**
     * Value after copiarValores: acceptance 120 and request 0 gives 120; acceptance 120 and
     * request 135 gives 135; no acceptance and request 0 keeps the previous value.
     */
    private int idServicio;
    private String idConductor;
    private String idMovil;
    private int idCliente;
    /**
     * copiarValores never touches this field, so it changes only through setFlagEstado.
     */
    private int flagEstado;
    private String nombreCompleto;
    private String celular;
    private String placa;
    private String color;
    private String tipovehiculo;
    private double rating;
    /**
     * Distance and time are kept as the acceptance's text, not as numbers, so nothing in this
     * class computes with them.
     */
    private String distancia;
    private String tiempo;
    /**
     * Comes from the request only. The totals further down are separate fields, and nothing in
     * this class adds them up.
     */
    private double totalServicio;
    private String currencySymbol;
    /**
     * All four coordinates come from the request and stay 0.0 on a new object until a non-null
     * request is copied.
     */
    private double origenLatitud;
    private double origenLongitud;
    private double destinoLatitud;
    private double destinoLongitud;
    private String dirOrigen;
    private String dirDestino;
    private String referencia;
    /**
     * Filled from the request's getIdTipoServicio.
     */
    private int tipoServicio;
    private int idTipoPago;
    private String tipoCliente;
    /**
     * Set only through setListBeanDestino, which keeps the reference it is given; copiarValores
     * leaves it alone.
     */
    private List<BeanDestino> listBeanDestino;
    private double totalPagar;
    private double totalParqueo;
    private double totalPeaje;
    private double totalOtro;
    private double totalEspera;
    /**
     * Held as text, while the matching amount totalEspera is a double.
     */
    private String totalMinutosEspera;
    private boolean factura;
    /**
     * The date texts are stored unparsed, and nothing in this class checks their format.
     */
    private String fechaInicio;
    private String fechaTermino;
    private String fechaHoraEstados;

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

    public String getIdMovil() {
        return idMovil;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public int getFlagEstado() {
        return flagEstado;
    }

    public void setFlagEstado(int flagEstado) {
        this.flagEstado = flagEstado;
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

    public double getTotalServicio() {
        return totalServicio;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public double getOrigenLatitud() {
        return origenLatitud;
    }

    public double getOrigenLongitud() {
        return origenLongitud;
    }

    public double getDestinoLatitud() {
        return destinoLatitud;
    }

    public double getDestinoLongitud() {
        return destinoLongitud;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    public void setDirOrigen(String dirOrigen) {
        this.dirOrigen = dirOrigen;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
    }

    public String getReferencia() {
        return referencia;
    }

    public int getTipoServicio() {
        return tipoServicio;
    }

    public void setTipoServicio(int tipoServicio) {
        this.tipoServicio = tipoServicio;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public String getTipoCliente() {
        return tipoCliente;
    }

    public List<BeanDestino> getListBeanDestino() {
        return listBeanDestino;
    }

    public void setListBeanDestino(List<BeanDestino> listBeanDestino) {
        this.listBeanDestino = listBeanDestino;
    }

    public double getTotalPagar() {
        return totalPagar;
    }

    public void setTotalPagar(double totalPagar) {
        this.totalPagar = totalPagar;
    }

    public double getTotalParqueo() {
        return totalParqueo;
    }

    public void setTotalParqueo(double totalParqueo) {
        this.totalParqueo = totalParqueo;
    }

    public double getTotalPeaje() {
        return totalPeaje;
    }

    public void setTotalPeaje(double totalPeaje) {
        this.totalPeaje = totalPeaje;
    }

    public double getTotalOtro() {
        return totalOtro;
    }

    public void setTotalOtro(double totalOtro) {
        this.totalOtro = totalOtro;
    }

    public double getTotalEspera() {
        return totalEspera;
    }

    public void setTotalEspera(double totalEspera) {
        this.totalEspera = totalEspera;
    }

    public String getTotalMinutosEspera() {
        return totalMinutosEspera;
    }

    public void setTotalMinutosEspera(String totalMinutosEspera) {
        this.totalMinutosEspera = totalMinutosEspera;
    }

    public boolean isFactura() {
        return factura;
    }

    public void setFactura(boolean factura) {
        this.factura = factura;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public void setFechaTermino(String fechaTermino) {
        this.fechaTermino = fechaTermino;
    }

    public String getFechaHoraEstados() {
        return fechaHoraEstados;
    }

    public void setFechaHoraEstados(String fechaHoraEstados) {
        this.fechaHoraEstados = fechaHoraEstados;
    }

    /**
     * Fills this service from the driver's acceptance and the client's own request: driver,
     * vehicle and estimate from the first, addresses, positions, type, payment and amount from
     * the second. The service id is the request's, or the acceptance's when the request has none.
     * The context is the caller's, kept for its signature.
     */
    public void copiarValores(Context context, BeanRptaServicio rpta, BeanServicioDet det) {
        // With no acceptance, every driver field keeps its previous value rather than being
        // cleared.
        if (rpta != null) {
            // Written before the request block so that a non-zero request id can replace it below.
            idServicio = rpta.getIdServicio();
            idConductor = rpta.getIdConductor();
            idMovil = rpta.getIdMovil();
            nombreCompleto = rpta.getNombreCompleto();
            celular = rpta.getCelular();
            placa = rpta.getPlaca();
            color = rpta.getColor();
            tipovehiculo = rpta.getTipovehiculo();
            rating = rpta.getRating();
            distancia = rpta.getDistancia();
            tiempo = rpta.getTiempo();
            currencySymbol = rpta.getCurrencySymbol();
            // The client type comes with the driver data, not from the request.
            tipoCliente = rpta.getTipoCliente();
        }
        if (det != null) {
            // Zero counts as "no id", so only a non-zero request id overwrites the acceptance's.
            if (det.getIdServicio() != 0) idServicio = det.getIdServicio();
            // Unlike the id, these values are copied as they come, so a zero or null in the
            // request overwrites what was there.
            idCliente = det.getIdCliente();
            dirOrigen = det.getDirOrigen();
            dirDestino = det.getDirDestino();
            referencia = det.getReferencia();
            origenLatitud = det.getOrigenLatitud();
            origenLongitud = det.getOrigenLongitud();
            destinoLatitud = det.getDestinoLatitud();
            destinoLongitud = det.getDestinoLongitud();
            tipoServicio = det.getIdTipoServicio();
            idTipoPago = det.getIdTipoPago();
            // Only the request sets this amount; totalPagar and the extra charges keep their
            // values.
            totalServicio = det.getTotalServicio();
        }
    }
}
