/*
 * Shows the current client's saved RUC billing records in a list, lets the user add or edit one,
 * and hands a chosen record back to the calling screen. Setup reads the launch extras and requests
 * the list over HTTP. The library reports the reply through subAccDesMensaje, and a successful
 * PROCESS_LISTAR_RUC reply either builds the adapter on first load or swaps its data on later
 * loads. Adding and editing both open ActFacturaRucEdit with request code 1, and a RESULT_OK from
 * it triggers a fresh list request. Selecting a row finishes this screen with RESULT_OK and the
 * record as JSON.
 */
package com.fenlero.client.activity.factura;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.Contactos.AdapterMisRucv2;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.http.MisRuc.HttpListarRuc;
import pe.com.renlerel.listener.OnItemSelectedMultiListener;
import pe.com.renlerel.util.UtilClient;

public class ActFacturaRuc extends SDCompactActivity {
    @SDBindView(R.id.amr_rcvMisRuc)
    RecyclerView rcvMisRuc;
    @SDBindView(R.id.item_mr_txvNumeroRuc)
    View txv_item_numeroRuc;
    @SDBindView(R.id.item_mr_txvRazonSocial)
    View txv_item_razonSocial;
    @SDBindView(R.id.afr_viewGuardar)
    View afr_viewGuardar;
    private AdapterMisRucv2 adapterMisRucv2;
    private BeanFactura beanMiRuc;
    /**
     * Filled from the EXTRA_KEY_IS_FACTURA_SERVICES extra in readPutExtra, and stays false when
     * the extra is absent.
     */
    private Boolean isFlujoSoolicitarServicio = false;
    private boolean listVisible = true;
    /**
     * Read from the EXTRA_KEY_IS_FACTURA_MODO extra and sent back under the same key by onFinish.
     * It stays an empty string when the launcher passed none.
     */
    private String modo = "";

    /**
     * Key handed to HttpListarRuc and compared with getIiProcessKey in subAccDesMensaje, so the
     * list reply can be told apart from any other request.
     */
    private static final int PROCESS_LISTAR_RUC = 1;

    private final int numero;

    public ActFacturaRuc() {
        numero = 1;
        beanMiRuc = new BeanFactura();
    }

    /*Listener de Item en el menu izquierdo superior*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar back arrow returns RESULT_CANCELED with no record, only the mode
                // extra.
                onFinish(Activity.RESULT_CANCELED, null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void subAccDesMensaje(long process) {

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        // Only successful replies do anything. The error branches for the list request are empty,
        // so a failed refresh leaves the current rows on screen.
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_LISTAR_RUC:
                        setAdapterRuc(process);
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_LISTAR_RUC:
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_MSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_LISTAR_RUC:
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the record under EXTRA_KEY_IS_FACTURA_DATA only when one is given, but always adds the
     * mode. Row selection does not pass through here.
     */
    private void onFinish(int result, BeanFactura beanMisRuc) {
        Intent intent = new Intent();
        if (beanMisRuc != null) {
            intent.putExtra("EXTRA_KEY_IS_FACTURA_DATA", BeanMapper.toJson(beanMisRuc));
        }
        intent.putExtra("EXTRA_KEY_IS_FACTURA_MODO", modo);
        setResult(result, intent);
        finish();
    }

    private void readPutExtra() {
        Bundle lBundle = getIntent().getExtras();
        if (lBundle != null) {
            isFlujoSoolicitarServicio = lBundle.getBoolean("EXTRA_KEY_IS_FACTURA_SERVICES", false);
            modo = lBundle.getString("EXTRA_KEY_IS_FACTURA_MODO", "");
        }
    }

    @Override
    protected void subSetControles() {
        final ActFacturaRuc lActivity = this;

        setContentView(R.layout.activity_factura_ruc);
        setCompactToolbar(R.id.afr_toolbar, true);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(lActivity));

        readPutExtra();
        // The list is requested on every setup. Rows appear later, when the reply reaches
        // subAccDesMensaje.
        subHttpListarRuc();
        afr_viewGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(lActivity.context, ActFacturaRucEdit.class);
                // Uses the same request code as the edit path, so onActivityResult treats add and
                // edit alike.
                lActivity.startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // ActFacturaRucEdit sets RESULT_OK only after a register or delete succeeds, so the
            // list is reloaded to show that change.
            if (resultCode == Activity.RESULT_OK){
                subHttpListarRuc();
            }
            if (resultCode == Activity.RESULT_CANCELED){
                keyboardHide();
            }
        }
    }
    /*Notifica al adapdor de la nueva actualización recibida*/
    private void setAdapterRuc(long process) {
        BeanMisRuc beanMisRuc = (BeanMisRuc) getHttpConexion(process).getHttpResponseObject();
        Log.i("Log","ubicar_json"+BeanMapper.toJson(beanMisRuc));
        try {
            // Any exception here, including a null response object, is caught and only logged, so
            // the list keeps its old contents.
            beanMisRuc.setDefaults();
            // The adapter, its listener and the layout manager are built once. Later reloads only
            // swap the data.
            if (adapterMisRucv2 == null) {
                adapterMisRucv2 = new AdapterMisRucv2(beanMisRuc.getLstRucFactura(), new OnItemSelectedMultiListener() {
                    @Override
                    public void onItemSelected(int optionType, Object object) {
                        // The adapter reports type 0 for an edit request and type 1 for a
                        // selection of the row's record.
                        switch (optionType) {
                            case 0:
                                beanMiRuc = (BeanFactura) object;
                                Log.i("Log", "itemobjeto" + BeanMapper.toJson(beanMiRuc));
                                Intent intent = new Intent(context, ActFacturaRucEdit.class);
                                // ActFacturaRucEdit parses "beanRUC" to prefill its form, and
                                // "editar" makes it lock the RUC field and show its delete button.
                                intent.putExtra("beanRUC",BeanMapper.toJson(beanMiRuc));
                                intent.putExtra("editar",true);
                                startActivityForResult(intent, 1);
                                break;
                            case 1:
                                beanMiRuc = (BeanFactura) object;
                                String json = BeanMapper.toJson(beanMiRuc);
                                Intent intentr = new Intent();
                                // A selection is returned under "ruc_seleccionado" without the
                                // mode extra, unlike the keys used by onFinish.
                                intentr.putExtra("ruc_seleccionado", json);
                                setResult(Activity.RESULT_OK, intentr);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
                rcvMisRuc.setLayoutManager(new LinearLayoutManager(this));
                rcvMisRuc.setAdapter(adapterMisRucv2);
            } else {
                adapterMisRucv2.swap(beanMisRuc.getLstRucFactura());
            }
        } catch (Exception ex) {
            Log.i("Log", "BeanMisRuc es null");
        }
    }

    private void subHttpListarRuc() {
        BeanMisRuc beanMisRuc = new BeanMisRuc();
        // The list is filtered by the client id of the current user, so a current user must be set
        // before this screen opens.
        beanMisRuc.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        new HttpListarRuc(this, beanMisRuc, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_LISTAR_RUC).execute();
    }
}
