package com.fenlero.client.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The help screen: its layout's views are bound to its fields when it sets its content, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ActHowToUseTest {

    @Test
    public void theBoundBackButtonClosesTheHelpScreen() {
        ActivityController<ActHowToUse> controller = Robolectric.buildActivity(ActHowToUse.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ActHowToUse screen = controller.setup().get();
        assertFalse(screen.isFinishing());

        screen.imbButtonBack.performClick();

        assertTrue(screen.isFinishing());
    }
}
