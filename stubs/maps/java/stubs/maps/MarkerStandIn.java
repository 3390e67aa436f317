/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: a marker's
 * delegate behind a real Marker. It remembers what the marker is given; it draws nothing.
 */
package stubs.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerStandIn extends ElementStandIn implements zzt {

    private LatLng position;
    private String title, snippet;
    private Object icon;
    private float anchorU, anchorV, infoWindowAnchorU, infoWindowAnchorV, rotation, alpha;
    private boolean draggable, flat, infoWindowShown;

    MarkerStandIn(MapStandIn map, MarkerOptions options) {
        super(map.markers, map.nextId("m"), options.isVisible(), options.getZIndex());
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon() == null ? null : ObjectWrapper.unwrap(options.getIcon().zzb());
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        infoWindowAnchorU = options.getInfoWindowAnchorU();
        infoWindowAnchorV = options.getInfoWindowAnchorV();
        rotation = options.getRotation();
        alpha = options.getAlpha();
        draggable = options.isDraggable();
        flat = options.isFlat();
    }

    /** The icon's source as BitmapDescriptors wraps it, or null for none given. */
    public Object getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    @Override
    public void setPosition(LatLng position) {
        this.position = position;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public void showInfoWindow() {
        // Only a flag is kept. No info window view is made and no adapter is asked for one,
        // whereas the real map builds and shows a window.
        infoWindowShown = true;
    }

    @Override
    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    @Override
    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Marker.equals */
    @Override
    public boolean zzj(zzt other) {
        return other == this;
    }

    /** Marker.setIcon */
    @Override
    public void zzg(IObjectWrapper descriptor) {
        icon = ObjectWrapper.unwrap(descriptor);
    }

    @Override
    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    @Override
    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    @Override
    public boolean isFlat() {
        return flat;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void setInfoWindowAnchor(float u, float v) {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

}
