package com.fenlero.client.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import pe.com.sielibsdroid.util.SDPreference;
import pe.com.renlerel.bean.push.BeanNotificationOS;

/** Notifications of the app, posted on the channel NOTIFICATION_CHANNEL that ApplicationClass creates. */
public class UtilNotification {

    public static final String CHANNEL_ID = "NOTIFICATION_CHANNEL";

    /** Posts the push's title and body; a tap opens the app's start screen. */
    public static void fnNotificarMensaje(BeanNotificationOS poNotification, Context poContext) {
        Intent loIntent = poContext.getPackageManager().getLaunchIntentForPackage(poContext.getPackageName());
        if (loIntent == null) loIntent = new Intent().setPackage(poContext.getPackageName());
        PendingIntent loPending = PendingIntent.getActivity(poContext, 0, loIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        fnNotificarMensaje(poNotification, loPending, poContext);
    }

    /** Posts the push's title and body under its idNotification (a later one with the same id replaces it); a tap sends poIntent. */
    public static void fnNotificarMensaje(BeanNotificationOS poNotification, PendingIntent poIntent, Context poContext) {
        int liIcon = poContext.getApplicationInfo().icon;
        NotificationCompat.Builder loBuilder = new NotificationCompat.Builder(poContext, CHANNEL_ID)
                .setSmallIcon(liIcon != 0 ? liIcon : android.R.drawable.ic_dialog_info)
                .setContentTitle(poNotification.getTitle())
                .setContentText(poNotification.getBody())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(poNotification.getBody()))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(poIntent);
        NotificationManager loManager = (NotificationManager) poContext.getSystemService(Context.NOTIFICATION_SERVICE);
        loManager.notify(poNotification.getIdNotification(), loBuilder.build());
    }

    /** Forgets the trip in progress (pref ServicioCurso). */
    public static void subBorrarPrefServicioCurso(Context poContext) {
        SDPreference.fnWrite(poContext, "ServicioCurso", "");
    }
}
