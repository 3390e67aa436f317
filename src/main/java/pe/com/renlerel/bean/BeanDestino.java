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

    public void setDirOrigen(String dirOrigen) {
        this.dirOrigen = dirOrigen;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
    }

    public double getDestinoLat() {
        return destinoLat;
    }

    public void setDestinoLat(double destinoLat) {
        this.destinoLat = destinoLat;
    }

    public double getDestinoLong() {
        return destinoLong;
    }

    public void setDestinoLong(double destinoLong) {
        this.destinoLong = destinoLong;
    }

    public double getTarifa() {
        return tarifa;
    }

    public void setTarifa(double tarifa) {
        this.tarifa = tarifa;
    }

    public int getEspera() {
        return espera;
    }

    public void setEspera(int espera) {
        this.espera = espera;
    }
}
