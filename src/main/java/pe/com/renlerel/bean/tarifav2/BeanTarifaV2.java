/*
 * Groups a list of BeanTarifaGrupo entries with route data from the same response: an overview
 * polyline, a distance as text, and the flags isPorTiempo, isAirportOrigin and isAirport. It
 * extends BeanHTTP and holds no logic. The list is null until setListTarifaGrupo is called.
 */
package pe.com.renlerel.bean.tarifav2;

import java.util.List;

import pe.com.sielibsdroid.bean.BeanHTTP;

public class BeanTarifaV2 extends BeanHTTP {

    /**
     * The setter stores the caller's list reference, not a copy, so later changes to that list are
     * visible through getListTarifaGrupo.
     */
    private List<BeanTarifaGrupo> listTarifaGrupo;
    private String overviewPolyline;
    private boolean isPorTiempo;
    private boolean isAirportOrigin;
    private boolean isAirport;
    /**
     * Distance is a String here as well, so callers parse it themselves if they need a number.
     */
    private String distancia;

    public List<BeanTarifaGrupo> getListTarifaGrupo() {
        return listTarifaGrupo;
    }

    public void setListTarifaGrupo(List<BeanTarifaGrupo> listTarifaGrupo) {
        this.listTarifaGrupo = listTarifaGrupo;
    }

    public String getOverviewPolyline() {
        return overviewPolyline;
    }

    public void setOverviewPolyline(String overviewPolyline) {
        this.overviewPolyline = overviewPolyline;
    }

    public boolean isPorTiempo() {
        return isPorTiempo;
    }

    public void setPorTiempo(boolean porTiempo) {
        isPorTiempo = porTiempo;
    }

    public boolean isAirportOrigin() {
        return isAirportOrigin;
    }

    public void setAirportOrigin(boolean airportOrigin) {
        isAirportOrigin = airportOrigin;
    }

    public boolean isAirport() {
        return isAirport;
    }

    public void setAirport(boolean airport) {
        isAirport = airport;
    }

    public String getDistancia() {
        return distancia;
    }

    public void setDistancia(String distancia) {
        this.distancia = distancia;
    }
}
