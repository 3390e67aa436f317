/*
 * Lets the user search the company's passengers, pick one and return that passenger to the calling
 * screen as a result intent. subSetControles wires the views once. The search button or the
 * keyboard search action sends the typed text to HttpListarPasajeros, and its reply comes back
 * through subAccDesMensaje to fill the list or the empty view. Selecting a row opens a
 * confirmation sheet, and confirming calls onFinish. onFinish either finishes at once or, when the
 * passenger has no phone, opens the phone dialog, whose accept button stores the number and calls
 * onFinish again.
 */
package com.fenlero.client.activity.pasajero;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterPasajero;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.http.pasajero.HttpListarPasajeros;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class ActPasajeroEmpresa extends SDCompactActivity implements View.OnClickListener, OnItemSelectedListener {

    /**
     * Tag sent with the list request and matched in subAccDesMensaje to tell its reply apart from
     * other requests.
     */
    public static final int PROCESS_LISTAR_PASAJERO = 1;

    @SDBindView(R.id.acp_btnBuscarPasajero)
    View btnBuscar;
    @SDBindView(R.id.acp_edtBusquedaPasajero)
    EditText edtBusqueda;
    @SDBindView(R.id.acp_rcvPasajero)
    RecyclerView rcvPasajero;
    @SDBindView(R.id.ahc_layout_empty)
    View viewEmpty;
    @SDBindView(R.id.ve_img)
    ImageView viewEmptyImage;
    @SDBindView(R.id.ve_title)
    TextView viewEmptyTitle;

    private AdapterPasajero adapterPasajero;

    /**
     * Passenger chosen from the list; set in onItemSelected before any path reaches onFinish or
     * the phone dialog, which both read it.
     */
    private BeanPasajero itemPasajero;

    /**
     * Built once in subCreateDialogCelular and reused; txvCelular is the phone field inside it.
     */
    private AlertDialog dialogCelular;
    private EditText txvCelular;

    @Override
    public void onClick(View view) {
        if (view == btnBuscar) {
            // The raw text is sent untrimmed, and an empty string still sends a request.
            String keyword = edtBusqueda.getText().toString();
            subHttpListarPasajeros(keyword);
        }
    }

    @Override
    public void onItemSelected(Object text) {
        itemPasajero = (BeanPasajero) text;
        setPasajero(itemPasajero);
    }

    @Override
    public void subAccDesMensaje(long idSolicitud) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        // Only a successful list reply does anything; both error branches match the key and then
        // do nothing, so the screen keeps whatever it showed before.
        switch (getIdHttpResultado(idSolicitud)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(idSolicitud).getIiProcessKey()) {
                    case PROCESS_LISTAR_PASAJERO:
                        subLlenarAdapterPasajero(idSolicitud);
                        break;
                }
                break;
            case ERROR_MSG:
                switch (getHttpConexion(idSolicitud).getIiProcessKey()) {
                    case PROCESS_LISTAR_PASAJERO:
                        break;
                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(idSolicitud).getIiProcessKey()) {
                    case PROCESS_LISTAR_PASAJERO:
                        break;
                }
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_pasajero_empresa);
        setCompactToolbar(R.id.ahc_toolbar, true);

        rcvPasajero.setLayoutManager(new LinearLayoutManager(ActPasajeroEmpresa.this));
        // A missing extras bundle throws and is caught, leaving the toolbar without a subtitle; a
        // missing key yields the empty default, which the blank check also skips.
        try {
            String nombreCliente = "" + getIntent().getExtras().getString("KEY_PASAJERO", "");
            if (!nombreCliente.trim().isEmpty()) {
                setSubtitle(nombreCliente);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        btnBuscar.setOnClickListener(this);

        edtBusqueda.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Routes the keyboard search action through the button so both paths share
                // onClick; returning true consumes the action, and any other action is left to
                // default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    btnBuscar.performClick();
                    return true;
                }
                return false;
            }
        });

        // Sets the empty view's image and text before any search; only setAdapter changes its
        // visibility.
        configInitView();

        subCreateDialogCelular();

    }

    private void configInitView() {
        viewEmptyImage.setImageResource(R.drawable.ic_view_search_person);
        viewEmptyTitle.setText(getString(R.string.mp_no_se_encontraron_resultados));
    }

    private void subCreateDialogCelular() {
        SDDialogBuilder builderCelular = new SDDialogBuilder(ActPasajeroEmpresa.this, R.layout.dialog_celular, R.string.msg_detalle_del_servicio);
        builderCelular.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String celular = txvCelular.getText().toString();
                // Only an exactly empty string is rejected; spaces pass as a phone number.
                if (celular.equals("")) {
                    SDToast.showToastCustom(context, "Porfavor ingresar un numero de celular");
                } else {
                    dialogCelular.dismiss();
                    // Storing the number before calling onFinish again makes its phone check pass,
                    // so the second call rebuilds the result with the phone and finishes. Example:
                    // telefono "" on confirm shows this dialog, and typing a number and accepting
                    // reruns onFinish, which now calls finish().
                    itemPasajero.setTelefono(celular);
                    onFinish(Activity.RESULT_OK);
                }
            }
        });
        dialogCelular = builderCelular.getAlertDialog();
        txvCelular = (EditText) builderCelular.findViewById(R.id.res_cal_edt_celular);
    }

    private void onFinish(int result) {
        Intent intent = new Intent();

        // Numeric ids are sent as strings, so callers must read these extras with getString.
        String idPax = Integer.toString(itemPasajero.getIdPasajero());
        String idCC = Integer.toString(itemPasajero.getIdCentroCosto());
        String i040 = Integer.toString(itemPasajero.getI040_Visita());

        intent.putExtra("ExtraKeyPasajero", itemPasajero.getNombreCompleto());
        intent.putExtra("ExtraKeyIdPasajero", idPax);
        intent.putExtra("ExtraKeyCcPasajero", itemPasajero.getCentroCosto());
        intent.putExtra("ExtraKeyIdCcPasajero", idCC);
        intent.putExtra("ExtraKeyTelfPasajero", itemPasajero.getTelefono());
        intent.putExtra("ExtraKeyI040Pasajero", i040);
        intent.putExtra("ExtraKeyFlagPasajero", "2");
        intent.putExtra("EXTRA_KEY_PASAJERO_CORREO", "");

        // The result is set before the phone check, so this intent is already in place while the
        // dialog is open and is replaced when onFinish runs again.
        setResult(result, intent);

        // Without a phone number the passenger is asked for one before closing
        if (itemPasajero.getTelefono().equals("")) {
            dialogCelular.show();
        } else {
            finish();
        }
    }

    private void setAdapter(List<BeanPasajero> lista) {
        // A new adapter is created for each non-empty result; an empty list hides the list and
        // shows the empty view, leaving the old adapter attached but hidden.
        if (lista.size() > 0) {
            adapterPasajero = new AdapterPasajero(lista, this, this);
            rcvPasajero.setAdapter(adapterPasajero);
            rcvPasajero.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            rcvPasajero.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only an accept listener is supplied, so cancelling the sheet leaves itemPasajero set but
     * returns nothing.
     */
    public void setPasajero(final BeanPasajero item) {
        View.OnClickListener pListenerTrue = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish(Activity.RESULT_OK);
            }

        };
        SDDialog.showDialogBottomSheetListenerWithCancel(context, "¿Deseas asignar a " + item.getNombreCompleto() + " como pasajero?", pListenerTrue);
    }

    private void subHttpListarPasajeros(String nombre) {
        BeanPasajero bean = new BeanPasajero();
        // The filter combines the logged-in user's client and company ids with the typed name,
        // which goes into the apellidoNombre field.
        bean.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        bean.setIdEmpresa(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
        bean.setApellidoNombre(nombre);

        HttpListarPasajeros http_c = new HttpListarPasajeros(this, bean, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_LISTAR_PASAJERO);
        http_c.execute();
    }

    private void subLlenarAdapterPasajero(long idSolicitud) {
        ArrayList<BeanPasajero> data = new ArrayList<>();
        try {
            // A null response or a failed cast or read leaves the empty list, so setAdapter shows
            // the empty view instead of failing.
            BeanPasajero response = (BeanPasajero) getHttpConexion(idSolicitud).getHttpResponseObject();
            if (response != null) {
                data = response.getListaPasajero();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterHistCarreras>: " + e.getMessage());
        }
        setAdapter(data);
    }

}
