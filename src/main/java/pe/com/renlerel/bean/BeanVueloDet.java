/*
 * Holds one listed flight as read-only strings, including its status, scheduled date and times,
 * with no parsing or checks.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A flight as the flight search lists it.
 */
public class BeanVueloDet extends SDBean {

    private String aerolinea;
    private String codvuelo;
    private String destino;
    private String estado;
    /**
     * Date and both times are separate strings, so putting them together and comparing them
     * happens outside this class.
     */
    private String fechaprogramada;
    private String horaprogramada;
    /**
     * The estimated time sits beside the scheduled one; nothing here works out the difference.
     */
    private String horaestimada;
    /**
     * Kept as received and used as it stands.
     */
    private String tipope;

    public String getAerolinea() {
        return aerolinea;
    }

    public String getCodvuelo() {
        return codvuelo;
    }

    public String getDestino() {
        return destino;
    }

    public String getEstado() {
        return estado;
    }

    public String getFechaprogramada() {
        return fechaprogramada;
    }

    public String getHoraprogramada() {
        return horaprogramada;
    }

    public String getHoraestimada() {
        return horaestimada;
    }

    public String getTipope() {
        return tipope;
    }
}
