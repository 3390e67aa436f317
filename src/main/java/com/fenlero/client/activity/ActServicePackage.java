/*
 * Edits the delivery details of one service before it is sent back to the screen that opened it.
 * subObtenerExtras reads the service detail and tariff from JSON extras. The form is then filled
 * with the origin, the destination, their references, the total in the tariff's currency and any
 * saved contact. On save, the contact name and phone are checked in turn; only when all checks
 * pass are the form values copied onto the same detail object, which is returned as JSON with
 * RESULT_OK.
 */
package com.fenlero.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenlero.client.R;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.country.CountryCodePicker;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTarifa;

public class ActServicePackage extends SDCompactActivity implements CountryCodePicker.OnPreListenerShowDialog {

    /*        AGREGAR SERVICIO            */

    @SDBindView(R.id.detalles_envio_floating_save)
    View vBSS_Save;

    /**
     * Registered with the country picker below, so the picker can read and validate the number
     * typed here.
     */
    @SDBindView(R.id.detalles_envio_txv_phone_destino)
    AppCompatEditText vBSS_ContactoPhone;

    @SDBindView(R.id.detalles_envio_txv_name_destino)
    EditText vBSS_ContactoName;

    @SDBindView(R.id.detalles_envio_ccp_country)
    CountryCodePicker vBSS_CountryPicker;

    @SDBindView(R.id.dde_txvOrigen)
    TextView dlgDDE_txvOrigen;

    @SDBindView(R.id.dde_txvDestino)
    TextView dlgDDE_txvDestino;

    @SDBindView(R.id.dde_edtRefOrigen)
    EditText dlgDDE_edtRefOrigen;

    @SDBindView(R.id.dde_edtRefDestino)
    EditText dlgDDE_edtRefDestino;

    @SDBindView(R.id.dde_edtInstruccionesOrigen)
    EditText edtInstruccionesOrigen;

    @SDBindView(R.id.dde_edtInstruccionesDestino)
    EditText edtInstruccionesDestino;

    @SDBindView(R.id.detalles_envio_txvTotalServicio)
    TextView txvTotalServicio;

    private BeanServicioDet beanServDetPutExtra;

    /*        AGREGAR SERVICIO            */
    private BeanTarifa beanTarifa = new BeanTarifa();

    @Override
    public void onPreShowDialogPicker() {
        // Called by the country picker just before it opens its dialog, so the keyboard does not
        // cover the list.
        keyboardHideForce();
    }

    @Override
    protected void subSetControles()
    {
        setContentView(R.layout.activity_package);
        setCompactToolbar(R.id.ap_toolbar, true);

        // Extras must be parsed before the form is filled, because subShowDialogDetalleEnvio reads
        // both beans.
        subObtenerExtras();
        subCreateDialogDetalleEnvio();
        subShowDialogDetalleEnvio();
    }

    /**
     * Falls back to the app's ms_money string when the tariff has no symbol, whether it is null or
     * empty. For example, "" becomes getString(R.string.ms_money), while a non-empty symbol is
     * returned unchanged.
     */
    private String getMoney(String simboloMoneda)
    {
        if(simboloMoneda != null && !simboloMoneda.isEmpty()){
            return simboloMoneda;
        } else {
            return getString(R.string.ms_money);
        }
    }

    private void subCreateDialogDetalleEnvio(){
        vBSS_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sContacto = vBSS_ContactoName.getText().toString();
                // The full number with its country prefix, taken from the picker rather than from
                // the raw phone field.
                String sTelefono = vBSS_CountryPicker.getFullNumberWithPlusTrim();

                // Checks run in order and stop at the first failure: an empty name, then an empty
                // phone after trimming, then an invalid format. Each failure shows its own toast
                // and moves focus to the field at fault.
                if(sContacto.equals("")){
                    SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_nombre_obligatorio));
                    vBSS_ContactoName.requestFocus();
                }else if(vBSS_ContactoPhone.getText().toString().trim().equals("")){
                    SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio));
                    vBSS_ContactoPhone.requestFocus();
                }else if(!vBSS_CountryPicker.isValid()){
                    SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));
                    vBSS_ContactoPhone.requestFocus();
                }else if(vBSS_CountryPicker.isValid()){
                    beanServDetPutExtra.setReferencia(dlgDDE_edtRefOrigen.getText().toString());
                    beanServDetPutExtra.setReferenciaDestino(dlgDDE_edtRefDestino.getText().toString());
                    beanServDetPutExtra.setClienteCargo(vBSS_ContactoName.getText().toString());
                    beanServDetPutExtra.setNumeroContacto(sTelefono);
                    beanServDetPutExtra.setObservacion(edtInstruccionesOrigen.getText().toString());
                    beanServDetPutExtra.setInstruccion(edtInstruccionesDestino.getText().toString());
                    keyboardHideForce();

                    Intent intent = new Intent();
                    // The edited detail goes back under the same key it arrived with, so the
                    // caller reads it the same way it wrote it.
                    intent.putExtra("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", BeanMapper.toJson(beanServDetPutExtra));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        vBSS_CountryPicker.setOnPreListenerShowDialog(this);
        // This must be registered for isValid and getFullNumberWithPlusTrim to reflect the typed
        // number.
        vBSS_CountryPicker.registerPhoneNumberTextView(vBSS_ContactoPhone);
        vBSS_CountryPicker.setPhoneNumberInputValidityListener(new CountryCodePicker.PhoneNumberInputValidityListener() {
            @Override
            public void onFinish(CountryCodePicker ccp, boolean isValid) {
            }
        });
    }

    public void subObtenerExtras(){
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String sBeanPutExtra = extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE");
            String sTarifaExtra = extras.getString("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA");
            beanServDetPutExtra = BeanMapper.fromJson(sBeanPutExtra, BeanServicioDet.class);
            // If either extra is missing, fromJson gets a null string; when there are no extras at
            // all, both beans keep their previous values.
            beanTarifa = BeanMapper.fromJson(sTarifaExtra, BeanTarifa.class);
        }
    }

    private void subShowDialogDetalleEnvio(){
        String mCurrencySymbol = getMoney(beanTarifa.getCurrencySymbol());

        dlgDDE_txvOrigen.setText(beanServDetPutExtra.getDirOrigen());
        dlgDDE_edtRefOrigen.setText(beanServDetPutExtra.getReferencia());
        dlgDDE_txvDestino.setText(beanServDetPutExtra.getDirDestino());
        dlgDDE_edtRefDestino.setText(beanServDetPutExtra.getReferenciaDestino());

        dlgDDE_edtRefOrigen.requestFocus();

        // Shows the symbol, a space and the total formatted to 2 decimals.
        txvTotalServicio.setText(String.format("%s %s", mCurrencySymbol, Utilitario.fnFormatDecimal(beanServDetPutExtra.getTotalServicio(), 2)));

        // Expects a non-null saved number; the picker is pre-filled only when the number has text
        // after trimming, so an empty one leaves the default country.
        if(!beanServDetPutExtra.getNumeroContacto().trim().isEmpty()){
            vBSS_CountryPicker.setFullNumber(beanServDetPutExtra.getNumeroContacto());
        }

        vBSS_ContactoName.setText(beanServDetPutExtra.getClienteCargo());
    }

}
