/*
 * Runs the client login screen: email and password login, Facebook login, password recovery, links
 * to the registration screens, and a hidden picker that switches the server instance. Each server
 * call is started with a process key; the base activity later calls subAccDesMensaje, which routes
 * the response by result type and by key. A successful login saves the returned user and runs its
 * SQL batch in the local database, then opens the next screen; master data, once saved, first
 * requests the configuration and stores it in a preference before navigating. The fields
 * flagRecuperar, subHide, flagLoginFb, ibCamposDinamicos and bundleExtrasRegistro carry screen
 * mode and login origin from one step to the next.
 */
package com.fenlero.client.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDActivityGestor;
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
import pe.com.renlerel.http.HttpValidarAccesoEmailApiFB;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

/**
 * Login activity whose network results come back through subAccDesMensaje and are matched against
 * the PROCESS_ keys below.
 */
public class ActLogin extends SDCompactActivity implements View.OnClickListener {

    /**
     * Holds the same value as PROCESS_DESCARGAR_MAESTROS; nothing in this class reads it.
     */
    private final int CORREO_NO_EXISTE = 2;
    /**
     * Matched as a process key in the ERROR_MSG branch of subAccDesMensaje, where it does nothing.
     */
    private final int ERROR = 0;
    /**
     * The PROCESS_ values are handed to the HTTP tasks and read back with getIiProcessKey, so each
     * one must stay distinct from the other PROCESS_ keys or responses will be routed to the wrong
     * handler.
     */
    private final int PROCESS_DESCARGAR_MAESTROS = 2;
    private final int PROCESS_OBTENER_CONFIGURACIONES = 3;
    private final int PROCESS_RECUPERAR_CONTRASENA = 4;
    private final int PROCESS_VALIDAR_USUARIO = 1;
    private final int PROCESS_VALIDAR_USUARIO_FACEBOOK = 5;
    private final int PROCESS_VALIDAR_USUARIO_WITH_MAESTROS = 6;
    @SDBindView(R.id.btn_login_corporativo)
    Button btnGoToLoginCorporativo;
    @SDBindView(R.id.btn_login_ingresar)
    Button btnIngresar;
    @SDBindView(R.id.btn_login_with_facebook)
    Button btnLoginWithFacebook;
    @SDBindView(R.id.btn_recuperar_contra)
    TextView btnRecuperarContra;
    @SDBindView(R.id.regp_btn_reg_fb)
    Button btnRegisterWithFacebook;
    @SDBindView(R.id.btn_registrar)
    TextView btnRegistrar;
    @SDBindView(R.id.btn_registro_corporativo)
    Button btnRegistroCorporativo;
    /**
     * Created by validarInstancias each time the hidden picker opens; the dialog's accept button
     * reads the selected instance from it.
     */
    private AdapterInstancias adapterInstancias;
    /**
     * Name and email from the Facebook profile, filled by getRequestValuesFacebook and passed as
     * extras to the registration screen chosen in showDialogRegisterParticular.
     */
    private Bundle bundleExtrasRegistro;
    /**
     * Facebook callback registry created in subSetControles; onActivityResult forwards results to
     * it, so it must exist before any Facebook login returns.
     */
    private CallbackManager callbackManager;
    /**
     * The instance-picker bottom sheet built in subCreateDialogInstancias; its cancel button
     * dismisses it through this field.
     */
    private SDDialogBottomSheet dialogMotivoCancel;
    @SDBindView(R.id.edt_login_contra)
    EditText edtClave;
    @SDBindView(R.id.edt_login_email)
    EditText edtEmail;
    @SDBindView(R.id.edt_icon_email)
    ImageView iconEmail;
    @SDBindView(R.id.loginFacebook)
    LoginButton loginFacebook;
    @SDBindView(R.id.login_lyt_contrasena)
    LinearLayout login_lyt_contrasena;
    @SDBindView(R.id.login_lyt_email)
    LinearLayout login_lyt_email;
    @SDBindView(R.id.login_lyt_rs)
    LinearLayout login_lyt_redes_sociales;
    private RecyclerView rcvInstancias;
    @SDBindView(R.id.aca_txvInstancia)
    TextView txvInstancia;
    @SDBindView(R.id.view_login)
    View viewLogin;
    @SDBindView(R.id.view_tipo_registro)
    View viewTipoRegistro;
    /**
     * True while the screen is in password-recovery mode; the login button and the back key both
     * behave differently while it is set.
     */
    private boolean flagRecuperar = false;
    /**
     * Set when a Facebook profile has been read; subGoToMapsActivity uses it once to send the user
     * to phone registration and then resets it.
     */
    private boolean flagLoginFb = false;
    /**
     * True when the next step must be the dynamic-fields flow; set after master data or user data
     * is saved and read by subGoToValidate.
     */
    private boolean ibCamposDinamicos = false;
    /**
     * Starts empty, may be replaced in onCreate by a user passed as JSON, and after a login holds
     * the user returned by the server; its type and id go into every config request.
     */
    private BeanClienteUsuario ioClienteUsuario = new BeanClienteUsuario();
    private Context thisContext = this;
    /**
     * True while the login panel is slid in over the registration-type panel; onBackPressed slides
     * it back out.
     */
    private boolean subHide = false;
    private Boolean isParticularRegister = false;
    /**
     * Puts the email layout's top margin back to 0 when the watched text becomes empty, undoing
     * the 200 px offset applied in recovery mode.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.toString().isEmpty()) {
                setMargin(login_lyt_email, 0);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook SDK delivers login results through this activity result, so it must reach
        // callbackManager for onSuccess, onCancel or onError to run.
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back steps out one level at a time: recovery mode first, then the slid-in login panel,
        // and only at the top level asks before closing the app.
        if (flagRecuperar) {
            flagRecuperar = false;
            subRecuperarContrasena();
        } else if (subHide) {
            subHide(false);
        } else {
            String strMsg = String.format(getString(R.string.msg_salir_aplicacion), getString(R.string.app_name));
            SDDialog.showDialogBottomSheetListenerWithCancel(context, strMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDActivityGestor actividadGestor = new SDActivityGestor();
                    // Closes the whole application through the library's activity manager, not
                    // just this screen.
                    actividadGestor.exitApplication(thisContext, false);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user is parsed before super.onCreate, so ioClienteUsuario already holds the passed
        // user when the base-class setup runs; subSetControles copies its email and password into
        // the fields.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String beanUsuario = bundle.getString("BeanUsuario");
            if (beanUsuario != null) {
                ioClienteUsuario = BeanMapper.fromJson(beanUsuario, BeanClienteUsuario.class);
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Called with the id of a finished request; getIdHttpResultado gives its outcome and
     * getHttpConexion(process).getIiProcessKey() gives the PROCESS_ key it was started with.
     */
    @Override
    public void subAccDesMensaje(long process) {
        String METHOD_NAME = "subAccDesMensaje";
        Log.v(getClass().getSimpleName(), METHOD_NAME);
        Log.i(getClass().getSimpleName(), "info <process>: " + process);
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(process));

        switch (getIdHttpResultado(process)) {
            // Both success outcomes go through the same routing, with or without a server message.
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");

                        // Success path of the config request; the configuration is stored and
                        // subGuardarParametrosConfig then navigates away.
                        BeanConfig beanConfig = (BeanConfig) getHttpConexion(process).getHttpResponseObject();

                        Util.fnUpdatePreferenceImeiUpdate(thisContext);
                        subGuardarParametrosConfig(beanConfig);
                        break;
                    case PROCESS_VALIDAR_USUARIO_WITH_MAESTROS:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO_WITH_MAESTROS>:");

                        subValidarGuardarUsuarioWithMaestros(process);
                        break;
                    case PROCESS_VALIDAR_USUARIO:
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:<PROCESS_VALIDAR_USUARIO_FACEBOOK>");
                        // Before saving the new user, removes the cached profile photo named after
                        // the current user's id; any failure is caught and logged so the login
                        // continues.
                        try {
                            String rutaImagen = SDUtilImage.getImageUri(getContext(), SDUtilImage.NAME_PHOTO_PERFIL + ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
                            File file = new File(rutaImagen);
                            if (file.exists()) {
                                file.delete();
                                Log.i("DELETE_FILE", "DELETE CORRECT");
                            }
                        } catch (Exception e) {
                            Log.e("ERROR_DELETE", "NO SE ELIMINA :/");
                            e.printStackTrace();
                        }
                        subValidarGuardarUsuarioWithMaestros(process);
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_DESCARGAR_MAESTROS>:");
                        subGuardarDataMaestra(process);
                        break;
                    case PROCESS_RECUPERAR_CONTRASENA:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        subCorreoEnviado(process);
                        break;
                }
                break;
            // Server errors that come with a message; most branches only log the response object
            // as JSON for debugging.
            case ERROR_MSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case ERROR:
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        // A failed config request still calls subGuardarParametrosConfig with
                        // null, which stores an empty configuration and navigates, so the config
                        // call never blocks login.
                        subGuardarParametrosConfig(null);
                        break;
                    case PROCESS_VALIDAR_USUARIO:
                        try {
                            BeanClienteUsuario oClienteUsuario = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
                            String json = BeanMapper.toJson(oClienteUsuario);
                            Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_VALIDAR_USUARIO> :" + json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                        try {
                            String strMensaje = getHttpResultado(process);
                            // A "Usuario no existe" message means the Facebook email has no
                            // account; the user is offered registration with the Facebook data in
                            // bundleExtrasRegistro.
                            if (strMensaje.contains("Usuario no existe")) {
                                showDialogRegisterParticular();
                            } else {
                                BeanClienteUsuario oClienteUsuario2 = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
                                String json = BeanMapper.toJson(oClienteUsuario2);
                                Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :" + json);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_RECUPERAR_CONTRASENA:
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:
                        try {
                            BeanDescMaestros beanDescMaestros = (BeanDescMaestros) getHttpConexion(process).getHttpResponseObject();
                            String json = BeanMapper.toJson(beanDescMaestros);
                            Log.e(getClass().getSimpleName(), "ERROR_MSG <PROCESS_DESCARGAR_MAESTROS> :" + json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            // Errors without a server message; here recovery-mode replies are checked by
            // subVerificarRespuesta instead of being ignored.
            case ERROR_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        subGuardarParametrosConfig(null);
                        break;
                    case PROCESS_VALIDAR_USUARIO:
                        try {
                            BeanClienteUsuario oClienteUsuario = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
                            String json = BeanMapper.toJson(oClienteUsuario);
                            Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_VALIDAR_USUARIO> :" + json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_VALIDAR_USUARIO_FACEBOOK:
                        try {
                            Log.e(getClass().getName(), "valor = " + getHttpResultado(5));
                            String strMensaje = getHttpResultado(process);
                            // Compares in upper case so the not-found text matches whatever its
                            // casing.
                            if (strMensaje.toUpperCase().contains("Usuario no existe".toUpperCase())) {
                                showDialogRegisterParticular();
                            } else {
                                BeanClienteUsuario oClienteUsuario2 = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
                                String json = BeanMapper.toJson(oClienteUsuario2);
                                Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_VALIDAR_USUARIO_FACEBOOK> :" + json);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PROCESS_RECUPERAR_CONTRASENA:
                        Log.i(getClass().getSimpleName(), "info <PROCESS_RECUPERAR_CONTRASENA>:");
                        subVerificarRespuesta(process);
                        break;
                    case PROCESS_DESCARGAR_MAESTROS:
                        try {
                            BeanDescMaestros beanMaestro = (BeanDescMaestros) getHttpConexion(process).getHttpResponseObject();
                            String json = BeanMapper.toJson(beanMaestro);
                            Log.e(getClass().getSimpleName(), "ERROR_NOMSG <PROCESS_DESCARGAR_MAESTROS> :" + json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void subSetControles() {
        // Builds the screen and wires every listener; because it reads ioClienteUsuario, that
        // field must already be set from the intent.
        setContentView(R.layout.activity_login);
        // Clears this preference each time the login screen is built.
        SDPreference.fnWrite(context, "PREF_KEY_MOSTRAR_PROMP_MATERIAL", "");

        getExtras();
        // getExtras must run first so subHide receives the SHOW_VIEW_LOGIN flag; with false the
        // login panel starts hidden.
        subHide(isParticularRegister);

        //validar colores en la entrada
        if (Client.isTaxiDirecto(context))
            setStatusBarDark(false);

        // Corporate client builds show a different registration label.
        if (Client.isCorporativo(context))
            btnRegistrar.setText("Registrarse");

        loginFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The same CallbackManager serves both the LoginButton and the LoginManager flow in
        // subFacebookLogin.
        callbackManager = CallbackManager.Factory.create();
        // The LoginButton asks for profile, email, birthday and friends permissions, while
        // subFacebookLogin asks only for email and profile.
        loginFacebook.setReadPermissions(Arrays.asList(
                "public_profile", "email", "user_birthday", "user_friends"));

        loginFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful login goes on to read the Graph profile, which then starts the
                // server validation.
                getRequestValuesFacebook();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(),
                        R.string.com_facebook_loginview_cancel_action,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(getApplicationContext(),
                        R.string.com_facebook_loginview_cancel_action,
                        Toast.LENGTH_SHORT).show();
            }
        });

        // The picker dialog and its RecyclerView are created here because validarInstancias uses
        // rcvInstancias and dialogMotivoCancel without building them.
        subCreateDialogInstancias();
        configOneSignal();

        btnLoginWithFacebook.setOnClickListener(this);
        btnRegisterWithFacebook.setOnClickListener(this);
        // A server parameter can hide self-registration.
        if (Parameters.ocultarRegistrar(context)) {
            btnRegistrar.setVisibility(View.GONE);
        }

        // Comprobar si viene default
        edtEmail.setText(ioClienteUsuario.getEmail());
        // Pre-fills the credentials with whatever user came through the intent; for an empty bean
        // the getters decide what appears.
        edtClave.setText(ioClienteUsuario.getClave());

        btnRecuperarContra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link toggles between login and recovery mode, and subRecuperarContrasena
                // redraws the form for the new mode.
                flagRecuperar = !flagRecuperar;
                subRecuperarContrasena();
            }
        });

        btnIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In recovery mode the same button sends the reset request instead of logging in.
                if (flagRecuperar) {
                    subHttpRecuperarContrasena();
                } else {
                    // The hidden instance credentials are checked before the login request; on a
                    // match the picker opens and no login is sent.
                    boolean xxx = validarInstancias();
                    if (xxx) return;

                    subHttpValidarUsuarioWithMaestros();
                }

                // The keyboard is hidden after either action, including after an input-validation
                // alert.
                keyboardHide();
            }
        });

        btnRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subGoToRegistrar();
            }
        });


        btnRegistroCorporativo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subGoToRegistroCorporativo();
            }
        });

        btnGoToLoginCorporativo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subGoToLoginCorporativo();
            }
        });

        // Sets the Facebook button's visibility from parameters before the user sees the form.
        validateFacebookShow();
        // Clears all cached images on each visit to the login screen.
        deletePhoto();

        // obtener instancia
        String instanciaProduccion = Util.validarInstanciaProduccion(context);
        // An empty value from validarInstanciaProduccion hides the instance label; otherwise it
        // shows the current instance name.
        if (!instanciaProduccion.isEmpty()) {
            txvInstancia.setText(instanciaProduccion);
        } else {
            txvInstancia.setVisibility(View.GONE);
        }

    }

    private void subGoToLoginCorporativo() {
        Intent intent = new Intent(this, ActLoginCorporativo.class);
        // CLEAR_TOP reuses an existing corporate login activity in the back stack and removes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Slides the registration-type panel sideways and shows or hides the login panel; the flag is
     * recorded first so onBackPressed knows which state is current.
     */
    private void subHide(boolean flag) {
        subHide = flag;

        if (!flag) {
            viewLogin.setVisibility(View.GONE);
        }

        // The screen width is the slide distance; for example, on a 1080 px wide screen the panel
        // moves to translationX -1080 when flag is true and back to 0 when false.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float height = displayMetrics.heightPixels;
        float width = displayMetrics.widthPixels;

        Log.i(getClass().getSimpleName(), "subPrepareAnimator.ejeY[" + height + "]");

        viewTipoRegistro.animate()
                .setDuration(50)
                .translationX(flag ? -width : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Visibility changes wait for the 50 ms animation to end; sliding back
                        // also clears both fields so typed credentials do not stay on the hidden
                        // form.
                        if (!flag) {
                            viewLogin.setVisibility(View.GONE);
                            edtClave.setText("");
                            edtEmail.setText("");
                        } else {
                            viewLogin.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .start();
    }

    private void getExtras() {
        final Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Missing extras or a missing key leave the flag false, so the registration-type panel
            // shows first.
            isParticularRegister = extras.getBoolean("SHOW_VIEW_LOGIN", false);
        }
    }

    /**
     * Changes the top margin in place on the view's current layout params; the cast needs the
     * parent to supply MarginLayoutParams, or it throws ClassCastException.
     */
    private void setMargin(View v, int margin) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.topMargin = margin;
    }

    private void configOneSignal() {
        // Only logs the OneSignal permission and subscription state; nothing is changed.
        OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
        Log.i("SDOneSignal", "getPermissionStatus().getEnabled() = " + status.getPermissionStatus().getEnabled());
        Log.i("SDOneSignal", "getSubscriptionStatus().getSubscribed() = " + status.getSubscriptionStatus().getSubscribed());
        Log.i("SDOneSignal", "getSubscriptionStatus().getUserSubscriptionSetting() = " + status.getSubscriptionStatus().getUserSubscriptionSetting());
        Log.i("SDOneSignal", "getSubscriptionStatus().getUserId() = " + status.getSubscriptionStatus().getUserId());
        Log.i("SDOneSignal", "getSubscriptionStatus().getPushToken() = " + status.getSubscriptionStatus().getPushToken());
    }

    /**
     * Deletes every direct child of the image folder; File.delete does not remove a subfolder that
     * still has content, and nothing happens if the path is not a directory.
     */
    private void deletePhoto() {
        String photoUri = SDUtilImage.getImageFolderUri(getContext());
        File file = new File(photoUri);
        if (file.isDirectory()) {
            String[] children = file.list();
            for (String child : children) {
                new File(file, child).delete();
            }
        }
    }

    private void subFacebookLogin() {
        // Logging out first clears the stored token, so the check below normally starts a fresh
        // login dialog asking for email and public_profile only.
        LoginManager.getInstance().logOut();
        if (AccessToken.getCurrentAccessToken() == null) {
            LoginManager.getInstance()
                    .logInWithReadPermissions(
                            getActivity(),
                            Arrays.asList("email", "public_profile")
                    );
            // Registered after the login call because the result only arrives later through
            // onActivityResult; cancel and error are silent on this path.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    getRequestValuesFacebook();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException e) {
                }
            });
        } else {
            getRequestValuesFacebook();
        }
    }

    /**
     * A local client with this email blocks the Facebook flow: a toast names the email and true is
     * returned so the caller stops.
     */
    private boolean existEmail(String email) {
        DaoMaestros daoMaestros = new DaoMaestros(this);
        if (daoMaestros.fnObtenerClienteByEmail(email) == null) return false;
        SDToast.showToastCustom(this, String.format(getString(R.string.mp_login_existente), email));
        return true;
    }

    /**
     * Requests the signed-in Facebook user's id, names and email, and on completion starts server
     * validation of that email.
     */
    private void getRequestValuesFacebook() {
        GraphRequest req = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject jObject, GraphResponse response) {
                // A null profile means the Graph call failed; the user is told to try again and no
                // state is changed.
                if (jObject == null) {
                    SDToast.showToastCustom(thisContext, getString(R.string.msg_intente_otra_vez));
                    return;
                }
                Log.e("RequestValuesFacebook", "getRequestValuesFacebook = " + jObject.toString());
                try {
                    // optString returns an empty string for a missing field, so a profile without
                    // email reaches subHttpValidarUsuarioFacebook and gets the no-email alert.
                    flagLoginFb = true;
                    bundleExtrasRegistro = new Bundle();
                    bundleExtrasRegistro.putString("email", jObject.optString("email"));
                    bundleExtrasRegistro.putString("first_name", jObject.optString("first_name"));
                    bundleExtrasRegistro.putString("last_name", jObject.optString("last_name"));
                    subHttpValidarUsuarioFacebook(jObject.optString("email"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Bundle pms = new Bundle();
        pms.putString("fields", "id, first_name, last_name, email");
        req.setParameters(pms);
        req.executeAsync();
    }

    /**
     * Shown only after the server reports that the Facebook email has no account; on confirm it
     * opens a registration screen with the Facebook data and closes this one.
     */
    public void showDialogRegisterParticular() {
        SDDialog.showAlertDialogListener(this, getString(R.string.mp_login_facebook), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // One client build uses its own intro registration, others use phone registration
                // when Facebook login requires a phone, and the rest use the standard private
                // registration.
                if (Client.isQueenTaxi(context))
                    intent = new Intent(context, ActRegistroIntro.class);
                else if (Parameters.loginFacebookRegistroTelefono(context))
                    intent = new Intent(context, ActRegistroTelefono.class);
                else
                    intent = new Intent(context, ActRegistroParticular.class);
                // bundleExtrasRegistro is filled by getRequestValuesFacebook before the validation
                // that can lead here, so the registration screen receives the Facebook email and
                // names.
                intent.putExtras(bundleExtrasRegistro);
                context.startActivity(intent);
                finish();

            }
        });
    }

    /**
     * Shows the server's reset message and leaves recovery mode, putting the form back to login.
     */
    private void subCorreoEnviado(long process) {
        BeanResetearClave beanResetearClave = (BeanResetearClave) getHttpConexion(process).getHttpResponseObject();
        SDToast.showToastCustom(this, beanResetearClave.getResultado());
        flagRecuperar = false;
        subRecuperarContrasena();
    }

    /**
     * Builds the instance picker once; its list gets an adapter each time validarInstancias opens
     * it.
     */
    private void subCreateDialogInstancias() {
        SDDialogBottomSheet dialog = new SDDialogBottomSheet(this,
                R.layout.dialog_instancias,
                "Seleccione la instancia");
        dialog.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String instancia = adapterInstancias.getValue();
                // The chosen instance is saved as a preference and the app restarts, so the next
                // launch works against that instance.
                SDPreference.fnWrite(context, "PREF_KEY_INSTANCIA", instancia);
                SDToast.showToastCustom(getApplicationContext(), "Instancia " + instancia);
                SDApp.restartApp(context);
            }
        });
        dialog.setNegativeButton(getString(R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogMotivoCancel is assigned to this same dialog below, before any button can
                // be pressed.
                dialogMotivoCancel.dismiss();
            }
        });

        // Config recyclerview
        rcvInstancias = (RecyclerView) dialog.findViewById(R.id.dlg_instancia_list);
        // The adapter is set later in validarInstancias; here only the layout manager is attached.
        rcvInstancias.setLayoutManager(new LinearLayoutManager(this));
        dialogMotivoCancel = dialog;
    }

    public void subGoToCamposDinamicos() {
        // The target activity comes from ApplicationClass, which decides the screen shown before a
        // service is created.
        Intent intent = new Intent(this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the next screen after login and finishes this one; only a Facebook login with required
     * phone validation is sent to phone registration.
     */
    public void subGoToMapsActivity() {
        Intent intent = new Intent();
        boolean requiredPhoneValidate = Parameters.loginFacebookRegistroTelefono(context);
        if (requiredPhoneValidate) {
            if (flagLoginFb) {
                flagLoginFb = false;
                // Marks the session as a Facebook login and clears flagLoginFb so a later email
                // login does not take this path.
                SDPreference.fnWrite(this, "PREF_KEY_LOGIN_FACEBOOK", "Facebook");
                intent = new Intent(this, ActRegistroTelefono.class);
            } else {
                intent = new Intent(this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
            }
        } else {
            intent = new Intent(this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        }

        // CLEAR_TOP plus finish leaves the next screen without this login screen behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void subGoToRegistrar() {
        Intent intent;
        // One client build starts registration with its intro screen; the rest open the standard
        // registration form.
        if (Client.isQueenTaxi(context))
            intent = new Intent(this, ActRegistroIntro.class);
        else
            intent = new Intent(this, ActRegistroParticular.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void subGoToRegistroCorporativo() {
        Intent intent = new Intent(this, ActRegistroCorporativo.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void subGoToValidate() {
        // ibCamposDinamicos must be set before this runs; both save paths set it right before
        // navigating.
        if (ibCamposDinamicos) subGoToCamposDinamicos();
        else subGoToMapsActivity();
    }

    /**
     * Stores today's date as the daily master download date; returns false only when formatting or
     * writing throws.
     */
    private boolean subGrabarFechaDescargaDiaria() {
        boolean rpta = true;

        try {
            String fechaHoraDescargaMaestrosDiario = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE);
            Log.i(getClass().getSimpleName(), "INFO <subGrabarFechaDescargaDiaria>: fechaDescargaDiaria " + fechaHoraDescargaMaestrosDiario);
            SDPreference.fnWrite(this, "", fechaHoraDescargaMaestrosDiario);
        } catch (Exception e) {
            rpta = false;
            Log.e(getClass().getSimpleName(), "ERROR <subGrabarFechaDescargaDiaria>: " + e.getMessage());
        }

        return rpta;
    }

    /**
     * Saves each combo's item list; a null list is skipped, a failed save is counted and the loop
     * keeps going, so every combo is tried.
     */
    private boolean subGuardarCamposXMLComboItems(BeanDescMaestros beanDataMaestra) {
        String METHOD_NAME = "subGuardarCamposXMLComboItems";
        List<BeanCamposXMLCombo> beanCamposXMLCombos = beanDataMaestra.getListBeanCamposXMLCombo();

        int error = 0;
        boolean rta;
        try {
            DaoMaestros mDaoMaestros = new DaoMaestros(this);
            for (BeanCamposXMLCombo item : beanCamposXMLCombos) {
                if (item.getLstBeanCamposXMLComboItems() != null) {
                    rta = mDaoMaestros.fnGrabarCamposXMLComboItem(item.getLstBeanCamposXMLComboItems());

                    if (!rta) {
                        error++;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <" + METHOD_NAME + ">: " + e.getMessage());
            return false;
        }

        // Any failed combo counts as overall failure; for example, with three combos where one
        // save fails, error is 1 and false is returned.
        if (error > 0) {
            return false;
        }

        return true;
    }

    /**
     * Replaces the local master data with the downloaded set and, if everything is saved, requests
     * the configuration next.
     */
    private void subGuardarDataMaestra(long process) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");
        boolean rpta = true;
        BeanDescMaestros beanDataMaestra = (BeanDescMaestros) getHttpConexion(process).getHttpResponseObject();
        DaoMaestros daoMaestros = new DaoMaestros(this);
        // The database is wiped before any new data is written, so a failed save below leaves the
        // tables partly filled.
        daoMaestros.fnBorrarDatosBD();

        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);

        rpta = daoTipoServicio.fnGrabarTipoServicio(beanDataMaestra.getListBeanTServicio());
        // The && chain stops at the first failed save, so later lists are not written once one
        // fails.
        rpta = rpta && daoMaestros.fnGrabarParametro(beanDataMaestra.getListParametro()) &&
                daoMaestros.fnGrabarMotivoCancelacion(beanDataMaestra.getListMotivoCancelacion()) &&
                daoMaestros.fnGrabarLugaresFavorito(beanDataMaestra.getListLugarFavorito()) &&
                subValidarCamposXML(beanDataMaestra) &&
                daoMaestros.fnGrabarFavAll(beanDataMaestra.getListBeanFavoritos()) &&
                daoMaestros.fnGrabarTipoPago(beanDataMaestra.getListBeanTipoPago());

        if (rpta) {
            // Dynamic fields are needed when either the combo list or the text list is present and
            // non-empty.
            ibCamposDinamicos = (beanDataMaestra.getListBeanCamposXMLCombo() != null && beanDataMaestra.getListBeanCamposXMLCombo().size() != 0) || (beanDataMaestra.getListBeanCamposXMLTexto() != null && beanDataMaestra.getListBeanCamposXMLTexto().size() != 0);
            subHttpObtenerConfiguraciones();
        } else {
            SDToast.showToastCustom(this, getString(R.string.msg_intente_otra_vez));
        }
    }

    /**
     * Last step of the master-data path: records the download date, stores the config as JSON or
     * an empty string, and always navigates on.
     */
    private void subGuardarParametrosConfig(BeanConfig beanConfig_input) {
        subGrabarFechaDescargaDiaria();

        try {
            // A null config, passed when the config request failed, is stored as an empty string.
            String preferenciaGuardar = beanConfig_input == null ? "" : BeanMapper.toJson(beanConfig_input);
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
     * Saves the user returned by a login response and runs the SQL batch that comes with it;
     * returns false on any failed save or exception, and the caller then shows an error instead of
     * navigating.
     */
    public boolean subGuardarUsuarioWithMaestros(long process) {
        try {
            BeanClienteUsuario oClienteUsuario = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();
            // The login event records whether the login came through Facebook, based on the
            // process key of this response.
            if (getHttpConexion(process).getIiProcessKey() == PROCESS_VALIDAR_USUARIO_FACEBOOK) {
                ApplicationClass.setAnswerLoginEvent(oClienteUsuario.getNombreCompleto(), true);
            } else {
                ApplicationClass.setAnswerLoginEvent(oClienteUsuario.getNombreCompleto(), false);
            }
            // The server's user replaces the current one, with the push ID from OneSignal as its
            // device code and the payment flag reset to 0.
            ioClienteUsuario = oClienteUsuario;
            ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
            ioClienteUsuario.setFlagRealizandoPago(0);

            Log.i(getClass().getSimpleName(), "info <subGuardarUsuario>: " + BeanMapper.toJson(ioClienteUsuario));

            DaoMaestros daoMaestros = new DaoMaestros(this);
            // Database errors from the DAO are sent to Crashlytics; a failure to report is only
            // printed.
            DaoMaestros.INotifyError iNotifyError = new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception e) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };

            if (!daoMaestros.fnGrabarClienteApp(ioClienteUsuario, iNotifyError)) return false;

            // The server-provided SQL batch runs only after the client row was saved.
            if (!daoMaestros.fnExecuteSqlBatch(oClienteUsuario.getLstQueryMaestro(), iNotifyError))
                return false;

            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());

            return false;
        }
    }

    /**
     * Sends device and app details with the current user's type and id; the reply returns as
     * PROCESS_OBTENER_CONFIGURACIONES.
     */
    private void subHttpObtenerConfiguraciones() {
        try {
            BeanConfig beanConfig = new BeanConfig();
            beanConfig.setCodApp("A");
            beanConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            beanConfig.setIdCliente(ioClienteUsuario.getIdCliente());
            // Version name and code are fixed here and repeated in both login requests.
            beanConfig.setVersionName("3.4.0.3");
            beanConfig.setVersionCode(19);
            beanConfig.setDeviceName(SDPhone.getDeviceName());
            beanConfig.setVersionSDK(Build.VERSION.SDK_INT);
            beanConfig.setImei(UtilOneSignal.fnOneSignalID());
            beanConfig.setUpdateImei(true);

            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(beanConfig));

            WSServiciosCliente servicio = new WSServiciosCliente(this, PROCESS_OBTENER_CONFIGURACIONES);
            servicio.subObtenerConfiguraciones(BeanMapper.toJson(beanConfig), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    /**
     * Sends a password-reset request for the typed email, or shows an alert when it is blank.
     */
    private void subHttpRecuperarContrasena() {
        String email = edtEmail.getText().toString().trim();

        if (email.isEmpty()) {
            SDDialog.showAlertDialog(this, getString(R.string.mp_login_ingrese_email));
        } else {
            try {
                BeanResetearClave beanResetearClave = new BeanResetearClave();
                beanResetearClave.setEmail(email);

                WSServiciosCliente servicio = new WSServiciosCliente(this, PROCESS_RECUPERAR_CONTRASENA);
                servicio.subResetearClaveUser(BeanMapper.toJson(beanResetearClave), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
            }
        }
    }

    /**
     * Validates a Facebook email with the server; the reply returns as
     * PROCESS_VALIDAR_USUARIO_FACEBOOK.
     */
    private void subHttpValidarUsuarioFacebook(final String email) {
        String CONST = "subHttpValidarUsuarioFacebook";
        String facebookEmail = email.trim();
        BeanClienteUsuario clienteUsuario;
        // The password field may be empty here; it is sent as typed.
        String clave = edtClave.getText().toString().trim();

        if (facebookEmail.isEmpty()) {
            SDDialog.showAlertDialog(this, getString(R.string.mp_login_facebook_no_email));
        } else {
            // The local lookup uses the untrimmed email while the request uses the trimmed one.
            boolean existEmail = existEmail(email);
            if (existEmail) return;
            try {
                Log.e(getClass().getSimpleName(), "<" + CONST + ">: ");
                clienteUsuario = new BeanClienteUsuario();
                clienteUsuario.setEmail(facebookEmail);
                clienteUsuario.setClave(clave);
                clienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                // Both branches of the condition call the same method, so the phone number always
                // comes from fnGetNumEquipo.
                String email_clients = UtilClient.fnIfClientUseServiceSms(thisContext) ? Util.fnGetNumEquipo(thisContext) : Util.fnGetNumEquipo(thisContext);
                clienteUsuario.setCelular(email_clients);

                BeanConfig beanConfig;
                beanConfig = new BeanConfig();
                beanConfig.setCodApp("A");
                // Type and id come from ioClienteUsuario as it stands before login: the intent
                // user or an empty bean.
                beanConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
                beanConfig.setIdCliente(ioClienteUsuario.getIdCliente());
                beanConfig.setVersionName("3.4.0.3");
                beanConfig.setVersionCode(19);
                beanConfig.setDeviceName(SDPhone.getDeviceName());
                beanConfig.setVersionSDK(Build.VERSION.SDK_INT);
                beanConfig.setImei(UtilOneSignal.fnOneSignalID());
                beanConfig.setUpdateImei(true);
                clienteUsuario.setClientConfig(beanConfig);

                HttpValidarAccesoEmailApiFB asyncTask = new HttpValidarAccesoEmailApiFB(this, clienteUsuario,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_USUARIO_FACEBOOK);
                asyncTask.execute();

            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
            }
        }
    }

    /**
     * Sends email and password for validation; on success the reply is saved through
     * subValidarGuardarUsuarioWithMaestros.
     */
    private void subHttpValidarUsuarioWithMaestros() {
        String METHOD_NAME = "subHttpValidarUsuarioWithMaestros";
        String correo = edtEmail.getText().toString().trim();
        String clave = edtClave.getText().toString().trim();
        BeanClienteUsuario clienteUsuario;

        // Both fields must be non-blank after trimming, or only an alert is shown.
        if (correo.isEmpty() || clave.isEmpty())
            SDDialog.showAlertDialog(this, getString(R.string.mp_login_ingrese_datos));
        else {
            try {
                clienteUsuario = new BeanClienteUsuario();
                clienteUsuario.setEmail(correo);
                clienteUsuario.setClave(clave);
                clienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                String email_clients = UtilClient.fnIfClientUseServiceSms(thisContext) ? Util.fnGetNumEquipo(thisContext) : Util.fnGetNumEquipo(thisContext);
                clienteUsuario.setCelular(email_clients);

                BeanConfig beanConfig;
                beanConfig = new BeanConfig();
                beanConfig.setCodApp("A");
                beanConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
                beanConfig.setIdCliente(ioClienteUsuario.getIdCliente());
                beanConfig.setVersionName("3.4.0.3");
                beanConfig.setVersionCode(19);
                beanConfig.setDeviceName(SDPhone.getDeviceName());
                beanConfig.setVersionSDK(Build.VERSION.SDK_INT);
                beanConfig.setImei(UtilOneSignal.fnOneSignalID());
                beanConfig.setUpdateImei(true);
                clienteUsuario.setClientConfig(beanConfig);

                // solo el correo: el objeto completo lleva la clave
                Log.i(getClass().getSimpleName(), "subHttpValidarUsuarioWithMaestros.clienteUsuario:[" + correo + "]");
                // The reply returns as PROCESS_VALIDAR_USUARIO_WITH_MAESTROS.
                HttpValidarUsuario asyncTask = new HttpValidarUsuario(this, clienteUsuario,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_USUARIO_WITH_MAESTROS);
                asyncTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "Error <" + METHOD_NAME + ">: " + e.getMessage());
            }
        }
    }

    /**
     * Redraws the form for the current flagRecuperar value; both modes clear the two fields.
     */
    private void subRecuperarContrasena() {
        if (flagRecuperar) {

            // Recovery mode keeps only the email field and the send button, and moves the email
            // layout 200 px down.
            btnIngresar.setText(getString(R.string.mp_login_recuperar_pass));
            login_lyt_contrasena.setVisibility(View.GONE);
            btnRecuperarContra.setText(getString(R.string.mp_login_cuenta_login));

            // limpiar Datos
            edtClave.setText("");
            edtEmail.setText("");
            iconEmail.setVisibility(View.GONE);
            btnRegistrar.setVisibility(View.GONE);
            btnRegistroCorporativo.setVisibility(View.GONE);
            btnLoginWithFacebook.setVisibility(View.GONE);
            setMargin(login_lyt_email, 200);
            login_lyt_redes_sociales.setVisibility(View.GONE);

        } else {
            btnIngresar.setText(getString(R.string.mp_login_ingresar));
            // New-branding builds change the texts, remove the extra margin and re-check the
            // Facebook button; other builds keep the margin set in recovery mode.
            if (UtilClient.fnIfClientUseNewBranding(context)) {
                btnIngresar.setText(getString(R.string.mp_login_title));
                btnRecuperarContra.setText(getString(R.string.mp_login_forgot_password));
                iconEmail.setVisibility(View.GONE);
                setMargin(login_lyt_email, 0);
                validateFacebookShow();
            }
            if (!Parameters.ocultarRegistrar(context)) {
                btnRegistrar.setVisibility(View.VISIBLE);
            }
            login_lyt_contrasena.setVisibility(View.VISIBLE);
            edtClave.setText("");
            edtEmail.setText("");
            // The corporate registration button stays hidden in both modes.
            btnRegistroCorporativo.setVisibility(View.GONE);

        }
    }

    /**
     * Saves the dynamic-field definitions: combos with their items first, then text fields only if
     * the combos saved; a null list counts as success.
     */
    private boolean subValidarCamposXML(BeanDescMaestros beanDataMaestra) {
        List<BeanCamposXMLCombo> beanCamposXMLCombos = beanDataMaestra.getListBeanCamposXMLCombo();
        List<BeanCamposXMLTexto> beanCamposXMLTextos = beanDataMaestra.getListBeanCamposXMLTexto();
        boolean rpta, rtaCombo, rtaTxt = true;

        DaoMaestros mDaoMaestros = new DaoMaestros(this);
        // For example, combos null with texts present gives rtaCombo true, so the result is the
        // text save; combos present but failing returns false and the texts are never saved.
        if (beanCamposXMLCombos == null && beanCamposXMLTextos == null) {
            Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLCombos == null -- beanCamposXMLTextos == null  ");
            rpta = true;
        } else {
            if (beanCamposXMLCombos == null) {
                Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLCombos == null ");
                rtaCombo = true;
            } else {
                rtaCombo = mDaoMaestros.fnGrabarCamposXMLCombo(beanCamposXMLCombos);
                rtaCombo = rtaCombo && subGuardarCamposXMLComboItems(beanDataMaestra);
            }

            if (!rtaCombo) {
                rpta = false;
            } else {
                if (beanCamposXMLTextos == null) {
                    Log.i(getClass().getSimpleName(), "Info <subValidarCamposXML>: beanCamposXMLTextos == null ");
                    rtaTxt = true;
                } else {
                    rtaTxt = mDaoMaestros.fnGrabarCamposXMLTexto(beanCamposXMLTextos);
                }

                rpta = rtaTxt;
            }
        }

        return rpta;
    }

    /**
     * The boolean is the save result; on success the dynamic-fields check reads local data before
     * navigating, and on failure the user stays on this screen with a message.
     */
    private void subValidarGuardarUsuarioWithMaestros(long process) {
        boolean firstTime = subGuardarUsuarioWithMaestros(process);
        if (firstTime) {
            ibCamposDinamicos = Util.fnContentCamposDinamicos(this);
            subGoToValidate();
        } else {
            SDToast.showToastCustom(this, getString(R.string.msg_no_guarda_datos_equipo));
        }
    }

    /**
     * Shows the server's message when the response flag is 2 or 0; any other flag shows nothing.
     */
    private void subVerificarRespuesta(long process) {
        BeanResetearClave beanResetearClave = (BeanResetearClave) getHttpConexion(process).getHttpResponseObject();
        if (beanResetearClave.getFlagRespuestaWeb() == 2) {
            SDToast.showToastCustom(this, beanResetearClave.getResultado());
        } else if (beanResetearClave.getFlagRespuestaWeb() == 0) {
            SDToast.showToastCustom(this, beanResetearClave.getResultado());
        }
    }

    /**
     * Returns true and opens the instance picker only for one fixed email whose password equals
     * the current date formatted with the pattern above; otherwise returns false and login goes
     * on.
     */
    private boolean validarInstancias() {
        String key = DateFormat.format("yyyyhhMM", new java.util.Date()).toString();
        String email = edtEmail.getText().toString().trim();
        String pass = edtClave.getText().toString().trim();

        if (email.equals("root@instancias.example") && pass.equals(key)) {
            ArrayList<String> instancias = new ArrayList<>();
            instancias.add("PRODUCCION");
            instancias.add("CERTIFICACION");
            instancias.add("DESARROLLO");
            String instancia = SDPreference.fnRead(context, "PREF_KEY_INSTANCIA");
            // Pre-selects the saved instance, matched without regard to case; for example a saved
            // "desarrollo" selects index 2, and no match keeps index 0.
            int select = 0;
            for (int i = 0; i < instancias.size(); i++) {
                if (instancias.get(i).equalsIgnoreCase(instancia))
                    select = i;
            }
            adapterInstancias = new AdapterInstancias(instancias, select, context);
            rcvInstancias.setAdapter(adapterInstancias);
            dialogMotivoCancel.show();
            return true;
        }
        return false;
    }

    /**
     * The Facebook button shows only when the login-Facebook parameter is on and the build is not
     * the one client excluded here.
     */
    private void validateFacebookShow() {
        if (Parameters.loginFacebook(context)) {
            if (!Client.isMaggyTaxi(context)) {
                btnLoginWithFacebook.setVisibility(View.VISIBLE);
            } else {
                btnLoginWithFacebook.setVisibility(View.GONE);
            }
        } else {
            btnLoginWithFacebook.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Both Facebook buttons start the same LoginManager flow.
        if (view == btnRegisterWithFacebook) {
            subFacebookLogin();
        } else if (view == btnLoginWithFacebook) {
            subFacebookLogin();
        }
    }
}
