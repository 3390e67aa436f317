package pe.com.renlerel.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import pe.com.sielibsdroid.util.SDPreference;

/**
 * Alarm receiver of ACTION_VERIFY_SERVICE (cancelled by Util.detenerAlarmaWakeup). While a request
 * is still waiting for a driver (pref key_beanGeneric, read by SrvListener), it starts the
 * dispatch polling service SrvListener again.
 */
public class WakeUpServices extends BroadcastReceiver {

    public static final String ACTION_VERIFY_SERVICE = "pe.com.renlerel.broadcast.ACTION_VERIFY_SERVICE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_VERIFY_SERVICE.equals(intent.getAction())) return;
        String lsBeanGeneric = SDPreference.fnRead(context, "key_beanGeneric");
        Log.i(getClass().getSimpleName(), "onReceive key_beanGeneric: " + lsBeanGeneric);
        if (lsBeanGeneric != null && !lsBeanGeneric.isEmpty()) {
            context.startService(new Intent().setClassName(context, "com.fenlero.client.service.SrvListener"));
        }
    }
}
