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
    private String fechaprogramada;
    private String horaprogramada;
    private String horaestimada;
    private String tipope;

    public String getAerolinea() {
        return aerolinea;
    }

    public void setAerolinea(String aerolinea) {
        this.aerolinea = aerolinea;
    }

    public String getCodvuelo() {
        return codvuelo;
    }

    public void setCodvuelo(String codvuelo) {
        this.codvuelo = codvuelo;
    }

    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getFechaprogramada() {
        return fechaprogramada;
    }

    public void setFechaprogramada(String fechaprogramada) {
        this.fechaprogramada = fechaprogramada;
    }

    public String getHoraprogramada() {
        return horaprogramada;
    }

    public void setHoraprogramada(String horaprogramada) {
        this.horaprogramada = horaprogramada;
    }

    public String getHoraestimada() {
        return horaestimada;
    }

    public void setHoraestimada(String horaestimada) {
        this.horaestimada = horaestimada;
    }

    public String getTipope() {
        return tipope;
    }

    public void setTipope(String tipope) {
        this.tipope = tipope;
    }
}
