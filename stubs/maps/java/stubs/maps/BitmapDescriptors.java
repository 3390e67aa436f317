/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: the delegate of
 * BitmapDescriptorFactory. A descriptor wraps its source, which MarkerStandIn.getIcon() hands back: the Bitmap, the
 * drawable's resource id (Integer), "asset:", "file:" or "path:" and the name, or the default marker's hue (Float).
 */
package stubs.maps;

import android.graphics.Bitmap;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class BitmapDescriptors implements zze {

    /** fromResource */
    @Override
    public IObjectWrapper zza(int resourceId) {
        return ObjectWrapper.wrap(resourceId);
    }

    /** fromAsset */
    @Override
    public IObjectWrapper zza(String asset) {
        return ObjectWrapper.wrap("asset:" + asset);
    }

    /** fromFile */
    @Override
    public IObjectWrapper zzb(String file) {
        return ObjectWrapper.wrap("file:" + file);
    }

    /** defaultMarker */
    @Override
    public IObjectWrapper zzi() {
        return zza(BitmapDescriptorFactory.HUE_RED);
    }

    /** defaultMarker(hue) */
    @Override
    public IObjectWrapper zza(float hue) {
        return ObjectWrapper.wrap(hue);
    }

    /** fromBitmap */
    @Override
    public IObjectWrapper zza(Bitmap bitmap) {
        return ObjectWrapper.wrap(bitmap);
    }

    /** fromPath */
    @Override
    public IObjectWrapper zzc(String path) {
        return ObjectWrapper.wrap("path:" + path);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
