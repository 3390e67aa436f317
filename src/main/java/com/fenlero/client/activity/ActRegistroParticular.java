/*
 * Runs the sign-up screen for a private customer. It sets up the form for the current client
 * build, can prefill name and email from Facebook, checks the input, and posts a
 * BeanClienteUsuario through HttpRegistrarUsuario. Replies come back through subAccDesMensaje,
 * which routes on the process key. A successful registration saves the user and its SQL batch on
 * the device, shows a welcome dialog and moves on, while a configuration reply is stored in
 * preferences before navigating. ioClienteUsuario is shared state: it is built at submit time and
 * later filled with server ids, so the save and configuration steps assume a registration was sent
 * first.
 */
package com.fenlero.client.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.util.UtilOneSignal;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.country.CountryCodePicker;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.sielibsdroid.view.imagepicker.ImagePicker;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.http.HttpRegistrarUsuario;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

/**
 * Reacts to clicks on the camera view itself; every other button gets its own anonymous listener
 * in subSetControles.
 */
public class ActRegistroParticular extends SDCompactActivity implements View.OnClickListener {

    @SDBindView(R.id.btn_ingresar)
    TextView btnIngresar;

    @SDBindView(R.id.regp_edt_email)
    EditText edtEmail;

    @SDBindView(R.id.regp_edt_nombre)
    EditText edtNombre;

    @SDBindView(R.id.regp_edt_telefono)
    AppCompatEditText edtTelefono;

    @SDBindView(R.id.regp_edt_ciudad)
    EditText edtCiudad;

    @SDBindView(R.id.regp_edt_dni)
    EditText edtDNI;

    @SDBindView(R.id.regp_layout_dni)
    View viewDNI;

    @SDBindView(R.id.regp_layout_ciudad)
    View lyCiudad;

    @SDBindView(R.id.regp_edt_contra)
    EditText edtClave;

    @SDBindView(R.id.edtrp_ccp_country)
    CountryCodePicker ccpCountryCode;

    @SDBindView(R.id.regp_edt_rcontra)
    EditText edtRepiteClave;

    @SDBindView(R.id.regp_btn_reg)
    Button buttonRegistrar;

    @SDBindView(R.id.regp_btn_reg_fb)
    Button btnLoginWithFacebook;

    @SDBindView(R.id.btn_login_ingresar)
    TextView btnGoToLogin;

    @SDBindView(R.id.regp_chk_terminos)
    CheckBox chkTerminos;

    @SDBindView(R.id.regp_txv_terminos)
    TextView txvTerminos;

    @SDBindView(R.id.regp_layout_terminos)
    View lyTerminos;

    /**
     * The only runtime permission this screen asks for, checked before the image picker is opened.
     */
    private static String[] PERMISSIONS = {Manifest.permission.CAMERA};

    /**
     * Distinguishes the image picker's result from the Facebook SDK's results, which also arrive
     * in onActivityResult.
     */
    private final int PICK_IMAGE_REQUEST_CODE = 234;
    private final int REQUEST_CAMERA = 1000;

    /**
     * Process keys attached to each web request so subAccDesMensaje can tell which call a reply
     * belongs to.
     */
    private int PROCESS_DESCARGAR_MAESTROS = 2;
    private int PROCESS_DESCARGAR_REGISTROPART = 1;
    private int PROCESS_OBTENER_CONFIGURACIONES = 4;
    /**
     * Kept as a field so the dialog's own button listener can dismiss it.
     */
    private AlertDialog dlgDescargarMaestro;
    /**
     * Built only when the form passes validation, then completed with server ids in
     * subGuardarUsuario. Later steps read it without a null check.
     */
    private BeanClienteUsuario ioClienteUsuario;
    /**
     * Created in subSetControles before any Facebook login can start, and fed every non-picker
     * activity result.
     */
    private CallbackManager callbackManager;

    @SDBindView(R.id.arp_imv_camera)
    View imvCamera;

    @SDBindView(R.id.arp_imv_foto)
    CircleImageView imvFoto;

    @SDBindView(R.id.arp_layout_photo)
    View viewPhoto;

    /**
     * Compressed bytes of the chosen photo; it stays null until a picture is picked, and
     * submitting with it null is refused when the client needs a photo.
     */
    private byte[] fotoUsuario;


    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings back a login activity already on the back stack instead of stacking a
        // new one, and finish() removes this screen.
        Intent intent = new Intent(ActRegistroParticular.this, ActLogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are decoded here, and anything else goes to the Facebook callback
        // manager, which completes a login started from this screen.
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            Bitmap bitmapFull = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            if (bitmapFull != null)
                try {
                    // The image is rescaled before it is shown and turned into bytes, so the
                    // stored photo matches the preview. If this throws, only a log is written and
                    // any earlier photo stays in place.
                    bitmapFull = SDUtilImage.subReescalarBitmap(bitmapFull);
                    imvFoto.setImageBitmap(bitmapFull);
                    fotoUsuario = SDUtilImage.getByteFromBitmap(bitmapFull);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "ERROR <onActivityResult>:" + e.getMessage());
                }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imvCamera) {
            // With permission already granted the picker opens at once; otherwise the request goes
            // out and requestPermissions reopens the flow when it is answered.
            if (checkPermission(PERMISSIONS)) {
                subTomarFoto();
            } else {
                askPermission(PERMISSIONS, REQUEST_CAMERA);
            }
        }
    }

    @Override
    public void requestPermissions(int requestCode, boolean permissionOk) {
        // Only a granted camera request opens the picker; a denial is ignored without a message.
        if (requestCode == REQUEST_CAMERA && permissionOk) {
            subTomarFoto();
        }
    }


    @Override
    public void subAccDesMensaje(long iiKeyProceso) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // Routes on both the result kind and the process key. When fetching configuration fails,
        // with or without a message, an empty configuration is stored so the user still moves on.
        // A failure with a message on registration or master data is not handled here.
        switch (getIdHttpResultado(iiKeyProceso)) {
            case ERROR_NOMSG:
                // Registration and master-data failures without a message both show the retry
                // sheet; which request is re-sent is decided inside subVolverConsultar.
                if (getHttpConexion(iiKeyProceso).getIiProcessKey() == PROCESS_DESCARGAR_REGISTROPART) {
                    subVolverConsultar(iiKeyProceso);
                } else if (getHttpConexion(iiKeyProceso).getIiProcessKey() == PROCESS_DESCARGAR_MAESTROS) {
                    subVolverConsultar(iiKeyProceso);
                } else if (getHttpConexion(iiKeyProceso).getIiProcessKey() == PROCESS_OBTENER_CONFIGURACIONES) {
                    subGuardarParametrosConfig(null);
                }
                break;
            case ERROR_MSG:
                if (getHttpConexion(iiKeyProceso).getIiProcessKey() == PROCESS_OBTENER_CONFIGURACIONES) {
                    subGuardarParametrosConfig(null);
                }
                break;
            case OK_MSG:
                // A configuration reply is accepted whether or not it carries a message, and both
                // branches record the push ID update before saving it.
                if (getHttpConexion(iiKeyProceso).getIiProcessKey() == PROCESS_OBTENER_CONFIGURACIONES) {
                    Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                    Util.fnUpdatePreferenceImeiUpdate(context);
                    subGuardarParametrosConfig((BeanConfig) getHttpConexion(iiKeyProceso).getHttpResponseObject());
                }
                break;
            case OK_NOMSG:
                if (getHttpConexion(iiKeyProceso).getIiProcessKey() == PROCESS_DESCARGAR_REGISTROPART) {
                    // A registration reply is saved on the device, while a master-data reply
                    // replaces the local catalog tables and then asks for configuration.
                    subValidarGuardarUsuario(iiKeyProceso);
                } else if (getHttpConexion(iiKeyProceso).getIiProcessKey() == PROCESS_DESCARGAR_MAESTROS) {
                    subGuardarDataMaestra(iiKeyProceso);
                } else if (getHttpConexion(iiKeyProceso).getIiProcessKey() == PROCESS_OBTENER_CONFIGURACIONES) {
                    Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                    Util.fnUpdatePreferenceImeiUpdate(context);
                    subGuardarParametrosConfig((BeanConfig) getHttpConexion(iiKeyProceso).getHttpResponseObject());
                }
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_reg_particular);

        if (Client.isTaxiDirecto(context)) {
            setStatusBarDark(false);
        }

        // Without the no-format setting, the picker is tied to the phone field so it can check and
        // format the number; otherwise the picker is hidden.
        if (!Parameters.sinFormato(context)) {
            ccpCountryCode.registerPhoneNumberTextView(edtTelefono);
            ccpCountryCode.enableHint(true);
        } else {
            ccpCountryCode.setVisibility(View.GONE);
        }

        // These builds hide the country picker even if it was registered above, and cap the phone
        // field at 10 characters. That cap matches the exact-length check done at submit time.
        if (Client.isIvanCar(context)||  Client.isVets(context) || Client.isNancyCar(context)){
            ccpCountryCode.setVisibility(View.GONE);

            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(10);
            edtTelefono.setFilters(fArray);
        }

        // This build caps the phone at 11 characters and shows the city and ID fields; every other
        // build hides both. The later check that shows the ID field again must stay after this
        // else branch, or it would be overridden.
        if (Client.isEvans(context) ){
            ccpCountryCode.setVisibility(View.GONE);

            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(11);
            edtTelefono.setFilters(fArray);

            lyCiudad.setVisibility(View.VISIBLE);
            viewDNI.setVisibility(View.VISIBLE);

        } else {
            lyCiudad.setVisibility(View.GONE);
            viewDNI.setVisibility(View.GONE);
        }

        edtNombre.requestFocus();

        buttonRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                keyboardHide();
                subHttpRegistrarUsuarioParticular();
            }
        });

        btnIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActRegistroParticular.this, ActLogin.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        btnGoToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHide();
                Intent intent = new Intent(ActRegistroParticular.this, ActLogin.class);
                intent.putExtra("SHOW_VIEW_LOGIN", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        //region Facebook Callback
        callbackManager = CallbackManager.Factory.create();
        btnLoginWithFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no current Facebook token, a login with email and public profile
                // permissions is started and the callback is registered. On success the profile is
                // fetched. With a token already present, the profile is fetched straight away.
                if (AccessToken.getCurrentAccessToken() == null) {
//show the facebook login dialog
                    LoginManager.getInstance().logInWithReadPermissions(
                            ActRegistroParticular.this.getActivity(), Arrays.asList("email",
                                    "public_profile"));
                    LoginManager.getInstance().registerCallback(callbackManager,
                            new FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(LoginResult loginResult) {
                                    getRequestValuesFacebook();
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onError(FacebookException error) {
                                    error.printStackTrace();
                                }
                            });
                } else {
                    getRequestValuesFacebook();
                }
            }
        });
        //endregion

        Bundle extras = getIntent().getExtras();
        // A caller that passes an email (with first_name and last_name) gets the fields prefilled
        // and the email locked; the Facebook button is hidden because the data is already there.
        if (extras != null)
            if (extras.containsKey("email")) {
                edtEmail.setEnabled(false);
                edtNombre.setText(extras.getString("first_name") + " " + extras.getString("last_name"));
                edtEmail.setText(extras.getString("email"));
                btnLoginWithFacebook.setVisibility(View.GONE);
            }
        // Runs after the extras block, so its visibility choice for the Facebook button replaces
        // the one made there.
        subValidateForFacebook();



        // Registration starts disabled and follows the terms checkbox. If no terms URL is set, the
        // terms row is hidden and the button is enabled below, so the checkbox no longer gates it.
        chkTerminos.setChecked(false);
        buttonRegistrar.setEnabled(false);
        chkTerminos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    buttonRegistrar.setEnabled(true);

                } else {
                    buttonRegistrar.setEnabled(false);
                }
            }
        });

        // This build shows the ID field again after the general visibility rule hid it.
        if(Client.isBlackCab(this)){
            viewDNI.setVisibility(View.VISIBLE);
        }

        // The photo section is shown only for clients that need a photo at sign-up, and the same
        // check makes the photo required in subHttpRegistrarUsuarioParticular.
        if (!UtilClient.fnIfClientIUseRegistroFoto(context)){
            viewPhoto.setVisibility(View.GONE);
        }

        final String urlTerminosCondiciones =  Parameters.UrlTerminosYCondiciones(context);
        Log.e(TAG,"terminos " + urlTerminosCondiciones);

        if (urlTerminosCondiciones.isEmpty()){
            lyTerminos.setVisibility(View.GONE);
            buttonRegistrar.setEnabled(true);
        } else {
            // Tapping the terms text opens the configured URL with whatever app handles
            // ACTION_VIEW for it.
            txvTerminos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(urlTerminosCondiciones);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }

        imvCamera.setOnClickListener(this);

    }

    /**
     * Asks the Graph API for the current user's id, names and email, and fills the form
     * asynchronously once the reply arrives. If a field such as email is missing, getString
     * throws, the exception is printed, and the form keeps what it had. On success the email is
     * locked and the Facebook button hidden, which subSendAnswer later reads as a Facebook
     * sign-up.
     */
    public void getRequestValuesFacebook() {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        try {
                            Log.e("FB-RSL", object.toString());
                            edtEmail.setText(object.getString("email"));
                            edtNombre.setText(object.getString("first_name") + " " + object.getString("last_name"));
                            edtEmail.setEnabled(false);
                            btnLoginWithFacebook.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }


    /**
     * Opens the dynamic-fields screen and tells it, through the CamposDinamicos extra, that it was
     * reached from registration; this screen then finishes.
     */
    public void subGoToCamposDinamicos() {
        Intent intent;
        intent = new Intent(ActRegistroParticular.this, ActCamposDinamicos.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CamposDinamicos", "registrarUsuario");
        startActivity(intent);
        finish();
    }

    /**
     * The target activity is chosen at runtime by ApplicationClass rather than fixed here.
     */
    public void subGoToMapsActivity() {
        Intent intent;
        intent = new Intent(ActRegistroParticular.this, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Replaces the local catalog tables with the downloaded ones. Everything is deleted first,
     * then each list is written in a fixed order. At the first write that fails, a retry toast is
     * shown and the method returns, so later lists are not written and configuration is not
     * requested. Only when all six writes succeed does the flow continue to
     * subHttpObtenerConfiguraciones.
     */
    private void subGuardarDataMaestra(long iiKeyProceso) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");
        BeanDescMaestros bean = (BeanDescMaestros) getHttpConexion(iiKeyProceso).getHttpResponseObject();
        DaoMaestros daoMaestro = new DaoMaestros(ActRegistroParticular.this);

        daoMaestro.fnBorrarDatosBD();

        DaoTipoServicio objTipoServicio = new DaoTipoServicio(context);
        if (!objTipoServicio.fnGrabarTipoServicio(bean.getListBeanTServicio())) {
            SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.msg_intente_otra_vez));
            return;
        }
        if (!daoMaestro.fnGrabarParametro(bean.getListParametro())) {
            SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.msg_intente_otra_vez));
            return;
        }
        if (!daoMaestro.fnGrabarMotivoCancelacion(bean.getListMotivoCancelacion())) {
            SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.msg_intente_otra_vez));
            return;
        }
        if (!daoMaestro.fnGrabarLugaresFavorito(bean.getListLugarFavorito())) {
            SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.msg_intente_otra_vez));
            return;
        }
        if (!daoMaestro.fnGrabarFavAll(bean.getListBeanFavoritos())) {
            SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.msg_intente_otra_vez));
            return;
        }
        if (!daoMaestro.fnGrabarTipoPago(bean.getListBeanTipoPago())) {
            SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.msg_intente_otra_vez));
            return;
        }
        subHttpObtenerConfiguraciones();
    }

    /**
     * A null config, which the error branches pass in, is stored as an empty string under
     * ConfiguracionServicio, so the key is always written before navigating. If serializing or
     * writing throws, the user is sent to dynamic fields or the next screen through
     * subValidateCamposDinamicosAndGoTo.
     */
    private void subGuardarParametrosConfig(BeanConfig config) {
        try {
            String config_txt = "";
            if (config != null) {
                config_txt = BeanMapper.toJson(config);
            }
            SDPreference.fnWrite(this, "ConfiguracionServicio", config_txt);
            subGoToMapsActivity();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "EROR <subGuardarParametrosConfig>:" + ex.getMessage());
            subValidateCamposDinamicosAndGoTo();
        }
    }

    /**
     * Copies the ids and token the server returned into the pending user and clears the paying
     * flag. It then saves the user row and runs the SQL statements from the response, in that
     * order. The batch runs only if the user row was saved, and true comes back only when both
     * succeed. Any exception, such as a response of the wrong type, gives false.
     */
    public boolean subGuardarUsuario(long iiKeyProceso) {
        try {
            BeanResSuscriptor result = (BeanResSuscriptor) getHttpConexion(iiKeyProceso).getHttpResponseObject();
            ioClienteUsuario.setIdCliente(result.getIdCliente());
            ioClienteUsuario.setIdEmpresa(result.getIdEmpresa());
            ioClienteUsuario.setUserTokenId(result.getUserTokenId());
            ioClienteUsuario.setFlagRealizandoPago(0);

            boolean isSave = false;
            DaoMaestros daoMaestros = new DaoMaestros(this);
            // Storage errors inside the DAO go to Crashlytics through this callback; a failure to
            // report is only printed, so it never hides the real result.
            if (daoMaestros.fnGrabarClienteApp(ioClienteUsuario, new DaoMaestros.INotifyError() {
                @Override
                public void sendError(Exception exception) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            })) {
                if (daoMaestros.fnExecuteSqlBatch(result.getLstQueryMaestro(), new DaoMaestros.INotifyError() {
                    @Override
                    public void sendError(Exception exception) {
                        try {
                            FirebaseCrashlytics.getInstance().recordException(exception);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })) {
                    isSave = true;
                }
            }
            return isSave;
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + ex.getMessage());
            return false;
        }
    }

    /**
     * Sends the pending user as JSON under the master-data key. A failure to build or send is only
     * logged, so the user sees nothing in that case.
     */
    private void subHttpDescargarMaestros() {
        try {
            WSServiciosCliente wsServiciosCliente = new WSServiciosCliente(this, PROCESS_DESCARGAR_MAESTROS);
            wsServiciosCliente.subDescMaestCliente(BeanMapper.toJson(ioClienteUsuario), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + ex.getMessage());
        }
    }

    /**
     * Builds the same kind of device descriptor that goes out with registration. Here the client
     * id comes from the server reply, not the zero used at submit time, so it must run after
     * subGuardarUsuario.
     */
    private void subHttpObtenerConfiguraciones() {
        try {
            BeanConfig ioConfig;
            ioConfig = new BeanConfig();
            ioConfig.setCodApp("A");
            ioConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
            ioConfig.setIdCliente(ioClienteUsuario.getIdCliente());
            ioConfig.setVersionName("3.4.0.3");
            ioConfig.setVersionCode(19);
            ioConfig.setDeviceName(SDPhone.getDeviceName());
            ioConfig.setVersionSDK(Build.VERSION.SDK_INT);
            ioConfig.setImei(UtilOneSignal.fnOneSignalID());
            ioConfig.setUpdateImei(true);
            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(ioConfig));

            WSServiciosCliente wsServiciosCliente = new WSServiciosCliente(this, PROCESS_OBTENER_CONFIGURACIONES);
            wsServiciosCliente.subObtenerConfiguraciones(BeanMapper.toJson(ioConfig), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + ex.getMessage());
        }
    }

    /**
     * The phone is read from the stored verified number when isLevelTaxi holds, and from the field
     * otherwise. A stored number that is empty leaves the phone blank, which fails the
     * required-fields check.
     */
    private void subHttpRegistrarUsuarioParticular() {
        String telefono;

        boolean isFormatoSin = Parameters.sinFormato(context);

        if (Client.isLevelTaxi(context)){
            String numero = SDPreference.fnRead(context, "VerificarTelefono");
            if (!numero.isEmpty()){
                telefono = numero.toString().trim();
                Log.d(TAG,"<subHttpRegistrarUsuarioParticular> telefono: "+telefono);
            } else {
                telefono = "";
            }
        } else {
            telefono = edtTelefono.getText().toString().trim();
        }

        String nombre = edtNombre.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        String dni = edtDNI.getText().toString().trim();
        String clave = edtClave.getText().toString().trim();
        String repiteClave = edtRepiteClave.getText().toString().trim();
        // Read separately from telefono so the length checks below always test what is typed in
        // the field, whatever the source of telefono.
        String tel = edtTelefono.getText().toString().trim();
        String ciudad = edtCiudad.getText().toString().trim();

        Pattern pattern = Pattern
                .compile("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$");
        Matcher matcher = pattern.matcher(email);

        // Build-specific phone length checks run before the generic required-fields check, so a
        // wrong length is reported even when other fields are blank.
        if(Client.isIvanCar(context)||Client.isVets(context)){
            if (tel.length() != 10) {
                SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));
                return;
            }
        }
        if (Client.isEvans(context)){
            if (tel.length() != 11) {
                SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));
                return;
            }
            if (ciudad.isEmpty()){
                SDToast.showToastCustom(this, "Falta ciudad");
                return;
            }
        }

        // Checks run in a fixed order and only the first failing one shows a toast: phone format
        // (skipped with no-format mode or isLevelTaxi), password of at least 5 characters ("abcd"
        // is refused), matching repeat, email pattern, then photo when required.
        if (!telefono.isEmpty()
                && !nombre.isEmpty()
                && !email.isEmpty()
                && !clave.isEmpty()
                && !repiteClave.isEmpty()) {
            if (!Client.isLevelTaxi(context) && !isFormatoSin && !ccpCountryCode.isValid()) {
                SDToast.showToastCustom(getContext(), getString(R.string.str_asd_dialog_detalle_telefono_obligatorio_formato));
            } else if (clave.length() < 5) {
                SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.msg_contrasena_minimo));
            } else if (!repiteClave.equals(clave)) {
                SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.msg_contrasena_no_coincide));
            } else if (!matcher.matches()) {
                SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.mp_reg_particular_mail_incorrect));
            } else if (UtilClient.fnIfClientIUseRegistroFoto(this) && fotoUsuario == null) {
                SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.mp_reg_particular_foto_incorrect));
            } else {
                try {
                    // A new user object is built on each valid submit; an id of zero marks it as
                    // not yet known, and the server fills it in later.
                    ioClienteUsuario = new BeanClienteUsuario();
                    ioClienteUsuario.setIdCliente(0);
                    ioClienteUsuario.setImage(fotoUsuario);
                    if (Client.isTaxi5000(this)){
                        ioClienteUsuario.setIdEmpresa(31818);
                    } else {
                        ioClienteUsuario.setIdEmpresa(Configuracion.TIPO_EMPRESA_PARTICULAR);
                    }
                    ioClienteUsuario.setNombreCompleto(nombre);
                    ioClienteUsuario.setDtfechaNacimiento("");
                    ioClienteUsuario.setNombres(nombre);
                    ioClienteUsuario.setEmail(email);
                    ioClienteUsuario.setClave(clave);
                    ioClienteUsuario.setCodigoActivacion("");
                    ioClienteUsuario.setMaterno("");
                    ioClienteUsuario.setPaterno("");
                    // Builds listed here, and no-format mode, send the phone as typed or stored;
                    // all others send the picker's full international number with its leading
                    // plus.
                    if (Client.isLevelTaxi(context) || Client.isIvanCar(context) || Client.isVets(context) || Client.isNancyCar(context) ||isFormatoSin) {
                        ioClienteUsuario.setCelular(telefono);
                    } else if (Client.isLevelTaxi(context)){
                        ioClienteUsuario.setCelular(telefono);
                    } else {
                        ioClienteUsuario.setCelular(ccpCountryCode.getFullNumberWithPlusTrim());
                    }
                    ioClienteUsuario.setCiudad(ciudad);
                    ioClienteUsuario.setDni(dni);
                    ioClienteUsuario.setCodCentroCosto("");
                    ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                    ioClienteUsuario.setTipoCliente("P");

                    // Device and app details ride along with the registration as a nested config;
                    // the push subscription ID is used both as the IMEI field and as the device
                    // code on the user.
                    BeanConfig ioConfig = new BeanConfig();
                    ioConfig.setCodApp("A");
                    ioConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente());
                    ioConfig.setIdCliente(ioClienteUsuario.getIdCliente());
                    ioConfig.setVersionName("3.4.0.3");
                    ioConfig.setVersionCode(19);
                    ioConfig.setDeviceName(SDPhone.getDeviceName());
                    ioConfig.setVersionSDK(Build.VERSION.SDK_INT);
                    ioConfig.setImei(UtilOneSignal.fnOneSignalID());
                    ioConfig.setUpdateImei(true);
                    ioClienteUsuario.setClientConfig(ioConfig);

                    Log.i(getClass().getSimpleName(), "subHttpRegistrarUsuarioParticular");
                    // The sign-up event is recorded before the request is sent, so it is logged
                    // even if registration then fails.
                    subSendAnswer();
                    // The process key lets subAccDesMensaje route this request's reply to
                    // subValidarGuardarUsuario, or to the retry sheet when it fails.
                    new HttpRegistrarUsuario(this, ioClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGAR_REGISTROPART).execute();
                } catch (Exception ex) {
                    Log.e("ActRegistroParticular", "Error <subHttpRegistrarUsuarioParticular>: " + ex.getMessage());
                }
            }
        } else {
            SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.mg_datos_requeridos));
        }
    }

    private void subMostrarNombreDescargarMaestros() {
        // Greets the user by the name sent at sign-up; Continue dismisses the dialog and goes
        // straight to the next screen.
        SDDialogBuilder dlgBuilder = new SDDialogBuilder(context, getString(R.string.msg_bienvenido) + ioClienteUsuario.getNombreCompleto());
        dlgBuilder.setPositiveButton(getString(R.string.msg_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgDescargarMaestro.dismiss();
                subGoToMapsActivity();
            }
        });
        dlgDescargarMaestro = dlgBuilder.getAlertDialog();
        dlgDescargarMaestro.show();
    }

    private void subSendAnswer() {
        // A sign-up counts as Facebook only when Facebook login is enabled and its button is
        // hidden, which happens after profile data has been filled in.
        if (Parameters.loginFacebook(context) && btnLoginWithFacebook.getVisibility() == View.GONE) {
            ApplicationClass.setAnswerSignUpEvent(ioClienteUsuario.getNombreCompleto(), true);
        } else {
            ApplicationClass.setAnswerSignUpEvent(ioClienteUsuario.getNombreCompleto(), false);
        }
    }

    private void subTomarFoto(){
        // Opens the library's picker; the chosen image comes back through onActivityResult with
        // PICK_IMAGE_REQUEST_CODE.
        ImagePicker.pickImage(this, "");
    }

    private void subValidarGuardarUsuario(long iiKeyProceso) {
        boolean resultGuardarUsuario = subGuardarUsuario(iiKeyProceso);
        if (resultGuardarUsuario) {
            subMostrarNombreDescargarMaestros();
            // Once the user is saved, the stored verified phone is cleared so a later registration
            // does not reuse it.
            SDPreference.fnWrite(context, "VerificarTelefono", "");
        } else {
            SDToast.showToastCustom(ActRegistroParticular.this, getString(R.string.msg_no_guarda_datos_equipo));
        }
    }

    private void subValidateCamposDinamicosAndGoTo() {
        // Used as the fallback when saving configuration fails: the dynamic-fields screen comes
        // first if any such fields exist.
        if (Util.fnContentCamposDinamicos(this)) {
            subGoToCamposDinamicos();
        } else {
            subGoToMapsActivity();
        }
    }

    private void subValidateForFacebook() {
        if (Parameters.loginFacebook(context)) {
            btnLoginWithFacebook.setVisibility(View.VISIBLE);
        } else {
            btnLoginWithFacebook.setVisibility(View.GONE);
        }
    }

    private void subVolverConsultar(final long iiKeyProceso) {
        // Shows a bottom sheet whose action re-sends the request. The choice is made by comparing
        // the connection key given here with the process constants.
        SDDialog.showDialogBottomSheetListener(context, getString(R.string.msg_lo_sentimos_no_se_envio_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iiKeyProceso == PROCESS_DESCARGAR_REGISTROPART) {
                    subHttpRegistrarUsuarioParticular();
                } else if (iiKeyProceso == PROCESS_DESCARGAR_MAESTROS) {
                    subHttpDescargarMaestros();
                }
            }
        });
    }
}
