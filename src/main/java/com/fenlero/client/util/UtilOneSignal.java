package com.fenlero.client.util;

import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import pe.com.renlerel.bean.BeanClienteUsuario;

/** The OneSignal player id, which the app sends and stores as the device IMEI. */
public class UtilOneSignal {

    /** This device's OneSignal player id, or "" while OneSignal has none (not started or not subscribed). */
    public static String fnOneSignalID() {
        try {
            OSPermissionSubscriptionState loState = OneSignal.getPermissionSubscriptionState();
            String lsUserId = loState == null ? null : loState.getSubscriptionStatus().getUserId();
            return lsUserId == null ? "" : lsUserId;
        } catch (Exception e) {
            return "";
        }
    }

    /** True when a logged-in client's stored IMEI is not this device's current player id. */
    public static boolean fnIsUpdateImei(BeanClienteUsuario poCliente) {
        if (poCliente == null || poCliente.getIdCliente() == 0) return false;
        String lsId = fnOneSignalID();
        return !lsId.isEmpty() && !lsId.equals(poCliente.getCodigoIMEI());
    }
}
