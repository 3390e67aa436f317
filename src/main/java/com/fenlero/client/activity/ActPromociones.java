/*
 * Lists the current client's promotions from an HTTP request and lets the user register a new one
 * by typing an activation code into a dialog. subSetControles builds the screen, reads the launch
 * extra, creates the dialog and starts the list request. Each request's result comes back through
 * subAccDesMensaje, which uses the process key to decide whether to fill the list, reload it after
 * a registration, or show an error under the code field. loading switches between the loading,
 * list and empty panels. When the service-detail flag is set, tapping a promotion returns it as
 * JSON in the result Intent; the back action finishes with RESULT_CANCELED.
 */
package com.fenlero.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterPromociones;

import java.util.ArrayList;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.bean.promocion.BeanServerError;
import pe.com.renlerel.http.promocion.HttpObtenerPromocion;
import pe.com.renlerel.http.promocion.HttpRegistrarPromocion;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilError;

public class ActPromociones extends SDCompactActivity implements OnItemSelectedListener{

    @SDBindView(R.id.ap_listPromociones) RecyclerView rvListPromociones;
    @SDBindView(R.id.ap_addProcmocion) View viewAddPromocion;

    private AdapterPromociones adapterPromociones;
    /**
     * Each HTTP task is given one of these keys, and subAccDesMensaje reads it back through
     * getIiProcessKey to tell which request finished.
     */
    private final int PROCESS_LISTAR_PROMOCIONES = 1, PROCESS_REGISTRAR_PROMOCION = 2;
    final Context context = this;

    private AlertDialog dialogActivacion;
    /**
     * Only readPutExtra sets this, from a primitive getBoolean, so it is never null when
     * onItemSelected unboxes it.
     */
    private Boolean isServiceDetail = false;

    /**
     * Both this field and tilMensajeError belong to the dialog layout and stay null until
     * subCreateDialogActivacion runs.
     */
    private EditText txtCodigoPromocion;
    private TextInputLayout tilMensajeError;

    @SDBindView(R.id.ap_layout_loading) View viewLoading;
    @SDBindView(R.id.vl_message) TextView viewLoadingMessage;

    @SDBindView(R.id.ap_layout_main) View viewMain;

    @SDBindView(R.id.ap_layout_empty) View viewEmpty;
    @SDBindView(R.id.ve_img) ImageView viewEmptyImage;
    @SDBindView(R.id.ve_title) TextView viewEmptyTitle;
    @SDBindView(R.id.ve_message)TextView viewEmptyMessage;

    @Override
    protected void goBackHome() {
        onFinish(RESULT_CANCELED, null);
    }

    @Override
    public void onBackPressed() {
        goBackHome();
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_promociones);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.ap_toolbar,true);
        configEmpty();

        viewAddPromocion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subShowDialogActivacion();
            }
        });

        // The add view's listener only fires after this method returns, and by then the dialog
        // fields it uses have been created below.
        rvListPromociones.setLayoutManager(new LinearLayoutManager(this));

        // The flag is read before the first request is made, so it is already in place when the
        // list can be tapped.
        readPutExtra();
        subCreateDialogActivacion();
        subHttpListarPromociones();
    }

    private void configEmpty() {

        //LOADING
        viewLoadingMessage.setText(getString(R.string.mp_promociones_loading_message));

        //EMPTY
        viewEmptyTitle.setText(getString(R.string.mp_promociones_empty_title));
        viewEmptyMessage.setText(getString(R.string.mp_promociones_empty_message));

        viewEmptyImage.setImageResource(R.drawable.vector_ic_label);
    }

    /**
     * The size argument matters only when loading is false: loading(false, 3) shows the list,
     * loading(false, 0) shows the empty panel, and loading(true, 0) hides both behind the loading
     * view.
     */
    private void loading(boolean loading, int size){

        if (loading){
            viewLoading.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewLoading.setVisibility(View.GONE);

            if (size > 0){
                viewMain.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            } else {
                viewMain.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onFinish(int flag, BeanPromocion beanPromocion) {
        Intent data = new Intent();
        if (beanPromocion != null) {
            // The caller receives the promotion as a JSON string under this key; with a null bean
            // the Intent carries no extras but is still set as the result.
            data.putExtra("ExtraKeyPromocionBean", BeanMapper.toJson(beanPromocion));
        }
        setResult(flag, data);
        finish();
    }

    private void readPutExtra() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            isServiceDetail = bundle.getBoolean("ExtraKeyIsServicioDetail", false);
        }
    }

    public void onItemSelected(Object object) {
        // The cast expects the adapter to pass a BeanPromocion; outside service-detail mode the
        // selection is ignored.
        BeanPromocion beanPromocion = ((BeanPromocion)object);
        if (isServiceDetail)
            onFinish(RESULT_OK, beanPromocion);
    }

    public void subAccDesMensaje(long idProceso) {
        Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");

        if (getIdHttpResultado(idProceso) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(idProceso) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {

            if (getHttpConexion(idProceso).getIiProcessKey() == PROCESS_LISTAR_PROMOCIONES) {
                subLlenarAdapterPromociones(idProceso);
            } else if (getHttpConexion(idProceso).getIiProcessKey() == PROCESS_REGISTRAR_PROMOCION) {
                // A successful registration closes the dialog and reloads the whole list instead
                // of inserting the new item.
                subHideDialogActivacion();
                subHttpListarPromociones();
            }

        } else if (getIdHttpResultado(idProceso) == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG) {

            // For a failed list request the adapter is filled first, normally with the empty
            // fallback, and the next check then finishes the activity.
            if (getHttpConexion(idProceso).getIiProcessKey() == PROCESS_LISTAR_PROMOCIONES) {
                subLlenarAdapterPromociones(idProceso);
            }

            if (getHttpConexion(idProceso).getIiProcessKey() == PROCESS_LISTAR_PROMOCIONES) {
                finish();
            } else if (getHttpConexion(idProceso).getIiProcessKey() == PROCESS_REGISTRAR_PROMOCION) {
                // codeError stays 0 when the response carries no BeanServerError, and UtilError
                // turns the code into the text shown under the field while the dialog stays open.
                int codeError = 0;
                BeanServerError beanServerError = ((BeanServerError) getHttpConexion(idProceso).getHttpResponseObject());
                if (beanServerError != null)
                    codeError = beanServerError.getCodeError();
                tilMensajeError.setError(UtilError.subPromocionMessageError(codeError));
            }
        }
    }

    private void setAdapter(ArrayList<BeanPromocion> listPromociones) {
        int size = listPromociones.size();
        // With an empty list no new adapter is set, so any earlier adapter stays attached while
        // loading shows the empty panel instead.
        if (size > 0) {
            adapterPromociones = new AdapterPromociones(listPromociones, this);
            rvListPromociones.setAdapter(adapterPromociones);
        }
        loading(false, size);
    }

    private void subCreateDialogActivacion() {
        // The dialog is built once, and the same dialog and views are reused each time it is
        // shown.
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_promocion, R.string.mp_promociones_dialog_title);

        dialogBuilder.setPositiveButton(getString(R.string.mp_dlg_button_registrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent as it is, even when empty; the dialog closes only after
                // the server reports success.
                String codePromocion = txtCodigoPromocion.getText().toString();
                subHttpRegistrarPromocion(codePromocion);
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel forces the keyboard closed before subHideDialogActivacion runs its own
                // keyboardHide and dismisses the dialog.
                keyboardHideForce();
                subHideDialogActivacion();
            }
        });

        dialogActivacion = dialogBuilder.getAlertDialog();
        txtCodigoPromocion = (EditText) dialogBuilder.findViewById(R.id.dp_code);
        tilMensajeError = (TextInputLayout) dialogBuilder.findViewById(R.id.dp_code_msg);
    }

    private void subHideDialogActivacion() {
        keyboardHide();
        dialogActivacion.dismiss();
    }

    private void subHttpListarPromociones() {
        // The loading view is shown first; the response comes back through subAccDesMensaje under
        // PROCESS_LISTAR_PROMOCIONES.
        loading(true, 0);
        int idCliente = ApplicationClass.getInstance().getCurrentUsuario().getIdCliente();
        new HttpObtenerPromocion(this, idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_LISTAR_PROMOCIONES).execute();
    }

    private void subHttpRegistrarPromocion(String codigoPromocion) {
        int idCliente = ((ApplicationClass) getApplicationContext()).getCurrentUsuario().getIdCliente();

        // The request body pairs the client id with the raw activation code.
        BeanPromocionSend beanSend = new BeanPromocionSend();
        beanSend.setIdCliente(idCliente);
        beanSend.setActivacion(codigoPromocion);

        new HttpRegistrarPromocion(this, beanSend, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_REGISTRAR_PROMOCION).execute();
    }

    private void subLlenarAdapterPromociones(long idProceso) {
        // The empty list stays in place when the response object is null or the cast throws, so
        // setAdapter then shows the empty panel.
        ArrayList<BeanPromocion> listPromociones = new ArrayList<>();
        try {
            ArrayList<BeanPromocion> responsePromociones = ((ArrayList<BeanPromocion>)getHttpConexion(idProceso).getHttpResponseObject());
            if (responsePromociones != null)
                listPromociones = responsePromociones;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterPromociones>: " + e.getMessage());
        }
        setAdapter(listPromociones);
    }

    private void subShowDialogActivacion() {
        // The previous code and error are cleared before each show, so a reopened dialog starts
        // blank.
        txtCodigoPromocion.setText("");
        tilMensajeError.setErrorEnabled(false);
        dialogActivacion.show();
        keyboardShow(txtCodigoPromocion);
    }
}
