/*
 * Carries the data of one service type as plain properties: its id and name, a detail text, a
 * nested information bean, luggage and passenger counts, fare and discount as text, a
 * BeanRecargoHorario and two flags. Every member is a direct getter or setter with no checks.
 * Until they are set, the int fields read 0, the booleans read false, and the String and object
 * fields read null.
 */
package pe.com.renlerel.bean.solicitarServicio;

import pe.com.sielibsdroid.bean.SDBean;
import pe.com.renlerel.bean.BeanRecargoHorario;

public class BeanDetalleTipoServicio extends SDBean {

    private String detalle;
    private int idTipoServicio;
    /**
     * The getter returns the same reference that was passed to the setter, so changes made through
     * either one show up in this bean.
     */
    private BeanDetalleTipoServicioInformacion informacion;
    private String nomServicio;
    private int numMaletas;
    private int numPasajeros;
    /**
     * Fare and discount are Strings, not numbers, so any arithmetic on them first needs parsing by
     * the caller.
     */
    private String tarifa;
    private String descuento;
    /**
     * A plain flag; nothing in this class ties it to detalle, and setting it does not check that
     * detalle is non-null.
     */
    private boolean showDetalle;
    private BeanRecargoHorario recargo;
    /**
     * The accessors isNoDisponible/setNoDisponible make the bean property noDisponible, while the
     * field itself keeps the "is" prefix.
     */
    private boolean isNoDisponible;

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public int getIdTipoServicio() {
        return idTipoServicio;
    }

    public void setIdTipoServicio(int idTipoServicio) {
        this.idTipoServicio = idTipoServicio;
    }

    public BeanDetalleTipoServicioInformacion getInformacion() {
        return informacion;
    }

    public void setInformacion(BeanDetalleTipoServicioInformacion informacion) {
        this.informacion = informacion;
    }

    public String getNomServicio() {
        return nomServicio;
    }

    public void setNomServicio(String nomServicio) {
        this.nomServicio = nomServicio;
    }

    public int getNumMaletas() {
        return numMaletas;
    }

    public void setNumMaletas(int numMaletas) {
        this.numMaletas = numMaletas;
    }

    public int getNumPasajeros() {
        return numPasajeros;
    }

    public void setNumPasajeros(int numPasajeros) {
        this.numPasajeros = numPasajeros;
    }

    public String getTarifa() {
        return tarifa;
    }

    public void setTarifa(String tarifa) {
        this.tarifa = tarifa;
    }

    public String getDescuento() {
        return descuento;
    }

    public void setDescuento(String descuento) {
        this.descuento = descuento;
    }

    public boolean isShowDetalle() {
        return showDetalle;
    }

    public void setShowDetalle(boolean showDetalle) {
        this.showDetalle = showDetalle;
    }

    public BeanRecargoHorario getRecargo() {
        return recargo;
    }

    public void setRecargo(BeanRecargoHorario recargo) {
        this.recargo = recargo;
    }

    public boolean isNoDisponible() {
        return isNoDisponible;
    }

    public void setNoDisponible(boolean noDisponible) {
        isNoDisponible = noDisponible;
    }
}
