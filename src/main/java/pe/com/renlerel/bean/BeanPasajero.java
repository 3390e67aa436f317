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
    private ArrayList<BeanPasajero> listaPasajero;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public String getApellidoNombre() {
        return apellidoNombre;
    }

    public void setApellidoNombre(String apellidoNombre) {
        this.apellidoNombre = apellidoNombre;
    }

    public int getIdPasajero() {
        return idPasajero;
    }

    public void setIdPasajero(int idPasajero) {
        this.idPasajero = idPasajero;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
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

    public void setIdCentroCosto(int idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    public String getCentroCosto() {
        return centroCosto;
    }

    public void setCentroCosto(String centroCosto) {
        this.centroCosto = centroCosto;
    }

    public int getI040_Visita() {
        return I040_Visita;
    }

    public void setI040_Visita(int I040_Visita) {
        this.I040_Visita = I040_Visita;
    }

    public ArrayList<BeanPasajero> getListaPasajero() {
        return listaPasajero;
    }

    public void setListaPasajero(ArrayList<BeanPasajero> listaPasajero) {
        this.listaPasajero = listaPasajero;
    }
}
