/*
 * Moves a map Marker along a CustomArrayList<BeanTracking> path, alternating straight moves and
 * turns, each driven by a Runnable reposted every 16 ms on a Handler. animateCarMove interpolates
 * the position between two points. When it finishes, nextTurnAnimation advances the path's
 * currentPosition and starts animateCarTurn from the heading of the segment just driven to the
 * heading of the next one. When the turn ends, nextMoveAnimation starts the next move, until the
 * cursor reaches the last point. The path's isAnimated flag lets only one move or turn run per
 * path, and MOVE_ANIMATION_DURATION is static state shared by every call.
 */
package pe.com.renlerel.util;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import pe.com.renlerel.bean.BeanTracking;

public class UtilMapAnim {

    /**
     * Read on every move frame and reused by nextMoveAnimation for later segments; because it is
     * static and overwritten by each animateCarMove call, one call changes the move speed of every
     * path being animated.
     */
    private static long MOVE_ANIMATION_DURATION = 10000L;
    /**
     * Fixed length in milliseconds of each turn between segments; nothing shown reassigns it.
     */
    private static long TURN_ANIMATION_DURATION = 1000L;

    public static void animateCarMove(final Marker driverMarker, final LatLng beginLatLng,
                                      final LatLng endLatLng, final long move_animation_duration,
                                      final CustomArrayList<BeanTracking> mPath) {
        animateCarMove(driverMarker, beginLatLng, endLatLng, move_animation_duration, mPath, true);
    }

    /**
     * Runs the same move-turn chain with isRotation false: setRotation is skipped in both phases,
     * but each turn still lasts TURN_ANIMATION_DURATION, so the marker waits at every corner.
     */
    public static void animateTimeRestante(Marker driverMarker, LatLng beginLatLng, LatLng endLatLng, long move_animation_duration, CustomArrayList<BeanTracking> mPath) {
        animateCarMove(driverMarker, beginLatLng, endLatLng, move_animation_duration, mPath, false);
    }

    public static void animateCarMove(final Marker driverMarker, final LatLng beginLatLng,
                                      final LatLng endLatLng, final long move_animation_duration,
                                      final CustomArrayList<BeanTracking> mPath, final boolean isRotation) {
        // Assigned before the isAnimated check, so a call that returns early still changes the
        // duration that the running frames divide by.
        MOVE_ANIMATION_DURATION = move_animation_duration;
        // Only one animation per path at a time: while a move or turn is running, isAnimated stays
        // true and this call does nothing.
        if (mPath.isAnimated)
            return;
        mPath.isAnimated = true;
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread, and every frame then runs there.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new LinearInterpolator();
        // getAngle returns radians clockwise from north; a point due east gives pi/2, which
        // converts to 90 degrees.
        float bearing = (float) (getAngle(beginLatLng, endLatLng) * 180.0 / Math.PI);

        if (isRotation) {
            // The heading is set once at the start of the move, not eased during it.
            driverMarker.setRotation(bearing);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                mPath.isAnimated = true;
                // Calculate progress using interpolator
                long elapsed = SystemClock.uptimeMillis() - start;
                // LinearInterpolator returns its input, so t is elapsed/duration and is not capped
                // at 1: a last frame at 10016 ms of a 10000 ms move gives t = 1.0016.
                float t = interpolator.getInterpolation((float) elapsed
                        / MOVE_ANIMATION_DURATION);

                // Interpolated position allows transition from old to new location
                double lat = (endLatLng.latitude - beginLatLng.latitude) * t
                        + beginLatLng.latitude;
                double lng;

                double lngDelta = endLatLng.longitude - beginLatLng.longitude;

                // Takes the shorter way across the antimeridian: from 170 to -170 the delta -340
                // becomes 20, so lng runs from 170 to 190, which LatLng normalizes to -170.
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }

                lng = lngDelta * t
                        + beginLatLng.longitude;
                driverMarker.setPosition(new LatLng(lat, lng));

                // checking whether t is still moving the marker or not
                if (t < 1.0) {
                    // moving the marker
                    handler.postDelayed(this, 16);
                } else {
                    // Cleared before the turn starts, because animateCarTurn returns at once while
                    // the flag is set.
                    mPath.isAnimated = false;
                    // Car turnAnimation
                    nextTurnAnimation(mPath, isRotation);
                }
            }
        });
    }

    /**
     * Rotates the marker linearly from startBearing to targetBearing, in degrees, on 16 ms frames,
     * then hands off to nextMoveAnimation.
     */
    private static void animateCarTurn(final Marker driverMarker, final float startBearing,
                                       final float targetBearing, final long turn_animation_duration,
                                       final CustomArrayList<BeanTracking> mPath, final boolean isRotation) {
        if (mPath.isAnimated)
            return;
        mPath.isAnimated = true;
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new LinearInterpolator();

        // Signed sweep in degrees; from 30 to 90 it is 60, so at t = 0.5 the rotation is 60.
        final float bearing = targetBearing - startBearing;

        handler.post(new Runnable() {
            @Override
            public void run() {
                mPath.isAnimated = true;
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / turn_animation_duration);

                if (isRotation) {
                    driverMarker.setRotation(startBearing + bearing * t);
                }

                if (t < 1.0) {
                    // keep turning
                    handler.postDelayed(this, 16);
                } else {
                    // Cleared first so that animateCarMove, called from nextMoveAnimation, is not
                    // rejected by its own guard.
                    mPath.isAnimated = false;
                    // Car moveAnimation
                    nextMoveAnimation(mPath, isRotation);
                }
            }
        });
    }

    /**
     * Initial great-circle bearing from begin to end, in radians in (-pi, pi], measured clockwise
     * from north; on the equator with end to the east, the second atan2 argument is 0 and the
     * result is pi/2.
     */
    private static double getAngle(LatLng beginLatLng, LatLng endLatLng) {
        double f1 = Math.PI * beginLatLng.latitude / 180;
        double f2 = Math.PI * endLatLng.latitude / 180;
        double dl = Math.PI * (endLatLng.longitude - beginLatLng.longitude) / 180;
        return Math.atan2(Math.sin(dl) * Math.cos(f2), Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl));
    }

    /**
     * Moves from the current to the next point only while a next point exists, rotating the marker
     * only when isRotation is set.
     */
    private static void nextMoveAnimation(CustomArrayList<BeanTracking> mPath, boolean isRotation) {
        // The chain ends once currentPosition reaches size() - 1, the last point; until then, the
        // move runs from the current point to the next over MOVE_ANIMATION_DURATION.
        if (mPath.currentPosition < mPath.size() - 1) {
            animateCarMove(mPath.driverMarker, new LatLng(mPath.getCurr().getLatitud(), mPath.getCurr().getLongitud()), new LatLng(mPath.getNext().getLatitud(), mPath.getNext().getLongitud()), MOVE_ANIMATION_DURATION, mPath, isRotation);
        }
    }

    private static void nextTurnAnimation(CustomArrayList<BeanTracking> mPath, boolean isRotation) {
        // Each finished move advances the cursor, so the point just reached becomes current and
        // the one left behind becomes previous.
        mPath.currentPosition++;
        if (mPath.currentPosition < mPath.size() - 1) {
            LatLng prevLatLng = new LatLng(mPath.getPrev().getLatitud(), mPath.getPrev().getLongitud());
            LatLng currLatLng = new LatLng(mPath.getCurr().getLatitud(), mPath.getCurr().getLongitud());
            LatLng nextLatLng = new LatLng(mPath.getNext().getLatitud(), mPath.getNext().getLongitud());
            // The turn runs from the heading of the segment just driven to the heading of the next
            // one, both converted to degrees.
            float beginAngle = (float) (getAngle(prevLatLng, currLatLng) * 180.0 / Math.PI);
            float endAngle = (float) (getAngle(currLatLng, nextLatLng) * 180.0 / Math.PI);
            animateCarTurn(mPath.driverMarker, beginAngle, endAngle, TURN_ANIMATION_DURATION, mPath, isRotation);
        }
    }

}
