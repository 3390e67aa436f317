/*
 * Holds the fields of one response on top of what BeanHTTP carries: currency symbol, ISO country
 * code, distance and overview polyline as text, and two airport flags. It has no logic of its own;
 * each field is written through its setter and read back unchanged through its getter.
 */
package pe.com.renlerel.bean.indriver.response;

import pe.com.sielibsdroid.bean.BeanHTTP;

public class BeanMetrajePuntosResponse extends BeanHTTP {

    private String currencySymbol;
    private String isoCountryCode;
    /**
     * Distance is kept as a String, so any parsing or unit handling is left to the code that sets
     * or reads it.
     */
    private String distancia;
    private String overviewPolyline;
    /**
     * The two boolean fields keep the "is" prefix, but their accessors are isAirport/setAirport
     * and isAirportOrigin/setAirportOrigin, so under JavaBeans naming the properties are airport
     * and airportOrigin.
     */
    private boolean isAirport;
    private boolean isAirportOrigin;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getDistancia() {
        return distancia;
    }

    public void setDistancia(String distancia) {
        this.distancia = distancia;
    }

    public String getOverviewPolyline() {
        return overviewPolyline;
    }

    public void setOverviewPolyline(String overviewPolyline) {
        this.overviewPolyline = overviewPolyline;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public boolean isAirport() {
        return isAirport;
    }

    public void setAirport(boolean airport) {
        isAirport = airport;
    }

    public boolean isAirportOrigin() {
        return isAirportOrigin;
    }

    public void setAirportOrigin(boolean airportOrigin) {
        isAirportOrigin = airportOrigin;
    }
}
