package pe.com.renlerel.bean.googlemaps.apigeocode;

/**
 * The Google geocoding reply, with the JSON names of that API.
 */
public class BeanGoogleGeoCodeResponse {

    public String status;
    public Result[] results;

    /** One geocoded address. */
    public static class Result {
        public String formatted_address;
        public Geometry geometry;
        public address_component[] address_components;
    }

    /** The position of an address. */
    public static class Geometry {
        public Location location;
    }

    /** A latitude and longitude. */
    public static class Location {
        public double lat;
        public double lng;
    }
}
