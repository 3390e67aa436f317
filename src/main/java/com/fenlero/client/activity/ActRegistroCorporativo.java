/*
 * Runs a two-step sign-up for a corporate client. It first validates an activation code and then
 * registers the user, whose data comes back from that check. subSetControles shows only the code
 * section; a successful code check fills ioClienteUsuario and reveals the registration form.
 * Registering sends that same object and saves the server's reply to the local database. A welcome
 * dialog then leads to subValidateCamposDinamicosAndGoTo. Each HTTP request is tagged with a
 * PROCESS_* key, and subAccDesMensaje routes every finished request by that key and by result
 * kind. ioClienteUsuario is the state that all steps share.
 */
package com.fenlero.client.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.util.UtilOneSignal;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.http.HttpRegistrarUsuario;
import pe.com.renlerel.http.HttpValidarCorporativo;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

public class ActRegistroCorporativo extends SDCompactActivity {

    /**
     * Kept as a field so the dialog's own button listener can dismiss it; it is assigned just
     * before show().
     */
    private AlertDialog dlgDescargarMaestro;
    /**
     * Null until a code check returns a client. It is then replaced by that response object,
     * completed from the form and the server's reply, and serialized for later requests.
     */
    private BeanClienteUsuario ioClienteUsuario;

    @SDBindView(R.id.regc_btn_reg)
    Button buttonRegistrar;

    @SDBindView(R.id.regc_edt_nombre)
    EditText edtNombres;
    /**
     * Holds the value checked as the PIN (at least 6 characters) and sent with setDni.
     */
    @SDBindView(R.id.regc_edt_pin)
    EditText edtDni;
    @SDBindView(R.id.regc_edt_email)
    EditText edtEmail;
    @SDBindView(R.id.regc_edt_contra)
    EditText edtPassword;
    @SDBindView(R.id.regc_edt_empresa)
    EditText edtEmpresa;
    @SDBindView(R.id.regc_edt_codigo_activacion)
    EditText edtCodigo;

    @SDBindView(R.id.regc_chk_terminos)
    CheckBox chkTerminos;
    @SDBindView(R.id.regc_txv_terminos)
    TextView txvTerminos;

    @SDBindView(R.id.regc_lyt_terminos_condiciones)
    LinearLayout lytTerminoCondiciones;
    @SDBindView(R.id.regc_lyt_registro_corporativo)
    LinearLayout lytRegistro;
    @SDBindView(R.id.regc_lyt_codigo_activacion)
    LinearLayout lytCodigoActivacion;

    @SDBindView(R.id.regc_btn_codigo_activacion)
    Button btnCodigoActivacion;

    /**
     * Request keys passed to each HTTP task and read back through getIiProcessKey() in
     * subAccDesMensaje; they must stay distinct for routing to work.
     */
    private final int PROCESS_CODIGO_ACTIVACION = 5;
    private final int PROCESS_DESCARGAR_MAESTROS = 2;
    private final int PROCESS_ENVIAR_EMAIL = 3;
    private final int PROCESS_OBTENER_CONFIGURACIONES = 4;
    private final int PROCESS_REGISTRO_CORPORATIVO = 6;

    private Context thisContext = this;

    public ActRegistroCorporativo() {
        super();
    }

    /**
     * Callback for every finished request. It branches first on the result kind, then on the
     * request's key. OK_NOMSG handles all four keys. OK_MSG handles only configuration and
     * activation code. The error kinds act only on configuration (ERROR_MSG, ERROR_NOMSG) and
     * master data (ERROR_NOMSG). Any other pairing, such as a failed registration, does nothing
     * here.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");
        switch (getIdHttpResultado(process)) {
            case OK_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_DESCARGAR_MAESTROS:
                        subGuardarDataMaestra(process);
                        break;
                    case PROCESS_CODIGO_ACTIVACION:
                        subResponseHttpValidarCodigoActivacion(process);
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        Log.i(this.getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        Util.fnUpdatePreferenceImeiUpdate(thisContext);
                        subGuardarParametrosConfig((BeanConfig) getHttpConexion(process).getHttpResponseObject());
                        break;
                    case PROCESS_REGISTRO_CORPORATIVO:
                        subValidarGuardarUsuario(process);
                        break;
                }
                break;
            // Master-data failure offers a retry. A configuration failure still saves an empty
            // configuration, so the flow goes on to the next screen.
            case ERROR_NOMSG:
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_DESCARGAR_MAESTROS) {
                    subVolverConsultar(process);
                } else if (getHttpConexion(process).getIiProcessKey() == PROCESS_OBTENER_CONFIGURACIONES) {
                    subGuardarParametrosConfig(null);
                }
                break;
            case ERROR_MSG:
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_OBTENER_CONFIGURACIONES) {
                    subGuardarParametrosConfig(null);
                }
                break;
            // With a message, the configuration and code-check results are handled exactly as in
            // OK_NOMSG.
            case OK_MSG:
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_OBTENER_CONFIGURACIONES) {
                    Log.i(this.getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                    Util.fnUpdatePreferenceImeiUpdate(thisContext);
                    subGuardarParametrosConfig((BeanConfig) getHttpConexion(process).getHttpResponseObject());
                } else if (getHttpConexion(process).getIiProcessKey() == PROCESS_CODIGO_ACTIVACION) {
                    subResponseHttpValidarCodigoActivacion(process);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the layout, then wires the buttons. It starts with only the activation-code block
     * visible; the registration block and the terms block stay hidden until subShowDataClient
     * succeeds.
     */
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_reg_corporativo);
        subSetearTextoClickeable();
        buttonRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpRegistrarUsuarioCorporativo();
            }
        });
        btnCodigoActivacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpValidarCodigoActivacion();
            }
        });

        // Habilitamos o deshabilitamos la opcion registrar sin los terminos y condiciones
        chkTerminos.setChecked(false);
        // Registration starts disabled and unchecked; the listener below keeps the button's
        // enabled state equal to the checkbox state, so the request can only start after the terms
        // are accepted.
        buttonRegistrar.setEnabled(false);
        buttonRegistrar.setEnabled(false);

        chkTerminos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonRegistrar.setEnabled(true);
                } else {
                    buttonRegistrar.setEnabled(false);
                }
            }
        });

        lytTerminoCondiciones.setVisibility(View.GONE);
        lytRegistro.setVisibility(View.GONE);
        lytCodigoActivacion.setVisibility(View.VISIBLE);
    }

    /**
     * CLEAR_TOP plus finish() removes this screen, so going back does not return to the
     * registration form. The extra value tells the target screen which flow it was opened from.
     */
    public void subGoToCamposDinamicos() {
        Intent intent = new Intent(this, ActCamposDinamicos.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CamposDinamicos", "registrarUsuario");
        startActivity(intent);
        finish();
    }

    /**
     * The target class is chosen at run time by ApplicationClass.flujoServiceBeforeCreate().
     */
    public void subGoToMapsActivity() {
        Intent intent = new Intent(this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Replaces all local master data with the response. The saves are chained with &&, so the
     * first one that returns false skips the rest and shows a retry toast. In that case the
     * configuration request is never sent and there is no navigation.
     */
    private void subGuardarDataMaestra(long process) {
        Log.v(this.getClass().getSimpleName(), "subGuardarDataMaestra");
        // Obtenemos los datos maestros desde el responseHttp
        BeanDescMaestros responseMaestros = (BeanDescMaestros) getHttpConexion(process).getHttpResponseObject();
        DaoMaestros daoMaestros = new DaoMaestros(this);
        // Borramos todos los datos de la base de datos
        daoMaestros.fnBorrarDatosBD();
        // Insertamos los datos maestros
        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);
        if (daoTipoServicio.fnGrabarTipoServicio(responseMaestros.getListBeanTServicio())
                && daoMaestros.fnGrabarParametro(responseMaestros.getListParametro())
                && daoMaestros.fnGrabarMotivoCancelacion(responseMaestros.getListMotivoCancelacion())
                && daoMaestros.fnGrabarLugaresFavorito(responseMaestros.getListLugarFavorito())
                && daoMaestros.fnGrabarFavAll(responseMaestros.getListBeanFavoritos())
                && daoMaestros.fnGrabarTipoPago(responseMaestros.getListBeanTipoPago())) {
            subHttpObtenerConfiguraciones();
        } else {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        }
    }

    /**
     * Stores the configuration as JSON under "ConfiguracionServicio", or an empty string for null.
     * If serialization throws, it writes the empty string instead. Either way the user is always
     * sent on to the next screen.
     */
    private void subGuardarParametrosConfig(BeanConfig beanConfig) {
        try {
            SDPreference.fnWrite(this, "ConfiguracionServicio", beanConfig != null ? BeanMapper.toJson(beanConfig) : "");
            subValidateCamposDinamicosAndGoTo();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "EROR <subGuardarParametrosConfig>:" + e.getMessage());
            SDPreference.fnWrite(this, "ConfiguracionServicio", "");
            subValidateCamposDinamicosAndGoTo();
        }
    }

    /**
     * Copies client id, company id and token from the registration reply into ioClienteUsuario and
     * resets the payment flag to 0. It then saves the client locally and runs the reply's SQL
     * batch. Because of &&, the batch only runs if the client save returned true. Any exception,
     * such as a null reply or a failed cast, returns false.
     */
    public boolean subGuardarUsuario(long process) {
        try {
            BeanResSuscriptor obj = (BeanResSuscriptor) getHttpConexion(process).getHttpResponseObject();
            ioClienteUsuario.setIdCliente(obj.getIdCliente());
            ioClienteUsuario.setIdEmpresa(obj.getIdEmpresa());
            ioClienteUsuario.setUserTokenId(obj.getUserTokenId());
            ioClienteUsuario.setFlagRealizandoPago(0);
            DaoMaestros objDao = new DaoMaestros(this);
            // Handed to the batch execution; whatever exception it receives is recorded in
            // Crashlytics, and a failure while recording is only printed.
            DaoMaestros.INotifyError notifyError = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception error) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            return objDao.fnGrabarClienteApp(ioClienteUsuario, null)
                    && objDao.fnExecuteSqlBatch(obj.getLstQueryMaestro(), notifyError);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Sends the whole current ioClienteUsuario as JSON. The reply comes back through
     * subAccDesMensaje under PROCESS_DESCARGAR_MAESTROS.
     */
    private void subHttpDescargarMaestros() {
        try {
            WSServiciosCliente wsServiciosCliente = new WSServiciosCliente(this, PROCESS_DESCARGAR_MAESTROS);
            wsServiciosCliente.subDescMaestCliente(BeanMapper.toJson(ioClienteUsuario),
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }

    }

    /**
     * Builds the same BeanConfig fields as registration, using the client type and id already in
     * ioClienteUsuario. The OneSignal id goes into the imei field. If building or sending throws,
     * the error is only logged and no callback or navigation follows.
     */
    private void subHttpObtenerConfiguraciones() {
        try {
            BeanConfig beanClientConfig = new BeanConfig();
            beanClientConfig.setCodApp("A");
            beanClientConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            beanClientConfig.setIdCliente(ioClienteUsuario.getIdCliente());
            beanClientConfig.setVersionName("3.4.0.3");
            beanClientConfig.setVersionCode(19);
            beanClientConfig.setDeviceName(SDPhone.getDeviceName());
            beanClientConfig.setVersionSDK(Build.VERSION.SDK_INT);
            beanClientConfig.setImei(UtilOneSignal.fnOneSignalID());
            beanClientConfig.setUpdateImei(true);
            Log.i(this.getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(beanClientConfig));
            WSServiciosCliente wsServiciosCliente = new WSServiciosCliente(this, PROCESS_OBTENER_CONFIGURACIONES);
            wsServiciosCliente.subObtenerConfiguraciones(BeanMapper.toJson(beanClientConfig), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    private void subHttpRegistrarUsuarioCorporativo() {
        String email = edtEmail.getText().toString().trim();
        String nombres = edtNombres.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        String dni = edtDni.getText().toString().trim();

        if (email.isEmpty() || password.isEmpty() || dni.isEmpty()) {
            SDDialog.showAlertDialog(this, getString(R.string.mp_reg_corporativo_complete_datos));
        } else if (dni.length() < 6) {
            SDDialog.showAlertDialog(this, getString(R.string.mp_reg_corporativo_pin_minimo));
        } else if (password.length() < 5) {
            SDDialog.showAlertDialog(this, getString(R.string.msg_contrasena_minimo));
        } else {
            // Relies on ioClienteUsuario being set by a successful code check, which is the only
            // path that shows this form. If it were null, the NullPointerException would land in
            // the catch below and only be logged.
            try {
                ioClienteUsuario.setEmail(email);
                ioClienteUsuario.setClave(password);
                ioClienteUsuario.setDni(dni);
                ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                // When the client uses the SMS service, the phone comes from the
                // "VerificarTelefono" preference, parsed as BeanVerificacionTelefono. Otherwise it
                // is read from the device.
                String celular = UtilClient.fnIfClientUseServiceSms(thisContext)
                        ? BeanMapper.fromJson(SDPreference.fnRead(context, "VerificarTelefono"), BeanVerificacionTelefono.class).getNroTelefono()
                        : Util.fnGetNumEquipo(thisContext);
                ioClienteUsuario.setCelular(celular);
                ioClienteUsuario.setTipoCliente("C"); // Cliente Corporativo
                ioClienteUsuario.setNombres(nombres);
                ioClienteUsuario.setNombreCompleto(nombres);
                BeanConfig beanClientConfig = new BeanConfig();
                beanClientConfig.setCodApp("A");
                beanClientConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
                beanClientConfig.setIdCliente(ioClienteUsuario.getIdCliente());
                beanClientConfig.setVersionName("3.4.0.3");
                beanClientConfig.setVersionCode(19);
                beanClientConfig.setDeviceName(SDPhone.getDeviceName());
                beanClientConfig.setVersionSDK(Build.VERSION.SDK_INT);
                beanClientConfig.setImei(UtilOneSignal.fnOneSignalID());
                beanClientConfig.setUpdateImei(true);
                // The configuration travels inside the user object, so the registration request
                // carries both.
                ioClienteUsuario.setClientConfig(beanClientConfig);

                HttpRegistrarUsuario miTarea = new HttpRegistrarUsuario(this, ioClienteUsuario,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_REGISTRO_CORPORATIVO);
                miTarea.execute();
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), "Error <subValidarCodigoActivacion>: " + e.getMessage());
            }
        }
    }

    /**
     * An empty code, including one that is only spaces, stops with an alert and sends no request.
     * Otherwise the code goes to the server, and its result arrives under
     * PROCESS_CODIGO_ACTIVACION.
     */
    private void subHttpValidarCodigoActivacion() {
        String codigo = edtCodigo.getText().toString().trim();

        if (codigo.isEmpty()) {
            SDDialog.showAlertDialog(this, getString(R.string.mp_codigo_activacion_ingrese_codigo));
        } else {
            try {
                HttpValidarCorporativo validarCorporativo = new HttpValidarCorporativo(this, codigo,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CODIGO_ACTIVACION);
                validarCorporativo.execute();
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), "Error <subValidarCodigoActivacion>: " + e.getMessage());
            }
        }
    }

    /**
     * The welcome text is the greeting string directly followed by the client's full name.
     * Pressing continue closes the dialog and moves on to the next screen.
     */
    private void subMostrarNombreDescargarMaestros() {
        SDDialogBuilder builder = new SDDialogBuilder(context, getString(R.string.msg_bienvenido) + ioClienteUsuario.getNombreCompleto());
        builder.setPositiveButton(getString(R.string.msg_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgDescargarMaestro.dismiss();
                subValidateCamposDinamicosAndGoTo();
            }
        });
        dlgDescargarMaestro = builder.getAlertDialog();
        dlgDescargarMaestro.show();
    }

    /**
     * If the cast throws, ioClienteUsuario keeps its previous value, which is null on the first
     * attempt. A null response also makes it null. subShowDataClient then shows the error dialog.
     */
    private void subResponseHttpValidarCodigoActivacion(long process) {
        try {
            ioClienteUsuario = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "EXCEPTION.ERROR");
            e.printStackTrace();
        }
        subShowDataClient();
    }

    /**
     * Makes the whole terms sentence one link, from index 0 to its length. It opens the URL held
     * in a string resource in a viewer app.
     */
    private void subSetearTextoClickeable() {
        SpannableString textoClickeable = new SpannableString(getString(R.string.msg_termino_condiciones_aceptar));
        ClickableSpan textoSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                try {
                    String sUrl = getResources().getString(R.string.mp_terminos_condiciones);
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                    linkIntent.setData(Uri.parse(sUrl));
                    startActivity(linkIntent);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Log.e(this.getClass().getSimpleName(), "ERROR ActivityNotFoundException:" + e.getMessage());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) { // override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        textoClickeable.setSpan(textoSpan, 0, textoClickeable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txvTerminos.setText(textoClickeable);
        // Without LinkMovementMethod, taps would not reach the ClickableSpan; the transparent
        // highlight hides the tap background.
        txvTerminos.setMovementMethod(LinkMovementMethod.getInstance());
        txvTerminos.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * A non-null client moves the screen to its second step. Email, company and name are
     * prefilled; company and name are locked only when the server sent a non-blank value, so blank
     * ones stay editable. A null client shows an error whose button closes the activity.
     */
    private void subShowDataClient() {
        if (ioClienteUsuario != null) {
            // Llenar campos para que los complete
            edtEmail.setText(ioClienteUsuario.getEmail());
            edtEmpresa.setText(ioClienteUsuario.getNomEmpresa());
            edtNombres.setText(ioClienteUsuario.getNombreCompleto());
            if(!edtEmpresa.getText().toString().trim().equals("")) edtEmpresa.setEnabled(false);
            if(!edtNombres.getText().toString().trim().equals("")) edtNombres.setEnabled(false);

            lytCodigoActivacion.setVisibility(View.GONE);
            lytRegistro.setVisibility(View.VISIBLE);
            lytTerminoCondiciones.setVisibility(View.VISIBLE);
            btnCodigoActivacion.setVisibility(View.GONE);
            buttonRegistrar.setVisibility(View.VISIBLE);
        } else {
            SDDialog.showAlertDialogListener(this, getString(R.string.mp_reg_corporativo_msg_error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Registration success is judged by the local save, not only by the HTTP result. A failed save
     * shows a toast and keeps the user on the form.
     */
    private void subValidarGuardarUsuario(long process) {
        if (subGuardarUsuario(process)) {
            subMostrarNombreDescargarMaestros();
        } else {
            SDToast.showToastCustom(this, getString(R.string.msg_no_guarda_datos_equipo));
        }
    }

    /**
     * Util.fnContentCamposDinamicos decides the destination: the dynamic-fields screen when it
     * returns true, otherwise the class given by the application.
     */
    private void subValidateCamposDinamicosAndGoTo() {
        if (Util.fnContentCamposDinamicos(this)) {
            subGoToCamposDinamicos();
        } else {
            subGoToMapsActivity();
        }
    }

    /**
     * Muestra un dialogo con el error de conexion y, al aceptar, vuelve a
     * consultar al servidor por los maestros
     */
    private void subVolverConsultar(final long process) {
        // process is final so this anonymous listener can read it when the dialog button is
        // pressed.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Aqui volvemos a consultar
                if (process == PROCESS_DESCARGAR_MAESTROS)
                    subHttpDescargarMaestros();
            }
        };

        // The retry only happens if the user accepts the dialog. Dismissing it some other way
        // sends no new request.
        SDDialog.showAlertDialogListener(context, getString(R.string.msg_lo_sentimos_no_se_envio_data), onClickListener);
    }
}
