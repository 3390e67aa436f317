/*
 * Form that adds a new RUC billing record, or edits or deletes an existing one received as JSON.
 * Setup binds the save button, reads the extras and, in edit mode, locks the RUC field and reveals
 * the delete button. Saving validates the fields, copies them into beanFactura, stamps the client
 * id and sends a register request. Deleting sends the bean as it was loaded. subAccDesMensaje
 * finishes with RESULT_OK when either request succeeds, which makes the list screen reload. On an
 * error it shows an alert and keeps the form open.
 */
package com.fenlero.client.activity.factura;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.http.MisRuc.HttpEliminarRuc;
import pe.com.renlerel.http.MisRuc.HttpRegistrarRuc;
import pe.com.renlerel.util.UtilClient;

public class ActFacturaRucEdit extends SDCompactActivity {
    @SDBindView(R.id.edt_txt_ruc) EditText txv_item_ruc;
    @SDBindView(R.id.edt_txt_razonsocial) EditText txv_item_razonSocial;
    @SDBindView(R.id.edt_txt_direccion) EditText txv_item_direccion;
    @SDBindView(R.id.btn_add_ruc) View afr_viewGuardar;
    @SDBindView(R.id.btn_delete_ruc) View afr_viewEliminar;
    @SDBindView(R.id.afre_toolbar) View toolbar_button;

    private static final int PROCESS_REGISTRAR_RUC = 2;
    private static final int PROCESS_ELIMINAR_RUC = 3;
    /**
     * Starts empty for a new entry and is replaced by the parsed bean in edit mode. Saving
     * overwrites only RUC, business name, address and client id, so other fields of a loaded bean
     * are kept.
     */
    BeanFactura beanFactura = new BeanFactura();
    private boolean editar = false;

    @Override
    protected void subSetControles() {
        final ActFacturaRucEdit lActivity = this;

        setContentView(R.layout.activity_factura_ruc_edit);
        setCompactToolbar(R.id.afre_toolbar, true);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(lActivity));
        // The delete button is hidden by default and is shown only when the "editar" extra is
        // true.
        afr_viewEliminar.setVisibility(View.GONE);
        afr_viewGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is checked first and must be non-blank. Then the RUC must have at
                // least 11 characters, so a 10-character "2012345678" fails. The business name is
                // not checked, and the RUC length counts untrimmed characters.
                if (!txv_item_direccion.getText().toString().trim().isEmpty()) { // PREGUNTA SI CONTIENE ALGO
                    if (txv_item_ruc.getText().toString().length() >= 11) {
                        beanFactura.setRuc(txv_item_ruc.getText().toString());
                        beanFactura.setRazonSocial(txv_item_razonSocial.getText().toString());
                        beanFactura.setDireccion(txv_item_direccion.getText().toString());
                        subHttpGrabarRuc(beanFactura);
                    } else {
                        Toast.makeText(context, "Ingrese el RUC valido", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(context, "Es necesario completar todos los campos", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This must run before the editar check below, because that flag is set here.
        readPutExtra();
        if (editar){
            afr_viewEliminar.setVisibility(View.VISIBLE);
            // In edit mode the RUC cannot be changed, so the saved record keeps the RUC it was
            // loaded with.
            txv_item_ruc.setEnabled(false);
            afr_viewEliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subHttpEliminarContacto(beanFactura);
                }
            });
        }
    }

    private void readPutExtra() {
        Bundle bundle = getIntent().getExtras();
        // The add path of the list screen starts this activity with no extras, so getExtras
        // returns null and the form stays empty.
        if(bundle != null) {
            String beanRUC =bundle.getString("beanRUC");
            // getBoolean falls back to false when "editar" is missing.
            editar = bundle.getBoolean("editar");
            beanFactura = BeanMapper.fromJson(beanRUC, BeanFactura.class);
            txv_item_ruc.setText(beanFactura.ruc);
            txv_item_razonSocial.setText(beanFactura.razonSocial);
            txv_item_direccion.setText(beanFactura.direccion);
        }
    }

    @Override
    public void subAccDesMensaje(long process) {

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_REGISTRAR_RUC:
                    case PROCESS_ELIMINAR_RUC:
                        // The empty result Intent signals success. The list screen reacts by
                        // requesting the list again.
                        setResult(RESULT_OK, new Intent());
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_NOMSG:
            case ERROR_MSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_REGISTRAR_RUC:
                    case PROCESS_ELIMINAR_RUC:
                        // The activity stays open with the entered values, so the user can retry
                        // the save or delete.
                        SDDialog.showAlertDialog(context, "Ha ocurrido un error al realizar la operación,por favor vuelva a intentarlo.");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void subHttpEliminarContacto(BeanFactura beanFactura) {
        // Sends the bean as parsed from the extras. This is reachable only in edit mode, where the
        // delete button is visible.
        new HttpEliminarRuc(this, beanFactura, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ELIMINAR_RUC).execute();
    }

    private void subHttpGrabarRuc(BeanFactura beanFactura) {
        // The client id is set just before registering, which ties new and edited records to the
        // current user.
        beanFactura.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        new HttpRegistrarRuc(this, beanFactura, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_REGISTRAR_RUC).execute();
    }

}
