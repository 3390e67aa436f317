/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: a polygon's
 * delegate behind a real Polygon. It remembers its points, stroke, fill and visibility; it draws nothing.
 */
package stubs.maps;

import com.google.android.gms.internal.maps.zzw;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class PolygonStandIn extends ElementStandIn implements zzw {

    private List<LatLng> points;
    private List holes;
    private float strokeWidth;
    private int strokeColor, fillColor;

    PolygonStandIn(MapStandIn map, PolygonOptions options) {
        super(map.polygons, map.nextId("pg"), options.isVisible(), options.getZIndex());
        points = new ArrayList<>(options.getPoints());
        holes = options.getHoles();
        strokeWidth = options.getStrokeWidth();
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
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
    public void setHoles(List holes) {
        this.holes = holes;
    }

    @Override
    public List getHoles() {
        return holes;
    }

    @Override
    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    @Override
    public int getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void setGeodesic(boolean geodesic) {
    }

    @Override
    public boolean isGeodesic() {
        return false;
    }

    /** Polygon.equals */
    @Override
    public boolean zzb(zzw other) {
        return other == this;
    }

    @Override
    public void setClickable(boolean clickable) {
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public void setStrokeJointType(int jointType) {
    }

    @Override
    public int getStrokeJointType() {
        return 0;
    }

    @Override
    public void setStrokePattern(List<PatternItem> pattern) {
    }

    @Override
    public List<PatternItem> getStrokePattern() {
        return null;
    }

}
