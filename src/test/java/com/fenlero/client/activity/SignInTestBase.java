package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pe.com.renlerel.http.server.ServerTestBase;

/** Screens of the sign-in jobs against the server stand-in: started with their callers' intents, followed on. */
public abstract class SignInTestBase extends ServerTestBase {

    /** Starts a screen with the intent its caller gives. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Starts the app as its launcher does and returns the screen the start screen opens. */
    protected static Intent launch() throws InterruptedException {
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        long end = System.currentTimeMillis() + 15000;
        Intent intent;
        while ((intent = shadowOf(splash).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the start screen opened nothing");
            idle(100);
            Thread.sleep(5);
        }
        return intent;
    }

    /** The screen the given one started next, which must be of the given class. */
    protected static Intent next(Activity from, Class<?> expected) {
        idle(0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Lets the main looper run, with its clock moved on by the given milliseconds (animations, delays). */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until a new dialog (not a progress) shows, e.g. after a request, and returns it. */
    protected static Dialog awaitDialog(Dialog before) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog() == before
                || !ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog() instanceof ProgressDialog) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no dialog; last toast: " + ShadowToast.getTextOfLatestToast());
            idle(10);
            Thread.sleep(5);
        }
        return ShadowDialog.getLatestDialog();
    }

    /** All the texts a dialog shows, one a line. */
    protected static String texts(Dialog dialog) {
        StringBuilder b = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
        }
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
