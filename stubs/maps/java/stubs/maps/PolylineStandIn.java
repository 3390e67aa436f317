/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: a polyline's
 * delegate behind a real Polyline. It remembers what the polyline is given; it draws nothing.
 */
package stubs.maps;

import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.PolylineOptions;

public class PolylineStandIn extends ShapeStandIn implements zzz {

    private Cap startCap, endCap;

    PolylineStandIn(MapStandIn map, PolylineOptions options) {
        super(map.polylines, map.nextId("pl"), options.isVisible(), options.getZIndex(), options.getPoints(),
                options.getWidth(), options.getColor(), options.getJointType(), options.isGeodesic(),
                options.isClickable(), options.getPattern());
        startCap = options.getStartCap();
        endCap = options.getEndCap();
    }

    /** Polyline.equals */
    @Override
    public boolean zzb(zzz other) {
        return other == this;
    }

    @Override
    public void setStartCap(Cap cap) {
        startCap = cap;
    }

    @Override
    public Cap getStartCap() {
        return startCap;
    }

    @Override
    public void setEndCap(Cap cap) {
        endCap = cap;
    }

    @Override
    public Cap getEndCap() {
        return endCap;
    }
}
