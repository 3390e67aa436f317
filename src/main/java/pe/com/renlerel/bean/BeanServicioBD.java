/*
 * Mirrors one locally stored service: ids, a state code, the destination address, four JSON
 * strings holding serialised beans, and three flags. Every field has a plain getter and setter, so
 * storing or restoring a service means copying values, while the JSON is parsed or produced
 * elsewhere. Nothing here checks that each JSON string matches its bean or that the flags agree
 * with estadoServicio.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * The state of the current service as kept in the local database (TRServicio), with its beans as JSON.
 */
public class BeanServicioBD extends SDBean {

    private int idServicio;
    private int idCliente;
    /**
     * estadoServicio is an int code, and this class sets no range for it.
     */
    private int estadoServicio;
    private String direccionDestino;
    /**
     * Each json field is opaque text to this class; parsing it, and handling null or empty values,
     * is left to the caller.
     */
    private String jsonBGeneric;
    private String jsonBRptaServ;
    private String jsonBServicioDet;
    private String jsonServicioCurso;
    /**
     * The three flags are independent booleans that default to false, so, for example, a row can
     * be servicioActual without being servicioAceptado.
     */
    private boolean nuevaNotificacion;
    private boolean servicioAceptado;
    private boolean servicioActual;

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

    public int getEstadoServicio() {
        return estadoServicio;
    }

    public void setEstadoServicio(int estadoServicio) {
        this.estadoServicio = estadoServicio;
    }

    public String getDireccionDestino() {
        return direccionDestino;
    }

    public void setDireccionDestino(String direccionDestino) {
        this.direccionDestino = direccionDestino;
    }

    public String getJsonBGeneric() {
        return jsonBGeneric;
    }

    public void setJsonBGeneric(String jsonBGeneric) {
        this.jsonBGeneric = jsonBGeneric;
    }

    public String getJsonBRptaServ() {
        return jsonBRptaServ;
    }

    public void setJsonBRptaServ(String jsonBRptaServ) {
        this.jsonBRptaServ = jsonBRptaServ;
    }

    public String getJsonBServicioDet() {
        return jsonBServicioDet;
    }

    public void setJsonBServicioDet(String jsonBServicioDet) {
        this.jsonBServicioDet = jsonBServicioDet;
    }

    public String getJsonServicioCurso() {
        return jsonServicioCurso;
    }

    public void setJsonServicioCurso(String jsonServicioCurso) {
        this.jsonServicioCurso = jsonServicioCurso;
    }

    public boolean isNuevaNotificacion() {
        return nuevaNotificacion;
    }

    public void setNuevaNotificacion(boolean nuevaNotificacion) {
        this.nuevaNotificacion = nuevaNotificacion;
    }

    public boolean isServicioAceptado() {
        return servicioAceptado;
    }

    public void setServicioAceptado(boolean servicioAceptado) {
        this.servicioAceptado = servicioAceptado;
    }

    public boolean isServicioActual() {
        return servicioActual;
    }

    public void setServicioActual(boolean servicioActual) {
        this.servicioActual = servicioActual;
    }
}
