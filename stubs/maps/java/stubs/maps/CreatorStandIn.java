/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: the renderer's
 * entry point (its Creator), which makes the map fragment's delegate and the factories' delegates.
 */
package stubs.maps;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate;
import com.google.android.gms.maps.internal.zze;

/** Only SupportMapFragment and MapFragment get a map: MapView and Street View get none (null). */
public class CreatorStandIn implements zze {

    /** newMapFragmentDelegate */
    @Override
    public IMapFragmentDelegate zzc(IObjectWrapper activity) {
        return new MapFragmentStandIn();
    }

    /** newMapViewDelegate */
    @Override
    public IMapViewDelegate zza(IObjectWrapper context, GoogleMapOptions options) {
        return null;
    }

    /** newCameraUpdateFactoryDelegate */
    @Override
    public ICameraUpdateFactoryDelegate zze() {
        return new CameraUpdates();
    }

    /** newBitmapDescriptorFactoryDelegate */
    @Override
    public com.google.android.gms.internal.maps.zze zzf() {
        return new BitmapDescriptors();
    }

    /** initV2 */
    @Override
    public void zza(IObjectWrapper resources, int version) {
    }

    @Override
    public IStreetViewPanoramaViewDelegate zza(IObjectWrapper context, StreetViewPanoramaOptions options) {
        return null;
    }

    @Override
    public IStreetViewPanoramaFragmentDelegate zzd(IObjectWrapper activity) {
        return null;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
