/*
 * Shows a promotion push as a system notification that opens ActPromociones, through a single
 * shared instance.
 */
package com.fenlero.client.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlero.client.activity.ActPromociones;
import com.fenlero.client.util.UtilNotification;

import pe.com.renlerel.bean.push.BeanNotificationOS;

public class OSPushPromocion {

    private static OSPushPromocion sInstance;

    private static Context ioContext;

    /**
     * Lazily creates the single instance; the context is stored only on that first call, so
     * contexts passed by later callers are ignored.
     */
    public static OSPushPromocion getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new OSPushPromocion();
            ioContext = context;
        }
        return sInstance;
    }

    public void subRecibirMensaje(BeanNotificationOS onjBeanNotif) {
        try {
            onjBeanNotif.getValue();

            Intent intent = new Intent();
            intent.setClass(ioContext, ActPromociones.class);

            // Request code 0 is reused, so each promotion updates the same pending intent, and
            // FLAG_ONE_SHOT lets it fire once.
            PendingIntent pendingIntent = PendingIntent.getActivity(ioContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

            UtilNotification.fnNotificarMensaje(onjBeanNotif, pendingIntent, ioContext);

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), ex.getMessage());
        }
    }

}
