/*
 * Describes a saved place or route of a client: an origin with name, description, coordinates and
 * address reference, a destination with the same fields except the reference, and flags for route,
 * favourite, recent and state. Every field has a plain getter and setter pair except estado, which
 * can only be set here. Nothing checks the coordinates or ties the flags together, so one entry
 * may be marked as both favourite and recent.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A favourite or recent place or route of the client.
 */
public class BeanFavorito extends SDBean {

    /**
     * idCliente and idClienteFavorito are separate ints that stay 0 until they are set. Nothing
     * here checks either one or relates it to the other.
     */
    private int idCliente;
    private int idClienteFavorito;
    private String nombreOrigen;
    private String descripcionOrigen;
    /**
     * Origin coordinates default to 0.0, which is a real point. An unset origin therefore cannot
     * be told apart from 0,0 by its value alone, and the destination pair below behaves the same
     * way.
     */
    private double latitudOrigen;
    private double longitudOrigen;
    private String nombreDestino;
    private String descripcionDestino;
    private double latitudDestino;
    private double longitudDestino;
    /**
     * The address reference exists for the origin only; the destination has no matching field.
     */
    private String referenciaDireccionOrigen;
    /**
     * Setting ruta to false does not clear the destination fields, which keep whatever was last
     * set.
     */
    private boolean ruta;
    /**
     * favorito and reciente are separate booleans rather than one choice, so both, either or
     * neither may be true at once.
     */
    private boolean favorito;
    private boolean reciente;
    private boolean estado;
    /**
     * tipoFavorito is a plain int code; this class gives it no range and no meaning.
     */
    private int tipoFavorito;
    private String nombreFavorito;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdClienteFavorito() {
        return idClienteFavorito;
    }

    public void setIdClienteFavorito(int idClienteFavorito) {
        this.idClienteFavorito = idClienteFavorito;
    }

    public String getNombreOrigen() {
        return nombreOrigen;
    }

    public void setNombreOrigen(String nombreOrigen) {
        this.nombreOrigen = nombreOrigen;
    }

    public String getDescripcionOrigen() {
        return descripcionOrigen;
    }

    public void setDescripcionOrigen(String descripcionOrigen) {
        this.descripcionOrigen = descripcionOrigen;
    }

    public double getLatitudOrigen() {
        return latitudOrigen;
    }

    public void setLatitudOrigen(double latitudOrigen) {
        this.latitudOrigen = latitudOrigen;
    }

    public double getLongitudOrigen() {
        return longitudOrigen;
    }

    public void setLongitudOrigen(double longitudOrigen) {
        this.longitudOrigen = longitudOrigen;
    }

    public String getNombreDestino() {
        return nombreDestino;
    }

    public void setNombreDestino(String nombreDestino) {
        this.nombreDestino = nombreDestino;
    }

    public String getDescripcionDestino() {
        return descripcionDestino;
    }

    public void setDescripcionDestino(String descripcionDestino) {
        this.descripcionDestino = descripcionDestino;
    }

    public double getLatitudDestino() {
        return latitudDestino;
    }

    public void setLatitudDestino(double latitudDestino) {
        this.latitudDestino = latitudDestino;
    }

    public double getLongitudDestino() {
        return longitudDestino;
    }

    public void setLongitudDestino(double longitudDestino) {
        this.longitudDestino = longitudDestino;
    }

    public String getReferenciaDireccionOrigen() {
        return referenciaDireccionOrigen;
    }

    public void setReferenciaDireccionOrigen(String referenciaDireccionOrigen) {
        this.referenciaDireccionOrigen = referenciaDireccionOrigen;
    }

    public boolean isRuta() {
        return ruta;
    }

    public void setRuta(boolean ruta) {
        this.ruta = ruta;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    public boolean isReciente() {
        return reciente;
    }

    public void setReciente(boolean reciente) {
        this.reciente = reciente;
    }

    /**
     * estado has no getter here, so once it is set it cannot be read back through this class's
     * methods.
     */
    public void setEstado(boolean estado) {
        this.estado = estado;
    }

    public int getTipoFavorito() {
        return tipoFavorito;
    }

    public void setTipoFavorito(int tipoFavorito) {
        this.tipoFavorito = tipoFavorito;
    }

    public String getNombreFavorito() {
        return nombreFavorito;
    }

    public void setNombreFavorito(String nombreFavorito) {
        this.nombreFavorito = nombreFavorito;
    }
}
