/*
 * Draws a curved arc between two map points and fits the camera to it. Each method offsets a
 * circle center at a right angle from the chord's midpoint and sets the radius so the circle
 * passes through both ends. It then samples 1000 points from the center's heading to origin toward
 * its heading to destiny and adds them forward and then in reverse. Each point is included in a
 * LatLngBounds builder, and the camera is moved or animated onto those bounds with padding.
 * drawCurvePolygonAndZoomPadding adds a stroked polygon and returns nothing.
 * drawCurvePolyAndZoomPadding swaps the caller's previous Polyline for a new geodesic one with a
 * flatter bow and returns it.
 */
package pe.com.renlerel.util;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.List;

public class UtilMapPolylineCurve {
    /**
     * Adds the arc to the map as a polygon stroked 10 px wide in color and does not return it, so
     * the caller cannot remove it later through this method.
     */
    public static void drawCurvePolygonAndZoomPadding(GoogleMap mMap, LatLng latLngOrigin, LatLng latLngDestiny, boolean withAnimation, int iowidth, int ioheight, int padding, int color) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The arc is always built from the point whose heading to the other one is non-negative
        if (SphericalUtil.computeHeading(latLngOrigin, latLngDestiny) >= 0) {
            double distanceHalf = SphericalUtil.computeDistanceBetween(latLngOrigin, latLngDestiny) * 0.5;
            double heading =    SphericalUtil.computeHeading(latLngOrigin, latLngDestiny);
            LatLng p = SphericalUtil.computeOffset(latLngOrigin, distanceHalf, heading);
            // The center sits 0.75 half chords off the midpoint, and 1.25 is then exactly the
            // distance to both ends, since 0.75² + 1² = 1.25². For a 2000 m chord, that is a half
            // chord of 1000, an offset of 750 and a radius of 1250.
            double k  = distanceHalf * 1.25;
            double hh = distanceHalf * 0.75;
            // heading + 90 puts the center clockwise from the chord direction; because the chord
            // is taken with a heading of about 0 to 180, swapping origin and destiny does not flip
            // the side the arc bows to.
            LatLng center = SphericalUtil.computeOffset(p, hh, heading + 90);
            double startHeading = SphericalUtil.computeHeading(center, latLngOrigin);
            double endHeading = SphericalUtil.computeHeading(center, latLngDestiny);
            // Sweep between the center-to-end headings, cut into 1000 steps; i runs from 0 to 999,
            // so the last sample lies one step short of destiny.
            double t = endHeading - startHeading;
            int exactSection = 1000;
            double interval = t / exactSection;

            List<LatLng> pointsLeft = new ArrayList<LatLng>();

            PolygonOptions polylineOptions = new PolygonOptions();
            for (int i = 0; i <exactSection; i++) {
                LatLng arcPoint = SphericalUtil.computeOffset(center, k, startHeading + (interval * i));

                polylineOptions.add(arcPoint);
                pointsLeft.add(arcPoint);
                builder.include(arcPoint);
            }
            // Appending the points again in reverse makes the path end on its first point, so the
            // polygon's closing edge has zero length and the shape draws as a curve rather than a
            // closed segment.
            for (int i = pointsLeft.size()-1; i >= 0; i--) {
                polylineOptions.add(pointsLeft.get(i));
            }
            polylineOptions.strokeWidth(10).strokeColor(color);
            mMap.addPolygon(polylineOptions);
            pointsLeft.clear();
        }
        else {
            // Here the chord runs from destiny to origin, but startHeading still points at origin,
            // so samples go from origin toward destiny just as in the first branch.
            double distanceHalf = SphericalUtil.computeDistanceBetween(latLngDestiny, latLngOrigin) * 0.5;
            double heading =    SphericalUtil.computeHeading(latLngDestiny, latLngOrigin);
            LatLng p = SphericalUtil.computeOffset(latLngDestiny, distanceHalf, heading);
            double k = distanceHalf * 1.25;
            double hh = distanceHalf * 0.75;
            LatLng center = SphericalUtil.computeOffset(p, hh, heading + 90);
            double startHeading = SphericalUtil.computeHeading(center, latLngOrigin);
            double endHeading = SphericalUtil.computeHeading(center, latLngDestiny);
            double t = endHeading - startHeading;
            int number = 1000;
            double interval = t / number;
            List<LatLng> pointsLeft = new ArrayList<LatLng>();
            PolygonOptions polylineOptions = new PolygonOptions();
            for (int i = 0; i <number; i++) {
                LatLng arcPoint = SphericalUtil.computeOffset(center, k, startHeading + (interval * i));
                polylineOptions.add(arcPoint);
                pointsLeft.add(arcPoint);
                builder.include(arcPoint);
            }
            for (int i = pointsLeft.size()-1; i >= 0; i--) {
                polylineOptions.add(pointsLeft.get(i));
            }
            polylineOptions.strokeWidth(10).strokeColor(color);
            mMap.addPolygon(polylineOptions);
            pointsLeft.clear();
        }

        // builder always holds 1000 points by now, so build() has bounds to return; they are
        // fitted into an area iowidth by ioheight pixels, inset by padding pixels.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), iowidth, ioheight, padding);
        // animateCamera eases the view to the bounds, while moveCamera jumps there at once.
        if(withAnimation)mMap.animateCamera(cu);
        else mMap.moveCamera(cu);
    }


    /**
     * Callers keep the returned Polyline and pass it back on the next call, so the old arc is
     * removed and only one stays on the map; null means there is nothing to remove.
     */
    public static Polyline drawCurvePolyAndZoomPadding(GoogleMap mMap, Polyline poly, LatLng latLngOrigin, LatLng latLngDestiny, boolean withAnimation, int iowidth, int ioheight, int padding, int color) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if(poly!=null)poly.remove();
        PolylineOptions polyline = new PolylineOptions().width(8f).color(color).geodesic(true);
        List<LatLng> pointsLeft = new ArrayList<LatLng>();
        // The arc is always built from the point whose heading to the other one is non-negative
        if (SphericalUtil.computeHeading(latLngOrigin, latLngDestiny) >= 0) {
            double distanceHalf = SphericalUtil.computeDistanceBetween(latLngOrigin, latLngDestiny) * 0.5;
            double heading = SphericalUtil.computeHeading(latLngOrigin, latLngDestiny);
            LatLng p = SphericalUtil.computeOffset(latLngOrigin, distanceHalf, heading);
            // A flatter bow than the polygon: an offset of 0.4375/1.5 ≈ 0.292 and a radius of
            // 1.5625/1.5 ≈ 1.042 half chords, still a right triangle since (1.5625² −
            // 0.4375²)/1.5² = 2.25/2.25 = 1. For a 2000 m chord, that is about 292 m and 1042 m.
            double k = distanceHalf * 1.5625 / 1.5;
            double hh = distanceHalf * 0.4375 / 1.5;
            LatLng center = SphericalUtil.computeOffset(p, hh, heading + 90);
            double startHeading = SphericalUtil.computeHeading(center, latLngOrigin);
            double endHeading = SphericalUtil.computeHeading(center, latLngDestiny);
            double t = endHeading - startHeading;
            int exactSection = 1000;
            double interval = t / exactSection;

            for (int i = 0; i < exactSection; i++) {
                LatLng arcPoint = SphericalUtil.computeOffset(center, k, startHeading + (interval * i));
                polyline.add(arcPoint);
                pointsLeft.add(arcPoint);
                builder.include(arcPoint);
            }
            // As in the polygon, the points are added again in reverse, so the line goes out along
            // the arc and comes back to where it started.
            for (int i = pointsLeft.size() - 1; i >= 0; i--) {
                polyline.add(pointsLeft.get(i));
            }
            // The newly added Polyline replaces the parameter, and that is what the method
            // returns.
            poly = mMap.addPolyline(polyline);

        } else {
            double distanceHalf = SphericalUtil.computeDistanceBetween(latLngDestiny, latLngOrigin) * 0.5;
            double heading = SphericalUtil.computeHeading(latLngDestiny, latLngOrigin);
            LatLng p = SphericalUtil.computeOffset(latLngDestiny, distanceHalf, heading);
            double k = distanceHalf * 1.5625 / 1.5;
            double hh = distanceHalf * 0.4375 / 1.5;
            LatLng center = SphericalUtil.computeOffset(p, hh, heading + 90);
            double startHeading = SphericalUtil.computeHeading(center, latLngOrigin);
            double endHeading = SphericalUtil.computeHeading(center, latLngDestiny);
            double t = endHeading - startHeading;
            int number = 1000;
            double interval = t / number;

            for (int i = 0; i < number; i++) {
                LatLng arcPoint = SphericalUtil.computeOffset(center, k, startHeading + (interval * i));
                polyline.add(arcPoint);
                pointsLeft.add(arcPoint);
                builder.include(arcPoint);
            }
            for (int i = pointsLeft.size() - 1; i >= 0; i--) {
                polyline.add(pointsLeft.get(i));
            }
            poly = mMap.addPolyline(polyline);
        }

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), iowidth, ioheight, padding);
        if (withAnimation) mMap.animateCamera(cu);
        else mMap.moveCamera(cu);

        pointsLeft.clear();
        return poly;
    }

}
