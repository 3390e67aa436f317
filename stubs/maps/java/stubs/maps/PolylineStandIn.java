/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: a polyline's
 * delegate behind a real Polyline. It remembers what the polyline is given; it draws nothing.
 */
package stubs.maps;

import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class PolylineStandIn extends ElementStandIn implements zzz {

    private List<LatLng> points;
    private float width;
    private int color, jointType;
    private boolean geodesic, clickable;
    private Cap startCap, endCap;
    private List<PatternItem> pattern;

    PolylineStandIn(MapStandIn map, PolylineOptions options) {
        super(map.polylines, map.nextId("pl"), options.isVisible(), options.getZIndex());
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        jointType = options.getJointType();
        geodesic = options.isGeodesic();
        clickable = options.isClickable();
        startCap = options.getStartCap();
        endCap = options.getEndCap();
        pattern = options.getPattern();
    }

    @Override
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    @Override
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    @Override
    public boolean isGeodesic() {
        return geodesic;
    }

    /** Polyline.equals */
    @Override
    public boolean zzb(zzz other) {
        return other == this;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public boolean isClickable() {
        return clickable;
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

    @Override
    public void setJointType(int jointType) {
        this.jointType = jointType;
    }

    @Override
    public int getJointType() {
        return jointType;
    }

    @Override
    public void setPattern(List<PatternItem> pattern) {
        this.pattern = pattern;
    }

    @Override
    public List<PatternItem> getPattern() {
        return pattern;
    }

}
