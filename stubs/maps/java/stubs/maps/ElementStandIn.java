/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: what the
 * delegates of a map's markers, polylines and polygons share. Removing one takes it off its map's list.
 */
package stubs.maps;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

abstract class ElementStandIn {

    private final List<? extends ElementStandIn> onMap;
    private final String id;
    private boolean visible;
    private float zIndex;
    private IObjectWrapper tag;

    ElementStandIn(List<? extends ElementStandIn> onMap, String id, boolean visible, float zIndex) {
        this.onMap = onMap;
        this.id = id;
        this.visible = visible;
        this.zIndex = zIndex;
    }

    public void remove() {
        onMap.remove(this);
    }

    public String getId() {
        return id;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** hashCode of the Marker, Polyline or Polygon. */
    public int zzj() {
        return id.hashCode();
    }

    /** setTag */
    public void zze(IObjectWrapper tag) {
        this.tag = tag;
    }

    /** getTag */
    public IObjectWrapper zzk() {
        return tag;
    }

    public IBinder asBinder() {
        return null;
    }
}
