/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: the delegate of
 * CameraUpdateFactory. Each CameraUpdate wraps a Move that MapStandIn applies to its camera.
 */
package stubs.maps;

import android.content.res.Resources;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdates implements ICameraUpdateFactoryDelegate {

    /** A camera update: the camera it leaves on the given map, from the camera before it. */
    interface Move {
        CameraPosition apply(CameraPosition from, MapStandIn map);
    }

    private static IObjectWrapper wrap(Move move) {
        return ObjectWrapper.wrap(move);
    }

    private static CameraPosition zoomed(CameraPosition from, float zoom) {
        zoom = Math.max(MapStandIn.MIN_ZOOM, Math.min(MapStandIn.MAX_ZOOM, zoom));
        return new CameraPosition(from.target, zoom, from.tilt, from.bearing);
    }

    @Override
    public IObjectWrapper zoomIn() {
        return zoomBy(1);
    }

    @Override
    public IObjectWrapper zoomOut() {
        return zoomBy(-1);
    }

    /** Scrolling needs the projection, which the stand-in has not: the camera stays. */
    @Override
    public IObjectWrapper scrollBy(float x, float y) {
        return wrap((from, map) -> from);
    }

    @Override
    public IObjectWrapper zoomTo(float zoom) {
        return wrap((from, map) -> zoomed(from, zoom));
    }

    @Override
    public IObjectWrapper zoomBy(float amount) {
        return wrap((from, map) -> zoomed(from, from.zoom + amount));
    }

    /** The focus point is left out: the zoom changes about the target. */
    @Override
    public IObjectWrapper zoomByWithFocus(float amount, int x, int y) {
        return zoomBy(amount);
    }

    @Override
    public IObjectWrapper newCameraPosition(CameraPosition position) {
        return wrap((from, map) -> zoomed(position, position.zoom));
    }

    @Override
    public IObjectWrapper newLatLng(LatLng target) {
        return wrap((from, map) -> new CameraPosition(target, from.zoom, from.tilt, from.bearing));
    }

    @Override
    public IObjectWrapper newLatLngZoom(LatLng target, float zoom) {
        return wrap((from, map) -> zoomed(new CameraPosition(target, from.zoom, from.tilt, from.bearing), zoom));
    }

    /** Fits the bounds into the map view (see MapStandIn.size()). */
    @Override
    public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
        return wrap((from, map) -> fit(bounds, map.size()[0], map.size()[1], padding, from));
    }

    @Override
    public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
        return wrap((from, map) -> fit(bounds, width, height, padding, from));
    }

    /**
     * Centres the bounds, untilted and north up, at the largest zoom at which they fit in width x height pixels less
     * the padding on each side. The world is 256 dp wide at zoom 0 (Web Mercator).
     */
    static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, CameraPosition from) {
        CameraPosition centred = new CameraPosition(bounds.getCenter(), from.zoom, 0, 0);
        if (width - 2 * padding <= 0 || height - 2 * padding <= 0) return centred;
        float density = Resources.getSystem().getDisplayMetrics().density;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) lngSpan += 360;
        double latSpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
        double zoomX = log2((width - 2 * padding) / density / 256.0 * 360.0 / lngSpan);
        double zoomY = log2((height - 2 * padding) / density / 256.0 * 2 * Math.PI / latSpan);
        return zoomed(centred, (float) Math.min(zoomX, zoomY));
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
