package pe.com.renlerel.bean.googlemaps.apigeocode;

/**
 * A part of a geocoded address (street, locality, country...) with its types, as the Google
 * geocoding reply names it.
 */
public class address_component {

    public String long_name;
    public String[] types;
}
