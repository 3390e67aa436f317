/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: what the
 * delegates of a map's polylines and polygons share. It remembers the points and the line's width, colour, joint
 * type, pattern, geodesic and clickable flags as given; it draws nothing.
 */
package stubs.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;
import java.util.List;

abstract class ShapeStandIn extends ElementStandIn {

    private List<LatLng> points;
    private float width;
    private int color, jointType;
    private boolean geodesic, clickable;
    private List<PatternItem> pattern;

    ShapeStandIn(List<? extends ElementStandIn> onMap, String id, boolean visible, float zIndex, List<LatLng> points,
                 float width, int color, int jointType, boolean geodesic, boolean clickable, List<PatternItem> pattern) {
        super(onMap, id, visible, zIndex);
        this.points = new ArrayList<>(points);
        this.width = width;
        this.color = color;
        this.jointType = jointType;
        this.geodesic = geodesic;
        this.clickable = clickable;
        this.pattern = pattern;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setJointType(int jointType) {
        this.jointType = jointType;
    }

    public int getJointType() {
        return jointType;
    }

    public void setPattern(List<PatternItem> pattern) {
        this.pattern = pattern;
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }
}
