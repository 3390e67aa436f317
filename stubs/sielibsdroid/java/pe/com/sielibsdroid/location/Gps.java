/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import pe.com.sielibsdroid.util.SDUtilGPS;

/** The device's GPS, feeding SDUtilGPS.getCurrentLocation(). */
public class Gps {
    private static final LocationListener LISTENER = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            SDUtilGPS.setCurrentLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** Starts the GPS updates; whether the GPS is on. Throws SecurityException without the location permission. */
    @SuppressLint("MissingPermission")
    public static boolean startListening(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return false;
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) SDUtilGPS.setCurrentLocation(last);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5, LISTENER, Looper.getMainLooper());
        return true;
    }
}
