package com.fenlero.client.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlero.client.push.OSPushPromocion;
import com.fenlero.client.push.OSPushServicio;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.HttpGetNotification;
import pe.com.renlerel.http.server.ServerTestBase;
import pe.com.renlerel.listener.observable.ObservableObject;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;

/** A client signed in on the device and a trip the stand-in driver took, for the trip screens. */
public abstract class TripTestBase extends ServerTestBase {

    protected int idCliente;
    protected int idServicio;

    /** The push singletons keep the first context they get and the observers of earlier screens. */
    @Before
    public void forgetEarlierScreens() throws Exception {
        for (Class<?> c : new Class<?>[]{OSPushServicio.class, OSPushPromocion.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ObservableObject.getInstance().deleteObservers();
    }

    /** The state of the trip the app keeps (pref ServicioCurso), 0 when none. */
    protected int flag() {
        String json = SDPreference.fnRead(app, "ServicioCurso");
        return json.isEmpty() ? 0 : BeanMapper.fromJson(json, BeanServicioEnCurso.class).getFlagEstado();
    }

    /** A static field of a class (the push singletons, what the server stand-in keeps). */
    protected static Object field(Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Frees the stand-in's driver (three in all) for the next test. */
    @After
    public void endTrip() throws Exception {
        if (idServicio > 0) post("/driver/cancelar?idServicio=" + idServicio);
    }

    /** Signs up and saves the account and master data as the start screen does. */
    protected void signIn() throws Exception {
        idCliente = signIn(newEmail(), "clave1", "P", "").getIdCliente();
    }

    /** A signed-in client asks for a taxi. */
    protected void requestTrip(int idTipoPago) throws Exception {
        requestTrip(idTipoPago, -12.0464);
    }

    protected void requestTrip(int idTipoPago, double latOrigen) throws Exception {
        signIn();
        idServicio = viaje(idCliente, idTipoPago, latOrigen, null);
    }

    /** A requested trip the driver accepted, kept as the app keeps it (pref ServicioCurso, flag 2). */
    protected void tripAssigned() throws Exception {
        tripAssigned(1, -12.0464);
    }

    protected void tripAssigned(int idTipoPago, double latOrigen) throws Exception {
        requestTrip(idTipoPago, latOrigen);
        driver("aceptar", idServicio, "");
        BeanServicioEnCurso s = BeanMapper.fromJson(nextPush().getValue(), BeanServicioEnCurso.class);
        s.setFlagEstado(2);
        SDPreference.fnWrite(app, "ServicioCurso", BeanMapper.toJson(s));
    }

    /** The client's next queued notification, as the push receiver fetches it. */
    protected BeanNotificationOS nextPush() throws Exception {
        BeanNotificationOS push = new BeanNotificationOS();
        push.setIdCliente(idCliente);
        AtomicReference<BeanNotificationOS> out = new AtomicReference<>();
        new HttpGetNotification(host, out::set).execute(push);
        await(() -> out.get() != null);
        return out.get();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** Lets time pass on the main looper (polls, animations) until the condition holds. */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("the condition never held");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(5);
        }
    }

    /** The window of the dialog shown last, laid out. */
    protected static View dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the view that shows the text (a list row, a dialog's button) under root. */
    protected static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether a screen of the given class was started since the last look; its intent is kept in {@link #seen}. */
    protected Intent seen;

    protected boolean started(Class<?> screen) {
        Intent i;
        while ((i = shadowOf((Application) app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                seen = i;
                return true;
            }
        }
        return false;
    }
}
