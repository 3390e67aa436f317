/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here: the delegate of
 * a map's UiSettings. The settings are accepted and ignored; every one reads as off.
 */
package stubs.maps;

import android.os.IBinder;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;

/**
 * Unlike the Maps SDK, whose getters read back what their setters last set,
 * isScrollGesturesEnabled() stays false here even after setScrollGesturesEnabled(true).
 */
public class UiSettingsStandIn implements IUiSettingsDelegate {

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) {
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    @Override
    public void setAllGesturesEnabled(boolean enabled) {
    }

    @Override
    public boolean isZoomControlsEnabled() {
        return false;
    }

    @Override
    public boolean isCompassEnabled() {
        return false;
    }

    @Override
    public boolean isMyLocationButtonEnabled() {
        return false;
    }

    @Override
    public boolean isScrollGesturesEnabled() {
        return false;
    }

    @Override
    public boolean isZoomGesturesEnabled() {
        return false;
    }

    @Override
    public boolean isTiltGesturesEnabled() {
        return false;
    }

    @Override
    public boolean isRotateGesturesEnabled() {
        return false;
    }

    @Override
    public void setIndoorLevelPickerEnabled(boolean enabled) {
    }

    @Override
    public boolean isIndoorLevelPickerEnabled() {
        return false;
    }

    @Override
    public void setMapToolbarEnabled(boolean enabled) {
    }

    @Override
    public boolean isMapToolbarEnabled() {
        return false;
    }

    @Override
    public void setScrollGesturesEnabledDuringRotateOrZoom(boolean enabled) {
    }

    @Override
    public boolean isScrollGesturesEnabledDuringRotateOrZoom() {
        return false;
    }

    /**
     * Null, where the Play services delegate, a Binder interface, returns its binder.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }
}
