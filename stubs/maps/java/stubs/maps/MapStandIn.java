/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: the map's
 * delegate behind a real GoogleMap. It remembers what is added and where the camera is; it draws nothing.
 */
package stubs.maps;

import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zzh;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.internal.maps.zzn;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.internal.zzad;
import com.google.android.gms.maps.internal.zzaf;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.internal.zzax;
import com.google.android.gms.maps.internal.zzaz;
import com.google.android.gms.maps.internal.zzbb;
import com.google.android.gms.maps.internal.zzbd;
import com.google.android.gms.maps.internal.zzbf;
import com.google.android.gms.maps.internal.zzbs;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzr;
import com.google.android.gms.maps.internal.zzt;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.internal.zzx;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * One map: the markers, polylines and polygons still on it (removed ones leave the lists), the camera after the
 * last move (animations end at once), the style and map type. Listeners and the rest are accepted and ignored.
 */
public class MapStandIn implements IGoogleMapDelegate {

    static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    static MapStandIn last;

    /** The map view, while the fragment has one. */
    View view;
    private final GoogleMap googleMap = new GoogleMap(this);
    final List<MarkerStandIn> markers = new ArrayList<>();
    final List<PolylineStandIn> polylines = new ArrayList<>();
    final List<PolygonStandIn> polygons = new ArrayList<>();
    private int ids;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private MapStyleOptions style;
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;

    /** The map most recently asked for with getMapAsync, or null before any: what tests read. */
    public static MapStandIn last() {
        return last;
    }

    /** A GoogleMap on this map, the same as the one handed to onMapReady. */
    public GoogleMap googleMap() {
        return googleMap;
    }

    public List<MarkerStandIn> markers() {
        return new ArrayList<>(markers);
    }

    public List<PolylineStandIn> polylines() {
        return new ArrayList<>(polylines);
    }

    public List<PolygonStandIn> polygons() {
        return new ArrayList<>(polygons);
    }

    public MapStyleOptions style() {
        return style;
    }

    String nextId(String prefix) {
        return prefix + ids++;
    }

    /** The map view's width and height in pixels; the screen's while the view is not laid out (the map fills it). */
    int[] size() {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            return new int[]{view.getWidth(), view.getHeight()};
        }
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        return new int[]{screen.widthPixels, screen.heightPixels};
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    @Override
    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    @Override
    public void moveCamera(IObjectWrapper update) {
        CameraUpdates.Move move = ObjectWrapper.unwrap(update);
        camera = move.apply(camera, this);
    }

    @Override
    public void animateCamera(IObjectWrapper update) {
        // The camera jumps at once. The real map animates over time and moves the camera step by
        // step.
        moveCamera(update);
    }

    @Override
    public void animateCameraWithCallback(IObjectWrapper update, zzc callback) throws android.os.RemoteException {
        animateCameraWithDurationAndCallback(update, 0, callback);
    }

    @Override
    public void animateCameraWithDurationAndCallback(IObjectWrapper update, int ms, zzc callback)
            throws android.os.RemoteException {
        // The duration is ignored and onFinish runs synchronously before this returns. The real
        // map calls it after the animation ends, and it calls onCancel if the animation is
        // interrupted; here onCancel never runs.
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    @Override
    public void stopAnimation() {
    }

    @Override
    public PolylineStandIn addPolyline(PolylineOptions options) {
        PolylineStandIn polyline = new PolylineStandIn(this, options);
        polylines.add(polyline);
        return polyline;
    }

    @Override
    public PolygonStandIn addPolygon(PolygonOptions options) {
        PolygonStandIn polygon = new PolygonStandIn(this, options);
        polygons.add(polygon);
        return polygon;
    }

    @Override
    public MarkerStandIn addMarker(MarkerOptions options) {
        MarkerStandIn marker = new MarkerStandIn(this, options);
        markers.add(marker);
        return marker;
    }

    @Override
    public zzk addGroundOverlay(GroundOverlayOptions options) {
        // No ground overlay delegate is made (null), whereas the real renderer returns one.
        return null;
    }

    @Override
    public zzac addTileOverlay(TileOverlayOptions options) {
        // No tile overlay delegate is made (null), whereas the real renderer returns one.
        return null;
    }

    @Override
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    @Override
    public int getMapType() {
        return mapType;
    }

    @Override
    public void setMapType(int type) {
        mapType = type;
    }

    @Override
    public boolean isTrafficEnabled() {
        return false;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
    }

    @Override
    public boolean isIndoorEnabled() {
        return false;
    }

    @Override
    public boolean setIndoorEnabled(boolean enabled) {
        // Indoor maps can't be turned on here: the call always reports false and changes nothing.
        return false;
    }

    @Override
    public boolean isMyLocationEnabled() {
        return false;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
    }

    @Override
    public Location getMyLocation() {
        return null;
    }

    @Override
    public void setLocationSource(ILocationSourceDelegate source) {
    }

    @Override
    public IUiSettingsDelegate getUiSettings() {
        return new UiSettingsStandIn();
    }

    @Override
    public IProjectionDelegate getProjection() {
        // No projection (null), whereas the real map returns one for converting between screen
        // points and LatLng.
        return null;
    }

    @Override
    public void setOnCameraChangeListener(zzl listener) {
    }

    @Override
    public void setOnMapClickListener(zzaj listener) {
    }

    @Override
    public void setOnMapLongClickListener(zzan listener) {
    }

    /**
     * Listeners are dropped, so no click, drag or camera events ever reach the app, unlike the
     * real map.
     */
    @Override
    public void setOnMarkerClickListener(zzar listener) {
    }

    @Override
    public void setOnMarkerDragListener(zzat listener) {
    }

    @Override
    public void setOnInfoWindowClickListener(zzab listener) {
    }

    @Override
    public void setInfoWindowAdapter(com.google.android.gms.maps.internal.zzh adapter) {
    }

    @Override
    public zzh addCircle(CircleOptions options) {
        // No circle delegate is made (null), whereas the real renderer returns one.
        return null;
    }

    @Override
    public void setOnMyLocationChangeListener(zzax listener) {
    }

    @Override
    public void setOnMyLocationButtonClickListener(zzav listener) {
    }

    @Override
    public void snapshot(zzbs callback, IObjectWrapper bitmap) {
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    }

    @Override
    public boolean isBuildingsEnabled() {
        return false;
    }

    @Override
    public void setBuildingsEnabled(boolean enabled) {
    }

    @Override
    public void setOnMapLoadedCallback(zzal callback) {
    }

    @Override
    public zzn getFocusedBuilding() {
        return null;
    }

    @Override
    public void setOnIndoorStateChangeListener(com.google.android.gms.maps.internal.zzz listener) {
    }

    @Override
    public void setWatermarkEnabled(boolean enabled) {
    }

    @Override
    public void getMapAsync(zzap callback) {
    }

    @Override
    public void onCreate(Bundle state) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public boolean useViewLifecycleWhenInFragment() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
    }

    @Override
    public void setContentDescription(String description) {
    }

    @Override
    public void snapshotForTest(zzbs callback) {
    }

    @Override
    public void setOnPoiClickListener(zzbb listener) {
    }

    @Override
    public void onEnterAmbient(Bundle state) {
    }

    @Override
    public void onExitAmbient() {
    }

    @Override
    public void setOnGroundOverlayClickListener(zzx listener) {
    }

    @Override
    public void setOnInfoWindowLongClickListener(zzaf listener) {
    }

    @Override
    public void setOnPolygonClickListener(zzbd listener) {
    }

    @Override
    public void setOnInfoWindowCloseListener(zzad listener) {
    }

    @Override
    public void setOnPolylineClickListener(zzbf listener) {
    }

    @Override
    public void setOnCircleClickListener(zzv listener) {
    }

    @Override
    public void setMinZoomPreference(float zoom) {
    }

    @Override
    public void setMaxZoomPreference(float zoom) {
    }

    @Override
    public void resetMinMaxZoomPreference() {
    }

    @Override
    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
    }

    @Override
    public void setOnCameraMoveStartedListener(zzt listener) {
    }

    @Override
    public void setOnCameraMoveListener(zzr listener) {
    }

    @Override
    public void setOnCameraMoveCanceledListener(zzp listener) {
    }

    @Override
    public void setOnCameraIdleListener(com.google.android.gms.maps.internal.zzn listener) {
    }

    @Override
    public boolean setMapStyle(MapStyleOptions options) {
        // Any style is stored and reported as applied. The real map returns false when the style
        // can't be parsed.
        style = options;
        return true;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setOnMyLocationClickListener(zzaz listener) {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
