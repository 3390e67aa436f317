/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.util.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.util.List;

import pe.com.sielibsdroid.util.SDPreference;

public class SDUtilMap {
    /** Average speed by car in town, for travel times. */
    private static final double KM_PER_HOUR = 30;

    /** The view drawn into a bitmap of its own size (a map marker). */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the encoded route and moves the camera onto it (animated when animate); the caller removes the old one. */
    public static Polyline drawOverviewPolyAndZoom(Context context, GoogleMap map, Polyline old, String encoded, int color,
                                                   boolean animate) {
        List<LatLng> points = PolyUtil.decode(encoded);
        if (points.isEmpty()) return old;
        Polyline polyline = map.addPolyline(new PolylineOptions().addAll(points).color(color).width(10));
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : points) bounds.include(point);
        int padding = (int) (48 * context.getResources().getDisplayMetrics().density);
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds.build(), padding);
        if (animate) map.animateCamera(update);
        else map.moveCamera(update);
        return polyline;
    }

    /** The map style that the app stored (package + ".KEY_PREFERENCE_MAP_STYLE"), null for the default style. */
    public static MapStyleOptions getMapStyle(Context context) {
        String json = SDPreference.fnRead(context, context.getPackageName() + ".KEY_PREFERENCE_MAP_STYLE");
        return json.isEmpty() ? null : new MapStyleOptions(json);
    }

    /** The travel time for the distance, as "N min" (mode 0, by car, is the one there is). */
    public static String getTimeTravelStr(double distanceKm, int mode) {
        long minutes = Math.max(1, Math.round(distanceKm / KM_PER_HOUR * 60));
        return minutes < 60 ? minutes + " min" : (minutes / 60) + " h " + (minutes % 60) + " min";
    }
}
