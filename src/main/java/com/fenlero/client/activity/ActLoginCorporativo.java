/*
 * Drives a corporate login screen: the entered e-mail and password go out as one validation
 * request that also carries device and app configuration, and subAccDesMensaje handles the reply
 * by checking the request's process key. A successful validation stores the returned user and runs
 * its maestro SQL batch, then opens ActServiceBeforeCreate. A master-data reply instead wipes and
 * reloads the local tables, then sends a configuration request whose result is saved to
 * preferences before the same navigation. The flagRecuperar field switches the same form into a
 * password-reset mode, where the main button sends a reset request instead. A bottom-sheet dialog
 * built at setup lets one fixed account pick a server instance, save it and restart the app.
 */
package com.fenlero.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterInstancias;
import com.fenlero.client.activity.intro.ActRegistroIntro;
import com.fenlero.client.util.UtilOneSignal;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.bean.BeanCamposXMLCombo;
import pe.com.renlerel.bean.BeanCamposXMLTexto;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanResetearClave;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

/**
 * Extends SDCompactActivity, whose getHttpConexion, getIdHttpResultado and getHttpResultado
 * accessors supply the request results that the methods below read by process id.
 */
public class ActLoginCorporativo extends SDCompactActivity {
    private final int CORREO_NO_EXISTE = 2;
    private final int ERROR = 0;
    /**
     * Process keys tag each request so that subAccDesMensaje can tell the replies apart through
     * getIiProcessKey. PROCESS_VALIDAR_USUARIO_WITH_MAESTROS is the key the login button sends.
     */
    private final int PROCESS_DESCARGAR_MAESTROS = 2;
    private final int PROCESS_OBTENER_CONFIGURACIONES = 3;
    private final int PROCESS_RECUPERAR_CONTRASENA = 4;
    private final int PROCESS_VALIDAR_USUARIO = 1;
    private final int PROCESS_VALIDAR_USUARIO_FACEBOOK = 5;
    private final int PROCESS_VALIDAR_USUARIO_WITH_MAESTROS = 6;
    /**
     * Created only when validarInstancias opens the instance dialog; the dialog's accept button
     * reads the selected value from it.
     */
    private AdapterInstancias adapterInstancias;
    private Context thisContext = this;
    @SDBindView(R.id.btn_login_particular_ingresar)
    Button btnIngresar;
    @SDBindView(R.id.btn_recuperar_contra)
    TextView btnRecuperarContra;
    /**
     * Copied onto the registration intent in showDialogRegisterParticular when it is not null.
     */
    private Bundle bundleExtrasRegistro;
    private CallbackManager callbackManager;
    @SDBindView(R.id.edt_login_contra)
    EditText edtClave;
    @SDBindView(R.id.edt_login_email)
    EditText edtEmail;
    /**
     * Bottom sheet that lists server instances; it is built once in subCreateDialogInstancias and
     * shown from validarInstancias.
     */
    private SDDialogBottomSheet dialogMotivoCancel;
    /**
     * True while the form is in password-reset mode. The recovery link toggles it, and both the
     * back key and a sent reset e-mail clear it. subRecuperarContrasena lays out the form from its
     * value.
     */
    private boolean flagRecuperar = false;
    /**
     * Chooses the target in subGoToValidate. It is set from the master-data reply, or from
     * Util.fnContentCamposDinamicos after a login is saved.
     */
    private boolean ibCamposDinamicos = false;
    /**
     * Starts empty or from the BeanUsuario JSON extra and pre-fills the form. It is replaced by
     * the server's user after a successful validation, and subHttpObtenerConfiguraciones reads its
     * client type and id.
     */
    private BeanClienteUsuario ioClienteUsuario = new BeanClienteUsuario();
    private boolean subHide = false;
    @SDBindView(R.id.login_lyt_contrasena)
    LinearLayout login_lyt_contrasena;
    @SDBindView(R.id.login_lyt_email)
    LinearLayout login_lyt_email;
    @SDBindView(R.id.desc_recuperar_contra)
    TextView txvDescripcionContra;
    @SDBindView(R.id.aca_txvInstancia)
    TextView txvInstancia;
    private RecyclerView rcvInstancias;
    /**
     * Read from the SHOW_VIEW_LOGIN extra in getExtras, defaulting to false.
     */
    private Boolean isParticularRegister = false;

    @Override
    public void onBackPressed() {
        // In reset mode the back key only returns the form to login mode; it does not leave the
        // screen.
        if (this.flagRecuperar) {
            this.flagRecuperar = false;
            subRecuperarContrasena();
        } else {
            // Otherwise opens ActLogin with the given intent flags instead of calling
            // super.onBackPressed.
            Intent intent = new Intent(this, ActLogin.class);
            intent.setFlags(67108864);
            startActivity(intent);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Facebook CallbackManager so that its login callbacks receive
        // it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    protected void onCreate(Bundle savedInstanceState) {
        // The user is parsed from the BeanUsuario extra before super.onCreate, so it is already in
        // place for any setup that call runs. Without the extra, the empty BeanClienteUsuario from
        // the field initialiser stays.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("BeanUsuario");
            if (string != null)
                ioClienteUsuario = BeanMapper.fromJson(string, BeanClienteUsuario.class);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Routes a finished request first by its outcome (OK_MSG or OK_NOMSG, ERROR_NOMSG, ERROR_MSG)
     * and then by its process key. On success, the login keys save the user and navigate, the
     * master-data key reloads tables, the configuration key stores settings and navigates, and the
     * reset key confirms the e-mail. On errors most keys only log the response as JSON. The
     * configuration key still proceeds with empty settings, and a Facebook login whose result text
     * says the user does not exist offers registration instead.
     */
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + process);
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(process));
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_VALIDAR_USUARIO:
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:<PROCESS_VALIDAR_USUARIO_FACEBOOK>");

                        try {
                            // Deletes the cached profile photo whose name ends with the current
                            // user's client id. A failure is only logged and does not stop the
                            // user from being saved next.
                            String fullPath = SDUtilImage.getImageUri(getContext()
                                    , SDUtilImage.NAME_PHOTO_PERFIL
                                            + ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
                            File fdelete = new File(fullPath);
                            if (fdelete.exists()) {
                                fdelete.delete();
                                Log.i("DELETE_FILE", "DELETE CORRECT");
                            }
                        } catch (Exception e) {
                            Log.e("ERROR_DELETE", "NO SE ELIMINA :/");
                            e.printStackTrace();
                        }

                        // Both single login keys reuse the save-and-navigate path of the combined
                        // login.
                        subValidarGuardarUsuarioWithMaestros(process);
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_DESCARGAR_MAESTROS>:");
                        subGuardarDataMaestra(process);
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        // The IMEI-update preference is written before the configuration is stored
                        // and the next screen opens.
                        Util.fnUpdatePreferenceImeiUpdate(thisContext);
                        subGuardarParametrosConfig((BeanConfig) getHttpConexion(process).getHttpResponseObject());
                        break;
                    case PROCESS_RECUPERAR_CONTRASENA:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        subCorreoEnviado(process);
                        break;
                    case PROCESS_VALIDAR_USUARIO_WITH_MAESTROS:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_WITH_MAESTROS>:");
                        subValidarGuardarUsuarioWithMaestros(process);
                }
                break;
            case ERROR_NOMSG:
                // Neither error branch has a case for PROCESS_VALIDAR_USUARIO_WITH_MAESTROS, so no
                // action is taken here for that key.
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_VALIDAR_USUARIO:

                        try {
                            String sJson = BeanMapper.toJson((BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject());
                            Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_VALIDAR_USUARIO> :"+sJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:

                        try {
                            String sJson = BeanMapper.toJson((BeanDescMaestros) getHttpConexion(process).getHttpResponseObject());
                            Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_DESCARGAR_MAESTROS> :"+sJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        // A failed configuration request still moves on:
                        // subGuardarParametrosConfig with null stores an empty string and
                        // navigates.
                        subGuardarParametrosConfig(null);
                        break;
                    case PROCESS_RECUPERAR_CONTRASENA:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        // subVerificarRespuesta shows the server's message for the reset flags it
                        // recognises.
                        subVerificarRespuesta(process);
                        break;
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                        try {
                            Log.e(getClass().getName(),"valor = "+getHttpResultado(5));
                            // Here the text match ignores case, while the ERROR_MSG branch below
                            // matches it case-sensitively. A match opens the registration prompt
                            // instead of logging.
                            if (getHttpResultado(process).toUpperCase().contains("Usuario no existe".toUpperCase())) {
                                showDialogRegisterParticular();
                            } else {

                                String sJson = BeanMapper.toJson((BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject());
                                Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :" + sJson);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

                break;
            // ERROR_MSG handles the same keys as ERROR_NOMSG except the reset key, so a reset
            // error that arrives with a message shows nothing here.
            case ERROR_MSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_VALIDAR_USUARIO:
                        try {
                            String sJson = BeanMapper.toJson((BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject());
                            Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_VALIDAR_USUARIO> :"+sJson);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:

                        try {
                            String sJson = BeanMapper.toJson((BeanDescMaestros) getHttpConexion(process).getHttpResponseObject());
                            Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_DESCARGAR_MAESTROS> :"+sJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        subGuardarParametrosConfig(null);
                        break;
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                        try {
                            if (getHttpResultado(process).contains("Usuario no existe")) {

                                showDialogRegisterParticular();
                            } else {
                                String sJson = BeanMapper.toJson((BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject());
                                Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :"+sJson);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

                break;
            default:
                break;
        }

    }

    /**
     * Builds the screen. It inflates the layout, clears the PREF_KEY_MOSTRAR_PROMP_MATERIAL
     * preference, reads the extras, creates the instance dialog, logs the push state, fills the
     * form from ioClienteUsuario and wires both buttons.
     */
    protected void subSetControles() {
        setContentView(R.layout.activity_login_corporativo);
        SDPreference.fnWrite(context, "PREF_KEY_MOSTRAR_PROMP_MATERIAL", "");
        getExtras();
        // Must run before the login button can be tapped, because validarInstancias sets the
        // adapter on rcvInstancias and shows dialogMotivoCancel.
        subCreateDialogInstancias();
        configOneSignal();
        edtEmail.setText(ioClienteUsuario.getEmail());
        edtClave.setText(ioClienteUsuario.getClave());

        btnRecuperarContra.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap flips between login and reset mode, and subRecuperarContrasena then
                // redraws the form for the new state.
                flagRecuperar = !flagRecuperar;
                subRecuperarContrasena();
            }
        });
        btnIngresar.setOnClickListener(new  View.OnClickListener() {
            public void onClick(View v) {
                if (flagRecuperar) {
                    subHttpRecuperarContrasena();
                } else {
                    // validarInstancias returns true when it opened the instance dialog. The click
                    // then returns early, so no login request is sent and keyboardHide is skipped.
                    boolean estado = validarInstancias();
                    if (estado) {
                        return;
                    }
                    subHttpValidarUsuarioWithMaestros();
                }
                keyboardHide();
            }
        });
        // Clears the files in the app's image folder each time the screen is built.
        deletePhoto();
        // An empty string from validarInstanciaProduccion hides the label; any other value is
        // shown in txvInstancia.
        String instancia = Util.validarInstanciaProduccion(context);
        if (!instancia.isEmpty()) {
            txvInstancia.setText(instancia);
        } else {
            txvInstancia.setVisibility(View.GONE);
        }
    }

    private void getExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isParticularRegister = extras.getBoolean("SHOW_VIEW_LOGIN", false);
        }
    }

    /**
     * Casts the view's current layout params to MarginLayoutParams, so a view whose parent uses
     * plain LayoutParams would throw ClassCastException. The margin value is in pixels.
     */
    private void setMargin(View v, int i){
        ViewGroup.MarginLayoutParams mp =
                (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mp.topMargin = i;
    }

    /**
     * Only logs the OneSignal permission and subscription state, including the user id and push
     * token; nothing is changed.
     */
    private void configOneSignal() {
        OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
        Log.i("SDOneSignal", "getPermissionStatus().getEnabled() = " + status.getPermissionStatus().getEnabled());
        Log.i("SDOneSignal", "getSubscriptionStatus().getSubscribed() = " + status.getSubscriptionStatus().getSubscribed());
        Log.i("SDOneSignal", "getSubscriptionStatus().getUserSubscriptionSetting() = " + status.getSubscriptionStatus().getUserSubscriptionSetting());
        Log.i("SDOneSignal", "getSubscriptionStatus().getUserId() = " + status.getSubscriptionStatus().getUserId());
        Log.i("SDOneSignal", "getSubscriptionStatus().getPushToken() = " + status.getSubscriptionStatus().getPushToken());
    }

    private void deletePhoto() {
        // Removes the entries directly inside the image folder. Subfolders are not walked, and
        // File.delete returns false for a non-empty directory.
        String fullPath = SDUtilImage.getImageFolderUri(getContext());
        File dir = new File(fullPath);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                new File(dir, aChildren).delete();
            }
        }
    }

    /**
     * Prompts for registration after a Facebook login for an unknown account. On confirm, it opens
     * ActRegistroIntro or ActRegistroParticular depending on Client.isQueenTaxi, forwards
     * bundleExtrasRegistro and finishes this screen.
     */
    public void showDialogRegisterParticular() {
        SDDialog.showAlertDialogListener(this, getString(R.string.mp_login_facebook), (new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;

                if(Client.isQueenTaxi(context)){
                    intent = new Intent(context, ActRegistroIntro.class);

                }else{
                    intent = new Intent(context, ActRegistroParticular.class);

                }
                if (bundleExtrasRegistro != null) {
                    intent.putExtras(bundleExtrasRegistro);
                }
                context.startActivity(intent);
                finish();
            }
        }));
    }

    /**
     * Shows the server's reset message and then returns to login mode; subRecuperarContrasena also
     * clears both fields.
     */
    private void subCorreoEnviado(long process) {
        BeanResetearClave ioResetearClave = (BeanResetearClave) getHttpConexion(process).getHttpResponseObject();
        SDToast.showToastCustom(this, ioResetearClave.getResultado());
        flagRecuperar = false;
        subRecuperarContrasena();
    }

    private void subCreateDialogInstancias() {
        // The title and buttons are set here, but the list adapter is attached later in
        // validarInstancias.
        dialogMotivoCancel = new SDDialogBottomSheet(this, R.layout.dialog_instancias, "Seleccione la instancia");
        dialogMotivoCancel.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the chosen instance under PREF_KEY_INSTANCIA, shows it in a toast and
                // restarts the app.
                String instancia = adapterInstancias.getValue();
                SDPreference.fnWrite(context, "PREF_KEY_INSTANCIA", instancia);
                SDToast.showToastCustom(getApplicationContext(), "Instancia " + instancia);
                SDApp.restartApp(context);
            }
        });
        dialogMotivoCancel.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMotivoCancel.dismiss();
            }
        });

        // The RecyclerView lives in the dialog's layout, so it is looked up through the dialog
        // rather than through the activity.
        rcvInstancias = (RecyclerView) dialogMotivoCancel.findViewById(R.id.dlg_instancia_list);
        rcvInstancias.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Opens ActServiceBeforeCreate with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity, so
     * back from there does not return to this login.
     */
    public void subGoToCamposDinamicos() {
        Intent intent = new Intent(this, ActServiceBeforeCreate.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Same target and flags as subGoToCamposDinamicos; subGoToValidate picks between the two by
     * ibCamposDinamicos.
     */
    public void subGoToMapsActivity() {
        Intent intent = new Intent(this, ActServiceBeforeCreate.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike the two methods above, this opens a registration screen without finishing this
     * activity, so back returns here.
     */
    public void subGoToRegistrar() {
        Intent intent;

        if(Client.isQueenTaxi(context)){
            intent = new Intent(this, ActRegistroIntro.class);
        }else{
            intent = new Intent(this, ActRegistroParticular.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void subGoToRegistroCorporativo() {
        Intent intent = new Intent(this, ActRegistroCorporativo.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void subGoToValidate() {
        if (this.ibCamposDinamicos) {
            subGoToCamposDinamicos();
        } else {
            subGoToMapsActivity();
        }
    }

    /**
     * Writes today's date, formatted with SDDateTime.FORMAT.DATE, to preferences. It returns false
     * only if formatting or writing throws, and subGuardarParametrosConfig ignores the result.
     */
    private boolean subGrabarFechaDescargaDiaria() {
        try {
            String fechaDescargaDiaria = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE);
            Log.i(getClass().getSimpleName(), "INFO <subGrabarFechaDescargaDiaria>: fechaDescargaDiaria " + fechaDescargaDiaria);
            SDPreference.fnWrite(this, "", fechaDescargaDiaria);
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subGrabarFechaDescargaDiaria>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Saves the item list of each combo that has one and counts the failed saves. It returns true
     * only when none failed, and false if anything throws, such as iterating a null combo list.
     */
    private boolean subGuardarCamposXMLComboItems(BeanDescMaestros beanDataMaestra) {

        int errores = 0;
        List<BeanCamposXMLCombo> watchers;
        watchers = beanDataMaestra.getListBeanCamposXMLCombo();
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            for (BeanCamposXMLCombo pivot : watchers) {
                if (pivot.getLstBeanCamposXMLComboItems() != null) {
                    if (!daoMaestros.fnGrabarCamposXMLComboItem(pivot.getLstBeanCamposXMLComboItems())) errores++;
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarCamposXMLComboItems>: " + e.getMessage());
            return false;
        }
        return errores <= 0;
    }

    /**
     * Handles a master-data reply. The local tables are cleared first, then each list is saved in
     * order. The && chain stops at the first failed save, so later lists are not written and a
     * retry toast is shown, leaving the tables partly filled. On success, the configuration
     * request is sent next.
     */
    private void subGuardarDataMaestra(long process) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");
        BeanDescMaestros beanDataMaestra = (BeanDescMaestros) getHttpConexion(process).getHttpResponseObject();
        DaoMaestros daoMaestros = new DaoMaestros(this);
        daoMaestros.fnBorrarDatosBD();
        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);

        boolean result = daoTipoServicio.fnGrabarTipoServicio(beanDataMaestra.getListBeanTServicio()) &&
                daoMaestros.fnGrabarParametro(beanDataMaestra.getListParametro()) &&
                daoMaestros.fnGrabarMotivoCancelacion(beanDataMaestra.getListMotivoCancelacion()) &&
                daoMaestros.fnGrabarLugaresFavorito(beanDataMaestra.getListLugarFavorito()) &&
                subValidarCamposXML(beanDataMaestra) &&
                daoMaestros.fnGrabarFavAll(beanDataMaestra.getListBeanFavoritos()) &&
                daoMaestros.fnGrabarTipoPago(beanDataMaestra.getListBeanTipoPago());
        if (result) {
            // Example: a null combo list with a text list of two entries gives true; both lists
            // null or both empty gives false.
            boolean validar = (beanDataMaestra.getListBeanCamposXMLCombo() != null && beanDataMaestra.getListBeanCamposXMLCombo().size() != 0) ||
                    (beanDataMaestra.getListBeanCamposXMLTexto() != null && beanDataMaestra.getListBeanCamposXMLTexto().size() != 0);

            this.ibCamposDinamicos = validar;
            subHttpObtenerConfiguraciones();
        } else {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        }
    }

    /**
     * Stores the configuration as JSON under ConfiguracionServicio. It stores an empty string when
     * the request failed (null input) or when serialising throws. Both branches navigate, so a
     * configuration problem does not keep the user on this screen.
     */
    private void subGuardarParametrosConfig(BeanConfig beanConfig_input) {
        subGrabarFechaDescargaDiaria();
        try {
            String preferenciaGuardar;
            String request;
            if (beanConfig_input == null) {
                preferenciaGuardar = "";
            } else {
                request = BeanMapper.toJson(beanConfig_input);
                preferenciaGuardar = request;
            }
            Log.i(getClass().getSimpleName(), "subGuardarParametrosConfig info preferenciaGuardar:[" + preferenciaGuardar + "]");
            SDPreference.fnWrite(this, "ConfiguracionServicio", preferenciaGuardar);
            subGoToValidate();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subGuardarParametrosConfig>:" + e.getMessage());
            SDPreference.fnWrite(this, "ConfiguracionServicio", "");
            subGoToValidate();
        }
    }

    /**
     * Takes the validated user from the reply and reports a login event flagged as Facebook or
     * not. It sets the OneSignal id as the IMEI and clears the paying flag, then saves the user
     * and runs the SQL batch the server sent. The && skips the batch when saving the user fails.
     * DAO errors go to Crashlytics through iNotifyError, and any exception returns false.
     */
    public boolean subGuardarUsuarioWithMaestros(long process) {
        try {
            BeanClienteUsuario beanUsuario = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
            if (getHttpConexion(process).getIiProcessKey() == PROCESS_VALIDAR_USUARIO_FACEBOOK) {
                ApplicationClass.setAnswerLoginEvent(beanUsuario.getNombreCompleto(), true);
            } else {
                ApplicationClass.setAnswerLoginEvent(beanUsuario.getNombreCompleto(), false);
            }
            // Replaces the form's user so that later requests, such as
            // subHttpObtenerConfiguraciones, use the server's client id and type.
            this.ioClienteUsuario = beanUsuario;
            ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            this.ioClienteUsuario.setFlagRealizandoPago(0);
            Log.i(getClass().getSimpleName(), "info <subGuardarUsuario>: " + BeanMapper.toJson(this.ioClienteUsuario));
            DaoMaestros daoMaestros = new DaoMaestros(this);
            DaoMaestros.INotifyError iNotifyError = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception excepcion) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(excepcion);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            return daoMaestros.fnGrabarClienteApp(this.ioClienteUsuario, iNotifyError) && daoMaestros.fnExecuteSqlBatch(beanUsuario.getLstQueryMaestro(), iNotifyError);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Builds a BeanConfig from a fixed app code, version name and version code, plus the device
     * name, SDK level and OneSignal id. It sends this under PROCESS_OBTENER_CONFIGURACIONES, so
     * the reply reaches subGuardarParametrosConfig through subAccDesMensaje. An exception while
     * building the request is only logged, and the screen then does not navigate.
     */
    private void subHttpObtenerConfiguraciones() {
        try {
            BeanConfig configuraciones = new BeanConfig();
            configuraciones.setCodApp("A");
            configuraciones.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            configuraciones.setIdCliente(ioClienteUsuario.getIdCliente());
            configuraciones.setVersionName("3.4.0.3");
            configuraciones.setVersionCode(19);
            configuraciones.setDeviceName(SDPhone.getDeviceName());
            configuraciones.setVersionSDK(Build.VERSION.SDK_INT);
            configuraciones.setImei(UtilOneSignal.fnOneSignalID());
            configuraciones.setUpdateImei(true);
            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(configuraciones));
            new WSServiciosCliente(this, PROCESS_OBTENER_CONFIGURACIONES).subObtenerConfiguraciones(BeanMapper.toJson(configuraciones), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * A blank e-mail (after trimming) shows an alert and sends nothing; otherwise the reply
     * arrives under PROCESS_RECUPERAR_CONTRASENA.
     */
    private void subHttpRecuperarContrasena() {
        String email = this.edtEmail.getText().toString().trim();
        if (email.isEmpty()) {
            SDDialog.showAlertDialog(this, getString(R.string.mp_login_ingrese_email));
            return;
        }
        try {
            BeanResetearClave ioResetearClave = new BeanResetearClave();
            ioResetearClave.setEmail(email);
            new WSServiciosCliente(this, PROCESS_RECUPERAR_CONTRASENA).subResetearClaveUser(BeanMapper.toJson(ioResetearClave), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * Both fields are trimmed and must be non-empty. The request user is a local variable that
     * shadows the field, while the BeanConfig reads the client type and id from the field itself.
     * At this point the field holds the user from the launch extra or an empty bean.
     */
    private void subHttpValidarUsuarioWithMaestros() {
        String email = this.edtEmail.getText().toString().trim();
        String pass = this.edtClave.getText().toString().trim();
        if (email.isEmpty() || pass.isEmpty()) {
            SDDialog.showAlertDialog(this, getString(R.string.mp_login_ingrese_datos));
            return;
        }
        try {
            BeanClienteUsuario ioClienteUsuario = new BeanClienteUsuario();
            ioClienteUsuario.setEmail(email);
            ioClienteUsuario.setClave(pass);
            ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            String celular = UtilClient.fnIfClientUseServiceSms(thisContext) ? Util.fnGetNumEquipo(thisContext) : Util.fnGetNumEquipo(thisContext);
            ioClienteUsuario.setCelular(celular);

            BeanConfig configuraciones = new BeanConfig();
            configuraciones.setCodApp("A");
            configuraciones.setCodTipoCliente(this.ioClienteUsuario.getTipoCliente());
            configuraciones.setIdCliente(this.ioClienteUsuario.getIdCliente());
            configuraciones.setVersionName("3.4.0.3");
            configuraciones.setVersionCode(19);
            configuraciones.setDeviceName(SDPhone.getDeviceName());
            configuraciones.setVersionSDK(Build.VERSION.SDK_INT);
            configuraciones.setImei(UtilOneSignal.fnOneSignalID());
            configuraciones.setUpdateImei(true);

            ioClienteUsuario.setClientConfig(configuraciones);
            // the request carries the password, so only the e-mail is logged
            Log.i(getClass().getSimpleName(), "subHttpValidarUsuarioWithMaestros.clienteUsuario:[" + ioClienteUsuario.getEmail() + "]");
            // The reply is handled under PROCESS_VALIDAR_USUARIO_WITH_MAESTROS, which saves the
            // user and the maestro SQL in one step.
            new HttpValidarUsuario(this, ioClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_USUARIO_WITH_MAESTROS).execute();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuarioWithMaestros>: " + e.getMessage());
        }
    }

    /**
     * Redraws the form from flagRecuperar. Reset mode hides the password block and the
     * description, relabels both buttons and moves the e-mail block down by 100 pixels; login mode
     * undoes that. Both branches clear the fields, so any text typed before switching is lost.
     */
    private void subRecuperarContrasena() {
        if (flagRecuperar) {
            btnIngresar.setText(getString(R.string.mp_login_recuperar_pass));
            login_lyt_contrasena.setVisibility(View.GONE);
            btnRecuperarContra.setText(getString(R.string.mp_login_cuenta_login));
            txvDescripcionContra.setVisibility(View.GONE);
            edtClave.setText("");
            edtEmail.setText("");
            setMargin(login_lyt_email, 100);
        } else {
            txvDescripcionContra.setVisibility(View.VISIBLE);
            btnIngresar.setText(getString(R.string.mp_login_title));
            btnRecuperarContra.setText(getString(R.string.mp_login_forgot_password));
            setMargin(login_lyt_email, 0);
            login_lyt_contrasena.setVisibility(View.VISIBLE);
            edtClave.setText("");
            edtEmail.setText("");
            keyboardHide();
        }
    }

    /**
     * Saves the dynamic-field definitions: combos first, their items only if the combos saved,
     * then the texts only if both combo steps succeeded. A null list counts as nothing to save.
     * Example: the combos save but one item list fails, so the texts are skipped and the
     * still-false text flag is returned.
     */
    private boolean subValidarCamposXML(BeanDescMaestros beanDataMaestra) {
        List<BeanCamposXMLCombo> beanCamposXMLCombos;
        List<BeanCamposXMLTexto> beanCamposXMLTextos;

        beanCamposXMLCombos = beanDataMaestra.getListBeanCamposXMLCombo();
        beanCamposXMLTextos = beanDataMaestra.getListBeanCamposXMLTexto();

        boolean flagguardarCamposXMLCombo = false;
        boolean flagguardarCamposXMLComboItem = false;
        boolean flagguardarCamposXMLTexto = false;

        DaoMaestros daoMaestros = new DaoMaestros(this);

        if (beanCamposXMLCombos == null && beanCamposXMLTextos == null) {
            flagguardarCamposXMLCombo = true;
            flagguardarCamposXMLComboItem = true;
            flagguardarCamposXMLTexto = true;

            Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLCombos == null -- beanCamposXMLTextos == null  ");

            return true;

        } else {
            if (beanCamposXMLCombos == null) {
                flagguardarCamposXMLCombo = true;
                flagguardarCamposXMLComboItem = true;
                Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLCombos == null ");
            } else {

                flagguardarCamposXMLCombo = daoMaestros.fnGrabarCamposXMLCombo(beanCamposXMLCombos);

                if (flagguardarCamposXMLCombo) {//fin guardar camposXMLCombo
                    flagguardarCamposXMLComboItem = subGuardarCamposXMLComboItems(beanDataMaestra);
                }
            }
            //inicio si el beanCamposXMLTextos == null
            if (flagguardarCamposXMLCombo && flagguardarCamposXMLComboItem) {
                if (beanCamposXMLTextos == null) {
                    flagguardarCamposXMLTexto = true;
                    Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLTextos == null ");
                    return true;
                } else {
                    flagguardarCamposXMLTexto = daoMaestros.fnGrabarCamposXMLTexto(beanCamposXMLTextos);
                }
            } //fin si el beanCamposXMLTextos == null
        }

        return flagguardarCamposXMLTexto;
    }

    /**
     * After a successful save, ibCamposDinamicos is read from the stored data through
     * Util.fnContentCamposDinamicos rather than from the reply, and the next screen opens. A
     * failed save shows a toast and the user stays here.
     */
    private void subValidarGuardarUsuarioWithMaestros(long process) {
        if (subGuardarUsuarioWithMaestros(process)) {
            ibCamposDinamicos = Util.fnContentCamposDinamicos(this);
            subGoToValidate();
        } else {
            SDToast.showToastCustom(this, getString(R.string.msg_no_guarda_datos_equipo));
        }
    }

    /**
     * Shows the server's message only when getFlagRespuestaWeb is 2 or 0; any other flag shows
     * nothing.
     */
    private void subVerificarRespuesta(long process) {
        BeanResetearClave ioResetearClave = (BeanResetearClave) getHttpConexion(process).getHttpResponseObject();
        if (ioResetearClave.getFlagRespuestaWeb() == 2) {
            SDToast.showToastCustom(this, ioResetearClave.getResultado());
        } else if (ioResetearClave.getFlagRespuestaWeb() == 0) {
            SDToast.showToastCustom(this, ioResetearClave.getResultado());
        }
    }

    /**
     * Returns true only for one fixed pair of credentials, after filling the instance list and
     * showing the dialog. Any other input returns false, and the normal login goes ahead.
     */
    private boolean validarInstancias() {

        String date = DateFormat.format("yyyyhhMM", new Date()).toString();

        String email = edtEmail.getText().toString().trim();
        String clave = edtClave.getText().toString().trim();

        if (email.equals("root@login.example") && clave.equals(date)){

            //lista de instancias
            ArrayList<String> instancias = new ArrayList<>();
            instancias.add("PRODUCCION");
            instancias.add("CERTIFICACION");
            instancias.add("DESARROLLO");

            // The saved PREF_KEY_INSTANCIA is matched ignoring case to preselect a row. No match,
            // or no saved value, leaves position 0 (PRODUCCION) selected.
            int position = 0;
            String instancia = SDPreference.fnRead(context, "PREF_KEY_INSTANCIA");
            for(int i = 0; i < instancias.size(); i++){
                if(instancias.get(i).equalsIgnoreCase(instancia)){
                    position = i;
                    break;
                }
            }

            adapterInstancias= new AdapterInstancias(instancias, position, context);
            rcvInstancias.setAdapter(adapterInstancias);
            dialogMotivoCancel.show();

            return true;
        }

        return false;
    }
}
