/*
 * Shows a progress layout and, when the inherited subAccDesMensaje hook reports a connection whose
 * process key is PROCESS_GET_PLACES, logs that connection's response object as JSON.
 */
package com.fenlero.client.activity.fragments;

import android.os.Bundle;
import android.util.Log;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDFragment;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.renlerel.bean.BeanGeneric;

public class DebugFragment extends SDFragment {

    private int PROCESS_GET_PLACES = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_service_progress);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void subSetControles() {

    }

    @Override
    protected void subAccDesMensaje(long INDICE_ALERT) {
        // Connections with any key other than PROCESS_GET_PLACES (1) are ignored here, so nothing
        // is logged for them.
        if (getHttpConexion(INDICE_ALERT).getIiProcessKey() == PROCESS_GET_PLACES) subFillListPLaces(INDICE_ALERT);
    }

    private void subFillListPLaces(long INDICE_ALERT) {
        try {
            // A response that is not a BeanGeneric throws here; the catch below logs it so the
            // exception does not escape the hook.
            BeanGeneric ioBeanGeneric = (BeanGeneric) getHttpConexion(INDICE_ALERT).getHttpResponseObject();
            Log.i(getClass().getSimpleName(), "ioBeanGeneric [" + BeanMapper.toJson(ioBeanGeneric) + "]");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION [" + e.getMessage() + "]");

        }
    }

}
