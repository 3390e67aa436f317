/*
 * Carries one service request from the client: ids, the requested date, payment and service type,
 * origin and destination with coordinates and references, contact and notes, the total, a cost
 * centre, passenger and token data, and a promotion. Every String field starts as "" rather than
 * null, so a request sent without filling them carries empty text. observacion, promocion, the
 * cost-centre and passenger fields, idToken and dni can only be set; the other fields have both a
 * getter and a setter.
 */
package pe.com.renlerel.bean;

import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.sielibsdroid.bean.SDBean;

/**
 * A service request: addresses, references, contact, payment and rate.
 */
public class BeanServicioDet extends SDBean {

    /**
     * idServicio is 0 on a new request until setIdServicio assigns it.
     */
    private int idServicio;
    private int idCliente;
    /** "" for now, else the reservation's "dd/MM/yyyy HH:mm:59". */
    private String dtfechaServicio = "";
    /**
     * Payment and service types are int codes with no range check, and they stay 0 if never set.
     */
    private int idTipoPago;
    private int idTipoServicio;
    /**
     * Because the addresses default to "", getDirOrigen and getDirDestino return empty text before
     * being set. Passing null to a setter makes the getter return null.
     */
    private String dirOrigen = "";
    private String dirDestino = "";
    /**
     * Coordinates default to 0.0, which is a valid point, so an unset origin or destination cannot
     * be told apart from 0,0 by its value.
     */
    private double origenLatitud;
    private double origenLongitud;
    private double destinoLatitud;
    private double destinoLongitud;
    /**
     * The origin and destination references are separate texts, and either one stays "" when no
     * reference is given.
     */
    private String referencia = "";
    private String referenciaDestino = "";
    /** The parcel's contact (ActServicePackage). */
    private String clienteCargo = "";
    /**
     * The contact number is text, so leading zeros or a plus sign are kept exactly as typed.
     */
    private String numeroContacto = "";
    private String observacion = "";
    /**
     * instruccion is separate from observacion: it has a getter, while observacion can only be
     * set.
     */
    private String instruccion = "";
    /**
     * totalServicio is stored as given; nothing here adds up a fare, surcharges or a promotion to
     * produce it.
     */
    private double totalServicio;
    /** The cost centre (ActPriceData), the passenger (ActPasajeroEmpresa/ActPasajeroVisita) and the card (ActMetodoPago). */
    private String idCentroCosto = "";
    private String centroCosto = "";
    /**
     * The passenger id is text, although BeanPasajero.getIdPasajero returns an int, so callers
     * convert it when copying in a chosen passenger.
     */
    private String idPasajero = "";
    private String pasajero = "";
    private String telefonoPasajero = "";
    private String idToken = "";
    private String dni = "";
    /**
     * The promotion starts as null and has no getter; it stays null unless setPromocion is called.
     */
    private BeanPromocion promocion;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public void setDtfechaServicio(String dtfechaServicio) {
        this.dtfechaServicio = dtfechaServicio;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public int getIdTipoServicio() {
        return idTipoServicio;
    }

    public void setIdTipoServicio(int idTipoServicio) {
        this.idTipoServicio = idTipoServicio;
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

    public double getOrigenLatitud() {
        return origenLatitud;
    }

    public void setOrigenLatitud(double origenLatitud) {
        this.origenLatitud = origenLatitud;
    }

    public double getOrigenLongitud() {
        return origenLongitud;
    }

    public void setOrigenLongitud(double origenLongitud) {
        this.origenLongitud = origenLongitud;
    }

    public double getDestinoLatitud() {
        return destinoLatitud;
    }

    public void setDestinoLatitud(double destinoLatitud) {
        this.destinoLatitud = destinoLatitud;
    }

    public double getDestinoLongitud() {
        return destinoLongitud;
    }

    public void setDestinoLongitud(double destinoLongitud) {
        this.destinoLongitud = destinoLongitud;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getReferenciaDestino() {
        return referenciaDestino;
    }

    public void setReferenciaDestino(String referenciaDestino) {
        this.referenciaDestino = referenciaDestino;
    }

    public String getClienteCargo() {
        return clienteCargo;
    }

    public void setClienteCargo(String clienteCargo) {
        this.clienteCargo = clienteCargo;
    }

    public String getNumeroContacto() {
        return numeroContacto;
    }

    public void setNumeroContacto(String numeroContacto) {
        this.numeroContacto = numeroContacto;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getInstruccion() {
        return instruccion;
    }

    public void setInstruccion(String instruccion) {
        this.instruccion = instruccion;
    }

    public double getTotalServicio() {
        return totalServicio;
    }

    public void setTotalServicio(double totalServicio) {
        this.totalServicio = totalServicio;
    }

    public void setPromocion(BeanPromocion promocion) {
        this.promocion = promocion;
    }

    public void setIdCentroCosto(String idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    public void setCentroCosto(String centroCosto) {
        this.centroCosto = centroCosto;
    }

    public void setIdPasajero(String idPasajero) {
        this.idPasajero = idPasajero;
    }

    public void setPasajero(String pasajero) {
        this.pasajero = pasajero;
    }

    public void setTelefonoPasajero(String telefonoPasajero) {
        this.telefonoPasajero = telefonoPasajero;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }
}
