/*
 * Stand-in for the device's side that Robolectric leaves out: a phone without Google Play services. On such a phone
 * a bind to a service of the package com.google.android.gms answers false at once; Robolectric's default answers true
 * and never connects, which leaves the Facebook SDK waiting for Google's advertising-id service forever.
 */
package stubs.host;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowDeviceWithoutPlayServices extends ShadowContextImpl {

    private static final String PLAY_SERVICES = "com.google.android.gms";

    @Override
    @Implementation
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        return !PLAY_SERVICES.equals(service.getPackage()) && super.bindService(service, connection, flags);
    }
}
