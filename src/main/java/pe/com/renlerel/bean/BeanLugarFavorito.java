package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A favourite place of the client (TRLugarFavorito).
 */
public class BeanLugarFavorito extends SDBean {

    private int idLugarFavorito;
    private int idCliente;
    private int idClienteFavorito;
    private int tipoFavorito;
    private double latitud;
    private double longitud;
    private String direccion;
    private String numero;
    private String nombre;
    private String refOrigen;

    public int getIdLugarFavorito() {
        return idLugarFavorito;
    }

    public void setIdLugarFavorito(int idLugarFavorito) {
        this.idLugarFavorito = idLugarFavorito;
    }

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

    public int getTipoFavorito() {
        return tipoFavorito;
    }

    public void setTipoFavorito(int tipoFavorito) {
        this.tipoFavorito = tipoFavorito;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getRefOrigen() {
        return refOrigen;
    }

    public void setRefOrigen(String refOrigen) {
        this.refOrigen = refOrigen;
    }
}
