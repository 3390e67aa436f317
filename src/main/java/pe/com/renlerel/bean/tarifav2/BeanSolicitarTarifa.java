/*
 * Request body of STLogicRetrofit.SolicitarPrecio_V2, whose reply is a BeanTarifaV2. It carries
 * the client id and the trip's origin and destination coordinates, written through setters only.
 */
package pe.com.renlerel.bean.tarifav2;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request for the rates of a trip.
 */
public class BeanSolicitarTarifa extends SDBean {
    private int idCliente;
    /**
     * These coordinates are doubles, unlike the float coordinates of the zone beans. A coordinate
     * that is never set stays 0.0 and is sent as 0.0.
     */
    private double origenLatitud;
    private double origenLongitud;
    private double destinoLatitud;
    private double destinoLongitud;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setOrigenLatitud(double origenLatitud) {
        this.origenLatitud = origenLatitud;
    }

    public void setOrigenLongitud(double origenLongitud) {
        this.origenLongitud = origenLongitud;
    }

    public void setDestinoLatitud(double destinoLatitud) {
        this.destinoLatitud = destinoLatitud;
    }

    public void setDestinoLongitud(double destinoLongitud) {
        this.destinoLongitud = destinoLongitud;
    }
}
