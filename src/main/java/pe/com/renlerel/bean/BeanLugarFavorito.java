/*
 * Describes one saved favourite place of a client: its ids, a type code, a position, address,
 * number, name and origin reference. Only getters are declared, and idClienteFavorito and
 * tipoFavorito have none.
 */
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
    /**
     * The street number is a String, so values with letters or ranges are kept exactly as given.
     */
    private String numero;
    private String nombre;
    private String refOrigen;

    public int getIdLugarFavorito() {
        return idLugarFavorito;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getNumero() {
        return numero;
    }

    public String getNombre() {
        return nombre;
    }

    public String getRefOrigen() {
        return refOrigen;
    }
}
