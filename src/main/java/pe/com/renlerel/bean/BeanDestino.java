/*
 * Holds one leg's origin and destination addresses, its destination coordinates, fare and waiting
 * time. It has getters but no setters, so each value stays at its Java default (null, 0.0 or 0)
 * unless it is filled in by something other than these methods.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * One leg of a trip with several destinations, with its fare and waiting time.
 */
public class BeanDestino extends SDBean {

    private String dirOrigen;
    private String dirDestino;
    private double destinoLat;
    private double destinoLong;
    private double tarifa;
    private int espera;

    public String getDirOrigen() {
        return dirOrigen;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public double getDestinoLat() {
        return destinoLat;
    }

    public double getDestinoLong() {
        return destinoLong;
    }

    public double getTarifa() {
        return tarifa;
    }

    public int getEspera() {
        return espera;
    }
}
