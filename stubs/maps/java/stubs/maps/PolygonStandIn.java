/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: a polygon's
 * delegate behind a real Polygon. It remembers its points, holes, stroke, fill and visibility; it draws nothing.
 */
package stubs.maps;

import com.google.android.gms.internal.maps.zzw;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.List;

public class PolygonStandIn extends ShapeStandIn implements zzw {

    private List holes;
    private int fillColor;

    PolygonStandIn(MapStandIn map, PolygonOptions options) {
        super(map.polygons, map.nextId("pg"), options.isVisible(), options.getZIndex(), options.getPoints(),
                options.getStrokeWidth(), options.getStrokeColor(), options.getStrokeJointType(), options.isGeodesic(),
                options.isClickable(), options.getStrokePattern());
        holes = options.getHoles();
        fillColor = options.getFillColor();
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
        setWidth(width);
    }

    @Override
    public float getStrokeWidth() {
        return getWidth();
    }

    @Override
    public void setStrokeColor(int color) {
        setColor(color);
    }

    @Override
    public int getStrokeColor() {
        return getColor();
    }

    @Override
    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    /** Polygon.equals */
    @Override
    public boolean zzb(zzw other) {
        return other == this;
    }

    @Override
    public void setStrokeJointType(int jointType) {
        setJointType(jointType);
    }

    @Override
    public int getStrokeJointType() {
        return getJointType();
    }

    @Override
    public void setStrokePattern(List<PatternItem> pattern) {
        setPattern(pattern);
    }

    @Override
    public List<PatternItem> getStrokePattern() {
        return getPattern();
    }
}
