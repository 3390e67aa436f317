package com.fenlero.client.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.fenlero.client.R;
import com.fenlero.client.activity.ActPromociones;
import com.fenlero.client.activity.ActServiceBeforeCreate;
import com.fenlero.client.activity.ActServiceProgress;
import com.fenlero.client.activity.ActServiceResume;
import com.fenlero.client.activity.TripTestBase;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;

/** Pushes handed to OneSignal's extender service as OneSignal would, after the stand-in driver or operator acts. */
@RunWith(RobolectricTestRunner.class)
public class OSDataReceiverTest extends TripTestBase {

    /**
     * Looked up again on every push, then emptied so the count below only sees the notification
     * that push posts.
     */
    private NotificationManager notifications;

    /** Hands the service a push whose additional data names the client, and waits for the notification it posts. */
    private String push(OSDataReceiver receiver) throws Exception {
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        result.payload.additionalData = new JSONObject().put("idCliente", idCliente);
        // For OneSignal's extender service, true means the app posts the notification itself,
        // which is why one is then awaited.
        assertTrue(receiver.onNotificationProcessing(result));
        await(() -> shadowOf(notifications).size() == 1);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // The class of the screen a tap on the notification would open, taken from its content
        // PendingIntent's saved intent.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private static String titulo(ActServiceProgress screen) {
        return ((TextView) screen.findViewById(R.id.serv_c_txv_servicio_titulo)).getText().toString();
    }

    private double total() {
        // Reads the pref directly, so it fails if no trip is kept.
        return BeanMapper.fromJson(SDPreference.fnRead(app, "ServicioCurso"), BeanServicioEnCurso.class).getTotalPagar();
    }

    @Test
    public void tripPushesKeepTheStateTellTheOpenScreenAndOpenTheirScreen() throws Exception {
        requestTrip(1);
        // One service instance handles every push in the test, as OneSignal would keep it.
        OSDataReceiver receiver = Robolectric.buildService(OSDataReceiver.class).create().get();
        driver("aceptar", idServicio, "");
        assertEquals(ActServiceProgress.class.getName(), push(receiver));
        assertEquals(2, flag());

        // Opened after the accept push, so the following pushes find the progress screen showing
        // and its title must change with them.
        ActServiceProgress screen = start(ActServiceProgress.class, null);
        driver("llegar", idServicio, "");
        assertEquals(ActServiceProgress.class.getName(), push(receiver));
        // Trip state in the pref per driver step in this test: aceptar gives 2, llegar 4, iniciar
        // 6, terminar 14.
        assertEquals(4, flag());
        assertEquals(screen.getString(R.string.mp_servicio_curso_mensaje_llego), titulo(screen));
        driver("iniciar", idServicio, "");
        assertEquals(ActServiceProgress.class.getName(), push(receiver));
        assertEquals(6, flag());
        assertEquals(screen.getString(R.string.mp_servicio_curso_servicio_inicio), titulo(screen));
        driver("total", idServicio, "&total=30");
        assertEquals(ActServiceProgress.class.getName(), push(receiver));
        // The total sent as 30 reaches the kept trip's totalPagar; the delta 0.001 allows for
        // floating point.
        assertEquals(30, total(), 0.001);
        driver("terminar", idServicio, "");
        assertEquals(ActServiceResume.class.getName(), push(receiver));
        assertEquals(14, flag());
        // Besides posting the notification, the receiver also started the summary screen itself.
        assertTrue(started(ActServiceResume.class));
    }

    @Test
    public void cancelPushClearsTheTripAndPromotionPushOpensThePromotions() throws Exception {
        tripAssigned();
        OSDataReceiver receiver = Robolectric.buildService(OSDataReceiver.class).create().get();
        driver("cancelar", idServicio, "");
        assertEquals(ActServiceBeforeCreate.class.getName(), push(receiver));
        // flag() reads 0 both when the pref is empty and when the kept state is 0, so either
        // counts as a cleared trip.
        assertEquals(0, flag());

        post("/operator/promocion?idCliente=" + idCliente);
        assertEquals(ActPromociones.class.getName(), push(receiver));
    }
}
