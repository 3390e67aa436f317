package pe.com.renlerel.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The per-operator choices, made from COD_NEXUS_CLIENT of the app's settings (NXVMAGGYTAXI). */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    @Test
    public void theConfiguredOperatorDecidesTheClientChecksAndFeatures() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(Client.isMaggyTaxi(context));
        assertFalse(Client.isQueenTaxi(context));
        assertFalse(Client.isTaxiAlo45(context));

        assertTrue("Facebook login is on for Maggy Taxi", UtilClient.fnIfClientUseFacebook(context));
        assertFalse("Maggy Taxi keeps the old branding", UtilClient.fnIfClientUseNewBranding(context));
        assertFalse("Maggy Taxi is excluded from the dark splash bar", UtilClient.fnIfClientUseSplashStatusBarDark(context));
    }
}
