/*
 * Serves both as a passenger search request and as its reply. The client id, company id and
 * apellidoNombre can only be set, while the found passenger's id, full name, cost centre and
 * I040_Visita are read back. The phone number is the one field that is both set and read, and
 * search results come back as a nested list of the same type.
 */
package pe.com.renlerel.bean;

import java.util.ArrayList;
import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * A passenger of the client's company; the search reply carries the found passengers in listaPasajero.
 */
public class BeanPasajero extends BeanHTTP {

    private int idCliente;
    private int idEmpresa;
    private String apellidoNombre;
    private int idPasajero;
    private String nombreCompleto;
    private String telefono;
    private int idCentroCosto;
    private String centroCosto;
    private int I040_Visita;
    /**
     * The getter returns the stored list itself, so changes made through it alter this object.
     */
    private ArrayList<BeanPasajero> listaPasajero;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setApellidoNombre(String apellidoNombre) {
        this.apellidoNombre = apellidoNombre;
    }

    public int getIdPasajero() {
        return idPasajero;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public String getCentroCosto() {
        return centroCosto;
    }

    public int getI040_Visita() {
        return I040_Visita;
    }

    public ArrayList<BeanPasajero> getListaPasajero() {
        return listaPasajero;
    }
}
