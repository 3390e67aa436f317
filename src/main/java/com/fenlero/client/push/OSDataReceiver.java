/*
 * Handles OneSignal data pushes by parsing the payload's additional data into a BeanNotificationOS
 * and sending it to HttpGetNotification, which answers through onCallNotification. Notifications
 * whose id is already known are dropped. The rest are routed by type to the service or promotion
 * handlers.
 */
package com.fenlero.client.push;

import android.util.Log;

import com.fenlero.client.ApplicationClass;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.HttpGetNotification;
import pe.com.renlerel.util.Parameters;

public class OSDataReceiver extends NotificationExtenderService implements HttpGetNotification.OnNotificationListener {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        try {
            // Returning true tells OneSignal not to show its own notification, leaving display to
            // the handlers below; an exception, such as missing additional data, returns false.
            String additionalData = receivedResult.payload.additionalData.toString();
            Log.e("SDOneSignalPush", additionalData);

            if (!additionalData.isEmpty()) {
                BeanNotificationOS mBeanNotification = BeanMapper.fromJson(additionalData, BeanNotificationOS.class);
                Log.e("SDOneSignalPush", "Request : " + BeanMapper.toJson(mBeanNotification));
                HttpGetNotification mHttpGetNotification = new HttpGetNotification(this, this);
                mHttpGetNotification.execute(mBeanNotification);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCallNotification(BeanNotificationOS bean) {
        Log.e("SDOneSignalPush", "Response : " + BeanMapper.toJson(bean));
        if (null != bean) {
            // A null reply, or one whose id existIdNotificacion reports, is skipped.
            if (!ApplicationClass.getInstance().existIdNotificacion(bean.getIdNotification())) {
                initNotification(bean);
            }
        }
    }

    public void initNotification(BeanNotificationOS bean) {
        // Type 2 is shown only when Parameters.desactivarNotificacionAsignado is false; 4 to 8, 10
        // and 12 go to OSPushServicio, 9 goes to OSPushPromocion, and any other type is ignored.
        switch (bean.getType()) {
            case 2:
                if (!Parameters.desactivarNotificacionAsignado(this)) {
                    OSPushServicio.getInstance(this).subRecibirMensaje(bean);
                    Log.e("SDOneSignalPush", "PUSH_TIPO_SERVICIO_OS SE_MOSTRARA");
                } else {
                    Log.e("SDOneSignalPush", "PUSH_TIPO_SERVICIO_OS NO_SE_MOSTRARA");
                }
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                OSPushServicio.getInstance(this).subRecibirMensaje(bean);
                break;
            case 9:
                OSPushPromocion.getInstance(this).subRecibirMensaje(bean);
                break;
            case 12:
                OSPushServicio.getInstance(this).subRecibirMensaje(bean);
                break;
        }
    }

}
