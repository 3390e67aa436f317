/*
 * Collects a phone number and either registers a new client user or updates the phone of the user
 * already cached in ApplicationClass, choosing the mode from the launching intent's extras. The
 * Siguiente button sends one of two HTTP requests, each tagged with a process key.
 * subAccDesMensaje then receives the library callback and routes on that key. A successful
 * registration stores the server ids and master-data queries locally, shows a welcome dialog and
 * navigates on. A successful update writes the client locally, drops the cached user and navigates
 * on. ioClienteUsuario is shared state set by the request methods and read by the result handlers,
 * so a request must always come before its result.
 */
package com.fenlero.client.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.util.UtilOneSignal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.country.CountryCodePicker;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpRegistrarUsuario;
import pe.com.renlerel.http.cliente.HttpActualizarPerfil;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.UtilClient;

public class ActRegistroTelefono extends SDCompactActivity {

    /**
     * Views filled in by the SDBindView annotations from the activity_reg_telefono layout.
     */
    @SDBindView(R.id.art_btn_siguiente)MaterialButton btnSiguiente;
    @SDBindView(R.id.art_edt_telefono)AppCompatEditText edtNumeroTelefono;
    @SDBindView(R.id.art_ccp_country)CountryCodePicker ccpCountryCode;

    /**
     * Kept as a field so the dialog's own Continue listener can dismiss it.
     */
    private AlertDialog dlgDescargarMaestro;

    /**
     * Process keys passed to the HTTP tasks and read back through getIiProcessKey in
     * subAccDesMensaje to tell the two responses apart.
     */
    private int PROCESS_EDITAR_TELEFONO = 2;
    private int PROCESS_DESCARGAR_REGISTROPART = 1;

    /**
     * True means registering a new user, false means updating the phone of the current user;
     * subSetControles sets it and the button handler reads it.
     */
    private boolean flagRegistrar;
    private String email;
    private String nombre;
    private byte[] fotoUsuario;

    /**
     * Built by subHttpRegistrarUsuarioParticular or taken from the cached current user by
     * subHttpActualizarTelefono, then used by subGuardarUsuario, subActualizarDatosCliente and the
     * welcome dialog.
     */
    private BeanClienteUsuario ioClienteUsuario;

    /**
     * These defaults are overwritten in subSetControles, which decides the real mode.
     */
    public ActRegistroTelefono() {
        flagRegistrar = true;
        email = "";
        nombre="";
    }

    @Override
    public void subAccDesMensaje(long process) {

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                // Key 1 means registration, so the response carries the new client ids and master
                // queries to save.
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_DESCARGAR_REGISTROPART) {
                    subValidarGuardarUsuario(process);
                }else if (getHttpConexion(process).getIiProcessKey() == PROCESS_EDITAR_TELEFONO) {
                    // The local update runs before navigation because subGoToMapsActivity finishes
                    // this activity.
                    subActualizarDatosCliente();
                    subGoToMapsActivity();
                }
                break;
            case ERROR_NOMSG:
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_DESCARGAR_REGISTROPART) {
                    subVolverConsultar(process);
                }else if (getHttpConexion(process).getIiProcessKey() == PROCESS_EDITAR_TELEFONO) {
                    subVolverConsultar(process);
                }
                break;
            // An error that carries a message is only logged here; no retry is offered.
            case ERROR_MSG:

                Log.e(TAG, "ERROR_MSG <getHttpResultado>: " + getHttpResultado(process));
                break;
        }
    }

    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_reg_telefono);

        // When Parameters.sinFormato is true the country picker is hidden and the typed digits are
        // sent unformatted; otherwise the picker watches the text field so isValid and the full
        // number reflect what was typed.
        if (!Parameters.sinFormato(context)) {
            ccpCountryCode.registerPhoneNumberTextView(edtNumeroTelefono);
            ccpCountryCode.enableHint(true);
        } else {
            ccpCountryCode.setVisibility(View.GONE);
        }


        //Customizacion de número de celular
        ccpCountryCode.setPhoneNumberInputValidityListener(new CountryCodePicker.PhoneNumberInputValidityListener() {
            @Override
            public void onFinish(CountryCodePicker ccp, boolean isValid) {
                Log.d(TAG, ccp.getPhoneNumber() + " " + (isValid ? "is valid" : "not valid"));
            }
        });

        Bundle oBundle = getIntent().getExtras();

        // A bundle holding an "email" key selects registration, with the name built from
        // first_name and last_name.
        if(oBundle != null && oBundle.containsKey("email")){
            flagRegistrar = true;
            nombre = oBundle.getString("first_name") + " " + oBundle.getString("last_name");
            email = oBundle.getString("email");
            Log.e(TAG,"INFO FACEBOOK: [" + nombre + "], [" + email + "]");
        }else{
            flagRegistrar = false;
            // Edit mode requires a cached current user; its name and email are reused for
            // validation.
            BeanClienteUsuario currentUsuario = ApplicationClass.getInstance().getCurrentUsuario();
            nombre = currentUsuario.getNombreCompleto();
            email = currentUsuario.getEmail();
            Log.e(TAG,"INFO CURRENT USUARIO: [" + nombre + "], [" + email + "]");
        }


        btnSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The keyboard is hidden before the request starts.
                keyboardHide();

                if (flagRegistrar) {
                    subHttpRegistrarUsuarioParticular();
                } else {
                    subHttpActualizarTelefono();
                }
            }
        });

    }

    /**
     * Opens ActCamposDinamicos with the "registrarUsuario" marker, clearing activities above it
     * and finishing this one.
     */
    public void subGoToCamposDinamicos() {

        Intent intent = new Intent(this,ActCamposDinamicos.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CamposDinamicos", "registrarUsuario");
        startActivity(intent);
        finish();
    }

    public void subGoToMapsActivity() {

        // The login preference is reset to an empty string, and finish keeps the back button from
        // returning to this screen.
        SDPreference.fnWrite(context, "PREF_KEY_LOGIN_FACEBOOK", "");
        Intent intent = new Intent(this,ApplicationClass.getInstance().flujoServiceBeforeCreate());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    /*==========TRANSACCIONES==========*/


    public boolean subGuardarUsuario(long process) {

        boolean ioFlag = false;

        try {

            BeanResSuscriptor ldt = (BeanResSuscriptor) getHttpConexion(process).getHttpResponseObject();

            ioClienteUsuario.setIdCliente(ldt.getIdCliente());
            ioClienteUsuario.setIdEmpresa(ldt.getIdEmpresa());
            ioClienteUsuario.setUserTokenId(ldt.getUserTokenId());
            // A freshly registered client starts with no payment in progress.
            ioClienteUsuario.setFlagRealizandoPago(0);

            DaoMaestros ioDaoMaestro = new DaoMaestros(this);

            // DAO errors are forwarded to Crashlytics, and a failure while recording is only
            // printed so it can't break the save.
            DaoMaestros.INotifyError listener = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception error) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }catch (Exception e){e.printStackTrace();}
                }
            };

            if (ioDaoMaestro.fnGrabarClienteApp(ioClienteUsuario, listener)) {
                if (ioDaoMaestro.fnExecuteSqlBatch(ldt.getLstQueryMaestro(), listener)) {
                    ioFlag = true;
                }
            }

        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
        }

        return ioFlag;
    }

    /**
     * Validates in a fixed order, with each failure showing its own toast: all three fields
     * non-empty, then the picker's validity (unless sinFormato), then the email pattern, then the
     * photo requirement. Only then is the user bean built and sent.
     */
    private void subHttpRegistrarUsuarioParticular() {

        String telefono = edtNumeroTelefono.getText().toString().trim();

        // The screen does not ask for a birth date, so today's date is sent in its place.
        String fechaNacimiento = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE);

        boolean isNoValidarFormato = Parameters.sinFormato(context);

        //PATRÓN MAIL
        Pattern pattern = Pattern.compile("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,6}$");
        Matcher mather = pattern.matcher(email);

        if (!telefono.isEmpty() && !nombre.isEmpty() && !email.isEmpty()) {


            if (!isNoValidarFormato && !ccpCountryCode.isValid()) {

                SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));

            } else {

                if (!mather.matches()) {

                    SDToast.showToastCustom(this, getString(R.string.mp_reg_particular_mail_incorrect));

                } else {

                    if (UtilClient.fnIfClientIUseRegistroFoto(this)) {
                        if (fotoUsuario == null) {
                            SDToast.showToastCustom(this, getString(R.string.mp_reg_particular_foto_incorrect));
                            return;
                        }
                    }

                    try {

                        ioClienteUsuario = new BeanClienteUsuario();

                        ioClienteUsuario.setIdCliente(0);
                        ioClienteUsuario.setImage(fotoUsuario);
                        // The company id depends on the client check: a fixed id for
                        // Client.isTaxi5000, otherwise the particular company type.
                        if (Client.isTaxi5000(this)) {
                            ioClienteUsuario.setIdEmpresa(31818);
                        } else {
                            ioClienteUsuario.setIdEmpresa(Configuracion.TIPO_EMPRESA_PARTICULAR);
                        }
                        ioClienteUsuario.setNombreCompleto(nombre);
                        ioClienteUsuario.setDtfechaNacimiento(fechaNacimiento);
                        ioClienteUsuario.setNombres(nombre);
                        ioClienteUsuario.setEmail(email);
                        ioClienteUsuario.setCodigoActivacion("");
                        ioClienteUsuario.setMaterno("");
                        ioClienteUsuario.setPaterno("");
                        // With formatting on, the picker's full international number with a
                        // leading plus is stored instead of the raw digits.
                        ioClienteUsuario.setCelular(isNoValidarFormato ? telefono : ccpCountryCode.getFullNumberWithPlusTrim());
                        ioClienteUsuario.setCodCentroCosto("");
                        // The OneSignal id fills both the client's IMEI field and the config's
                        // imei below.
                        ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                        ioClienteUsuario.setTipoCliente("P");

                        // Device and app metadata travel with the client inside its BeanConfig.
                        BeanConfig oConfig = new BeanConfig();
                        oConfig.setCodApp("A");
                        oConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
                        oConfig.setIdCliente(ioClienteUsuario.getIdCliente());
                        oConfig.setVersionName("3.4.0.3");
                        oConfig.setVersionCode(19);
                        oConfig.setDeviceName(SDPhone.getDeviceName());
                        oConfig.setVersionSDK(Build.VERSION.SDK_INT);
                        oConfig.setImei(UtilOneSignal.fnOneSignalID());
                        oConfig.setUpdateImei(true);
                        ioClienteUsuario.setClientConfig(oConfig);

                        Log.i(this.getClass().getSimpleName(), "subHttpRegistrarUsuarioParticular.ioClienteUsuario[" + BeanMapper.toJson(ioClienteUsuario) + "]");

                        // The sign-up event is recorded before the request is sent, so it fires
                        // even if registration later fails.
                        subSendAnswer();

                        // Key PROCESS_DESCARGAR_REGISTROPART routes the response to
                        // subValidarGuardarUsuario.
                        new HttpRegistrarUsuario(this, ioClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGAR_REGISTROPART)
                                .execute();

                    } catch (Exception e) {

                        Log.e("ActRegistroParticular", "Error <subHttpRegistrarUsuarioParticular>: " + e.getMessage());

                    }

                }
            }
        } else {
            SDToast.showToastCustom(this, getString(R.string.mg_datos_requeridos));
        }
    }

    private void subHttpActualizarTelefono() {

        boolean isNoValidarFormato = Parameters.sinFormato(context);

        String telefono = edtNumeroTelefono.getText().toString().trim();

        // For Client.isIvanCar or Client.isVets the number must be exactly 10 characters; for
        // example, 9 digits show the format toast. This check runs before the emptiness check, so
        // an empty field also gets the format toast for these clients.
        if ((Client.isIvanCar(context) || Client.isVets(context)) && telefono.length()!=10) {
            SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));
            return;
        }

        if (telefono.isEmpty()) {

            SDDialog.showAlertDialog(this, getString(R.string.mp_reg_phone_subtitle));

        } else {

            if (!isNoValidarFormato && !ccpCountryCode.isValid()) {

                SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));

            } else {

                try {

                    // The cached current user object is changed in place, so the edits are visible
                    // through ApplicationClass before the server answers.
                    ioClienteUsuario = ApplicationClass.getInstance().getCurrentUsuario();

                    ioClienteUsuario.setCelular(telefono);

                    // For the three listed clients, or when sinFormato is true, the raw digits are
                    // kept; otherwise the picker's number with a plus replaces them.
                    if (!Client.isIvanCar(context) && !Client.isVets(context) && !Client.isNancyCar(context) && !isNoValidarFormato) {
                        ioClienteUsuario.setCelular(ccpCountryCode.getFullNumberWithPlusTrim());
                    } else {
                        ioClienteUsuario.setCelular(telefono);
                    }

                    // A missing or empty birth date is filled with today's date before sending.
                    if (ioClienteUsuario.getDtfechaNacimiento() == null || ioClienteUsuario.getDtfechaNacimiento().equals("")) {
                        ioClienteUsuario.setDtfechaNacimiento(SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE));
                    }

                    ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());

                    // Key PROCESS_EDITAR_TELEFONO routes the response to subActualizarDatosCliente
                    // and navigation.
                    new HttpActualizarPerfil(this, ioClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_EDITAR_TELEFONO)
                            .execute();
                } catch (Exception e) {

                    Log.e(this.getClass().getSimpleName(), "Error <subHttpEditarPerfil>: " + e.getMessage());
                }
            }
        }
    }


    /**
     * Persists the updated client locally, then clears the cached current user held in
     * ApplicationClass.
     */
    private void subActualizarDatosCliente() {

        DaoMaestros ioDaoMaestro = new DaoMaestros(this);

        ioDaoMaestro.fnActualizarCliente(ioClienteUsuario);

        ApplicationClass.getInstance().setCurrentUsuario(null);
    }

    /**
     * Welcome dialog showing the registered name; its Continue button is the only shown way onward
     * after a successful registration save.
     */
    private void subMostrarNombreDescargarMaestros() {

        SDDialogBuilder ioDialogBuilderInfo = new SDDialogBuilder(
                context, getString(R.string.msg_bienvenido) + ioClienteUsuario.getNombreCompleto());

        ioDialogBuilderInfo.setPositiveButton(getString(R.string.msg_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dlgDescargarMaestro.dismiss();

                subGoToMapsActivity();
            }
        });

        dlgDescargarMaestro = ioDialogBuilderInfo.getAlertDialog();
        dlgDescargarMaestro.show();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Records the sign-up event with a flag telling whether Parameters.loginFacebook is set for
     * this context.
     */
    private void subSendAnswer() {

        if (Parameters.loginFacebook(context)) {
            ApplicationClass.setAnswerSignUpEvent(ioClienteUsuario.getNombreCompleto(), true);
        } else {
            ApplicationClass.setAnswerSignUpEvent(ioClienteUsuario.getNombreCompleto(), false);
        }
    }

    private void subValidarGuardarUsuario(long process) {

        // On a failed local save the user only sees a toast and stays on this screen.
        if (subGuardarUsuario(process)) {
            subMostrarNombreDescargarMaestros();
        } else {
            SDToast.showToastCustom(this, getString(R.string.msg_no_guarda_datos_equipo));
        }
    }

    /**
     * Shows a bottom-sheet notice; its click listener compares the process argument with the two
     * process keys and re-runs the matching request method.
     */
    private void subVolverConsultar(final long process) {
        SDDialog.showDialogBottomSheetListener(context, getString(R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (process == PROCESS_DESCARGAR_REGISTROPART) {
                    subHttpRegistrarUsuarioParticular();
                }else if (process == PROCESS_EDITAR_TELEFONO) {
                    subHttpActualizarTelefono();
                }
            }
        });
    }

}
