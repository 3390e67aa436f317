/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: the delegate of
 * one SupportMapFragment. Its view is an empty frame; its map is a MapStandIn, handed out on the main looper.
 */
package stubs.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzap;

public class MapFragmentStandIn implements IMapFragmentDelegate {

    private final MapStandIn map = new MapStandIn();

    @Override
    public IGoogleMapDelegate getMap() {
        return map;
    }

    @Override
    public void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle state) {
    }

    @Override
    public void onCreate(Bundle state) {
    }

    @Override
    public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle state) {
        map.view = new FrameLayout(ObjectWrapper.<LayoutInflater>unwrap(inflater).getContext());
        return ObjectWrapper.wrap(map.view);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroyView() {
        map.view = null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /** The map is ready at once; like the renderer, the callback runs later on the main thread. */
    @Override
    public void getMapAsync(final zzap callback) {
        MapStandIn.last = map;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.zza(map);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    @Override
    public void onEnterAmbient(Bundle state) {
    }

    @Override
    public void onExitAmbient() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
