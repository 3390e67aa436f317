package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.fenlero.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help screen opens from the main screen's menu with its help on the app's jobs, and its bound back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class ActHowToUseTest extends MenuTestBase {

    @Test
    public void helpOpensFromTheMenuAndItsBackButtonClosesIt() throws Exception {
        ActHowToUse screen = open(menu(R.string.sc_menu_ayuda));
        assertFalse(screen.isFinishing());
        assertEquals(6, ((ViewGroup) screen.findViewById(R.id.ayuda_lyt_texto)).getChildCount());

        screen.imbButtonBack.performClick();

        assertTrue(screen.isFinishing());
    }
}
