/*
 * Stand-in for the Google map renderer, which lives in Google Play services and can't be had here. Installed for the
 * host side (tests and the start command under Robolectric) by src/test/resources/robolectric.properties.
 */
package stubs.maps;

import android.content.Context;

import com.google.android.gms.maps.internal.zzbz;
import com.google.android.gms.maps.internal.zze;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The maps SDK's loader of the renderer (zzbz.zza), which would load Play services' Creator, hands out
 * {@link CreatorStandIn} instead. The SDK's own code then runs as it is: MapsInitializer installs the camera-update
 * and bitmap-descriptor factories, and SupportMapFragment and getMapAsync run on {@link MapFragmentStandIn}.
 */
@Implements(value = zzbz.class, isInAndroidSdk = false)
public class ShadowCreatorLoader {

    private static final CreatorStandIn CREATOR = new CreatorStandIn();

    @Implementation
    protected static zze zza(Context context) {
        return CREATOR;
    }
}
