/*
 * Runs the launch screen: it plays an optional panel animation, waits one second, then asks the
 * server for master data for the current or default client user. Each server reply comes back
 * through subAccDesMensaje, which routes on the process key given to the request. Replies chain
 * onward: the master data is stored, the app version is checked, the local user is looked up, and
 * any stored in-progress service is verified. Each chain ends by starting exactly one next
 * activity and finishing this one. The fields flagLogueado and ioBeanServicioEnCurso carry state
 * between these steps, so they must be set by the earlier step before the later one reads them.
 */
package com.fenlero.client.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.util.UtilOneSignal;

import pe.com.sielibsdroid.GlideApp;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.dao.DaoConfiguracion;
import pe.com.sielibsdroid.util.CheckVersion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpDescMaestClienteData;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

public class ActSplash extends SDCompactActivity {
    /**
     * Sent as the app code in the BeanConfig built by subHttpDescMaestCliente.
     */
    private final String COD_APP_ANDROID = "A";
    private final String COD_TIPO_CLIENTE = "P";
    /**
     * Process keys are given to each HTTP helper and returned by
     * getHttpConexion(process).getIiProcessKey(), so subAccDesMensaje can tell which request a
     * reply belongs to; they must stay distinct.
     */
    private final int PROCESS_OBTENER_IP = 1;
    private final int PROCESS_OBTENER_CONFIGURACIONES = 2;
    private final int PROCESS_DESCARGA_MAESTROS = 3;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 4;
    private final int PROCESS_DESCARGA_MAESTROS_DATA = 5;
    private final int REQUEST_CODE_UPDATE = 1;

    /**
     * Filled by subValidarEstadoServicio from the stored "ServicioCurso" JSON, and read later by
     * subHttpVerificarEstadoServicio and subGotoActiviyCorrespondiente; both assume it is
     * non-null.
     */
    private BeanServicioEnCurso ioBeanServicioEnCurso;
    /**
     * Kept so onDestroy can cancel it before it fires.
     */
    private CountDownTimer countDownTimer;
    /**
     * Held as a field because the dialog's button listeners dismiss it; it is assigned before
     * show, so it is set by the time any button can be clicked.
     */
    private AlertDialog dlgActualizacion;

    private EnumSplashGoTo enumSplashGoTo = EnumSplashGoTo.DEFAULT;
    private boolean flagIniciar = false;
    /**
     * Set by subValidarUsuarioLogeado when a local client record exists; subFlagLogeado reads it
     * and sees false if that method has not yet run.
     */
    private boolean flagLogueado = false;
    /**
     * Starts at 1 and grows by one per logo tap, so the ninth tap brings it to 10.
     */
    int clickcount = 1;

    @SDBindView(R.id.splash_logo)
    ImageView imvLogo;

    @SDBindView(R.id.lyt_uno)
    LinearLayout lytUno;

    @SDBindView(R.id.lyt_dos)
    LinearLayout lytDos;

    @SDBindView(R.id.lyt_tres)
    LinearLayout lytTres;

    @SDBindView(R.id.lyt_cuatro)
    LinearLayout lytCuatro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setStatusBarDark(UtilClient.fnIfClientUseSplashStatusBarDark(this));

        //descargando el estilo del mapa
        ApplicationClass.getInstance().dowloadStyleMap();

        DaoConfiguracion oDaoConfiguracion = new DaoConfiguracion(this);

        oDaoConfiguracion.subDataFramework(getPackageName());

        if (!flagIniciar) {
            flagIniciar = true;
        }

        // With the animation on, the four panels are shown and then slid off screen; with it off,
        // they are hidden at once so only the logo shows.
        if (UtilClient.fnIfClientUseSplashAnimation(this)) {
            lytUno.setVisibility(View.VISIBLE);
            lytDos.setVisibility(View.VISIBLE);
            lytTres.setVisibility(View.VISIBLE);
            lytCuatro.setVisibility(View.VISIBLE);
            subSplashAnim();
        } else {
            lytUno.setVisibility(View.GONE);
            lytDos.setVisibility(View.GONE);
            lytTres.setVisibility(View.GONE);
            lytCuatro.setVisibility(View.GONE);

        }

        // The server chain starts only from this timer, one second after creation, not directly
        // here.
        subIniciarContador();
        ApplicationClass.setAnswerEvent("Inicio del Aplicativo");

        // Tapping the logo ten times switches to the development instance
        imvLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickcount++;
                // Exact equality means only the tap that reaches 10 triggers the switch; later
                // taps take the count past 10 and do nothing.
                if (clickcount == 10) {
                    try {
                        // Vibration is only feedback, so a missing service or a failure is caught
                        // and does not stop the switch below.
                        Vibrator vb = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
                        if (vb != null) {
                            vb.vibrate(300);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    // The instance preference is written before the restart, so it is already
                    // stored when the app starts again.
                    SDPreference.fnWrite(context, "PREF_KEY_INSTANCIA", "DESARROLLO");
                    SDToast.showToastCustom(getApplicationContext(), "Instancia " + "DESARROLLO");
                    SDApp.restartApp(context);

                }
            }
        });

        // The animated logo is loaded only for the client configuration this check identifies;
        // others keep the layout's static logo.
        if (Client.isSenorTaxi(context)){
            loadGifLogo();
        }
    }

    /**
     * Glide shows the static splash logo while the animated drawable loads, and keeps it if
     * loading fails.
     */
    private void loadGifLogo() {

        GlideApp.with(context)
                .load(R.drawable.logo_srtaxi_animado_negro)
                .error(R.drawable.png_company_logo_splash) // will be displayed if the image cannot be loaded
                .placeholder(R.drawable.png_company_logo_splash)
                .into(imvLogo);
    }

    /**
     * Callback for every HTTP helper started with this activity; the result kind decides the
     * success or error branch, then the process key picks the step.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + process);

        switch (getIdHttpResultado(process)) {
            case OK_NOMSG:
            case OK_MSG:
                int iiProcessKey = getHttpConexion(process).getIiProcessKey();
                switch (iiProcessKey) {
                    case PROCESS_OBTENER_IP:
                        subConfigurarAmazon(process);
                        break;
                    case PROCESS_OBTENER_CONFIGURACIONES:
                        // After the stored configuration is saved, subFlagLogeado chooses between
                        // the main flow and the registration flow using the flag set earlier.
                        Log.i(getClass().getSimpleName(), "info <PROCESS_VALIDAR_USUARIO>:");
                        Util.fnUpdatePreferenceImeiUpdate(context);
                        subGuardarParametrosConfig((BeanConfig) getHttpConexion(process).getHttpResponseObject());
                        subFlagLogeado();
                        break;
                    // Master-data reply from subHttpDescMaestCliente: saved first, and the version
                    // check runs only if the save succeeds.
                    case PROCESS_DESCARGA_MAESTROS_DATA:

                        Log.i(getClass().getSimpleName(), "info <Process.LZTSDixVHjTGXffS41y2HPDkCqQhu5yRJVS>:");

                        subValidarGuardarUsuarioWithMaestros(process);
                        break;
                    case PROCESS_DESCARGA_MAESTROS:
                        subResponseDescargaMaestra();
                        break;

                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subValidarRespBeanVerifServ(process);
                        break;

                }
                break;
            // On error, only the listed process keys react; errors for any other key leave the
            // screen waiting.
            case ERROR_NOMSG:
            case ERROR_MSG:
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_OBTENER_IP) {
                    // The dialog finishes the activity only when its button is clicked; the
                    // preference write and user check below still run right away.
                    SDDialog.showAlertDialogListener(context, getString(R.string.mg_act_splash_no_sincronizar), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActSplash.this.finish();
                        }
                    });
                    SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_UrlName");

                    subValidarUsuarioLogeado();
                } else if (getHttpConexion(process).getIiProcessKey() == PROCESS_DESCARGA_MAESTROS
                        || getHttpConexion(process).getIiProcessKey() == PROCESS_DESCARGA_MAESTROS_DATA) {

                    // Both master-data keys get the same retry prompt, and a retry always resends
                    // the request with the data key.
                    fnVolverConsultar(process);

                }
                break;
        }
    }

    /**
     * Picks the post-login screen: the phone registration screen only when the parameter is on and
     * the stored PREF_KEY_LOGIN_FACEBOOK value equals "Facebook"; otherwise the class returned by
     * ApplicationClass.flujoServiceBeforeCreate.
     */
    private void fnGoToMapsActivity() {

        Intent mapIntent = new Intent();

        if (Parameters.loginFacebookRegistroTelefono(context)) {
            if (SDPreference.fnRead(this, "PREF_KEY_LOGIN_FACEBOOK").equals("Facebook")) {
                subGoToRegistroTelefono();
            } else {
                subGoToServiceBeforeCreate();
            }
        } else {
            subGoToServiceBeforeCreate();
        }
    }

    /**
     * Picks the entry screen for a user with no local record. With the SMS service on, an empty
     * "VerificarTelefono" preference sends the user to phone verification first. Without it, the
     * corporate parameter decides between the two login screens.
     */
    private void fnGoToTipoRegistro() {

        if (UtilClient.fnIfClientUseServiceSms(context)) {

            if (SDPreference.fnRead(context, "VerificarTelefono").isEmpty()) {
                subGoToActVerificarTelefono();

            } else {
                subGoToLogin();
            }
        } else {
            if (Parameters.mainLoginCorporativo(context)) {
                subGoToLoginCorporativo();
            } else {
                subGoToLogin();
            }
        }

    }

    /**
     * Leaving the body empty ignores Back, so the user cannot leave while the launch requests are
     * still running.
     */
    @Override
    public void onBackPressed() {
        // Disable back button
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from starting a request and later navigation after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Offers a retry or an exit: the first listener resends the master-data request, and the
     * second closes the application through SDActivityGestor.
     */
    public void fnVolverConsultar(final long process) {
        Log.i(getClass().getSimpleName(), "[fnVolverConsultar]-> process: " + process);

        SDDialog.showDialogBottomSheetListener(context, getString(R.string.mg_no_conectar_servidor),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       subHttpDescMaestCliente();

                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new SDActivityGestor().exitApplication(context, false);

                    }
                }
        );
    }

    /**
     * Clearing "ServicioCurso" stops later launches from verifying the same service again before
     * the main screen opens.
     */
    private void subBorrarPrefServicio() {
        SDPreference.fnWrite(context, "ServicioCurso", "");
        fnGoToMapsActivity();
    }

    /**
     * Copies the server values from the BeanGeneric reply into preferences, trimmed, then goes on
     * to the user check. A missing key makes trim throw; that is caught and logged, keys written
     * before it stay stored, and no navigation happens.
     */
    private void subConfigurarAmazon(long process) {
        try {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(process).getHttpResponseObject();
            String jsonBeanGeneric = BeanMapper.toJson(beanGeneric);
            Log.i(getClass().getSimpleName(), "INFO <subConfigurarAmazon>: jsonBeanGeneric" + jsonBeanGeneric);

            SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_pcCompany");
            SDPreference.fnWrite(getApplicationContext(), "key_ServiceName", ((String) beanGeneric.getValues().get("SERVICE_NAME")).trim());
            SDPreference.fnWrite(getApplicationContext(), "key_UrlName", ((String) beanGeneric.getValues().get("URL_SERVER")).trim());
            SDPreference.fnWrite(getApplicationContext(), "key_Server", ((String) beanGeneric.getValues().get("SERVER")).trim());
            SDPreference.fnWrite(getApplicationContext(), "key_MqttHost", ((String) beanGeneric.getValues().get("MQTT_HOST")).trim());
            subValidarUsuarioLogeado();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subConfigurarAmazon> " + e.getMessage());
        }
    }

    /**
     * Routes the configuration reply using the state left by subValidarUsuarioLogeado.
     */
    private void subFlagLogeado() {
        if (flagLogueado) {
            fnGoToMapsActivity();
        } else {
            fnGoToTipoRegistro();
        }
    }

    private void subGoToLogin() {
        startActivity(new Intent(context, ActLogin.class));
        finish();
    }

    private void subGoToLoginCorporativo() {
        Intent intent = new Intent(context, ActLoginCorporativo.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

        finish();
    }

    private void subGoToRegistroTelefono() {

        Intent intent = new Intent(context, ActRegistroTelefono.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

        finish();
    }

    /**
     * No-animation flag so the switch from the splash looks seamless; the target class comes from
     * the application, not from this file.
     */
    private void subGoToServiceBeforeCreate() {

        Intent intent = new Intent(context, ApplicationClass.getInstance().flujoServiceBeforeCreate());

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);

        finish();

    }

    private void subGoToActVerificarTelefono() {

        Intent intent = new Intent(ActSplash.this, ActVerificarTelefono.class);
        startActivity(intent);
        finish();

    }

    private void subGoToResumenServicioFinal() {
        Intent actResumenServicioFinal = new Intent(this, ApplicationClass.getInstance().flujoServiceResume());
        actResumenServicioFinal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(actResumenServicioFinal);
        finish();
    }

    private void subGoToServicioEnCurso() {
        Intent actProgreso = new Intent(context, ActServiceProgress.class);
        actProgreso.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(actProgreso);
        finish();
    }

    /**
     * Routes by the stored service's state: states 2, 4 and 6 open the progress screen, 14 opens
     * the final summary, and any other value opens the main flow. For example, a stored flagEstado
     * of 4 leads to ActServiceProgress.
     */
    private void subGotoActiviyCorrespondiente() {
        switch (ioBeanServicioEnCurso.getFlagEstado()) {
            case 2:
            case 4:
            case 6:
                subGoToServicioEnCurso();
                break;
            case 14:
                subGoToResumenServicioFinal();
                break;
            default:
                fnGoToMapsActivity();
                break;
        }
    }

    /**
     * Stores the configuration as JSON under "ConfiguracionServicio"; a null bean or a failed
     * conversion stores an empty string, so readers always find a string.
     */
    private void subGuardarParametrosConfig(BeanConfig pBeanConfig) {
        try {
            String jsonPreferenciaGuardar;
            if (pBeanConfig == null)
                jsonPreferenciaGuardar = "";
            else
                jsonPreferenciaGuardar = BeanMapper.toJson(pBeanConfig);
            Log.i(getClass().getSimpleName(), "subGuardarParametrosConfig info preferenciaGuardar:[" + jsonPreferenciaGuardar + "]");
            SDPreference.fnWrite(context, "ConfiguracionServicio", jsonPreferenciaGuardar);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subGuardarParametrosConfig>:" + e.getMessage());
            SDPreference.fnWrite(context, "ConfiguracionServicio", "");
        }
    }

    /**
     * Stores the downloaded client and master data locally and reports whether it worked. A
     * non-zero client id replaces that client's row: the old row is deleted, and the new one is
     * saved with the OneSignal id and a payment flag of 0. The SQL batch runs only if that save
     * succeeded, because && short-circuits. With id 0, only the batch runs. Any exception,
     * including a null reply, gives false.
     */
    public boolean subGuardarUsuarioWithMaestros(long process) {
        boolean flagSql = false;

        try {
            BeanClienteUsuario beanClienteUsuario = (BeanClienteUsuario) getHttpConexion(process).getHttpResponseObject();

            if (beanClienteUsuario.getIdCliente() != 0) {
                beanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());
                beanClienteUsuario.setFlagRealizandoPago(0);

                DaoMaestros queryMasterDAO = new DaoMaestros(this);

                queryMasterDAO.fnBorrarCliente(beanClienteUsuario.getIdCliente());

                if (queryMasterDAO.fnGrabarClienteApp(beanClienteUsuario, null) && queryMasterDAO.fnExecuteSqlBatch(beanClienteUsuario.getLstQueryMaestro(), null)) {
                    flagSql = true;
                }

            } else {
                DaoMaestros queryMasterDAO = new DaoMaestros(this);
                if (queryMasterDAO.fnExecuteSqlBatch(beanClienteUsuario.getLstQueryMaestro(), null)) {
                    flagSql = true;
                }

            }


        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarUsuario>: " + e.getMessage());
        }

        return flagSql;
    }

    /**
     * Builds the request for the master data. It uses the user held by ApplicationClass, or a new
     * one with defaults when none is loaded, and attaches device and version details.
     */
    private void subHttpDescMaestCliente() {


        try {

            BeanConfig pBeanConfig = new BeanConfig();
            BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance().getCurrentUsuario();
            if (beanClienteUsuario == null) {
                beanClienteUsuario = new BeanClienteUsuario();
                beanClienteUsuario.setDefaults();
            }

            pBeanConfig.setCodApp(COD_APP_ANDROID);
            pBeanConfig.setIdCliente(beanClienteUsuario.getIdCliente());
            pBeanConfig.setVersionName("3.4.0.3");
            pBeanConfig.setVersionCode(19);
            pBeanConfig.setDeviceName(SDPhone.getDeviceName());
            pBeanConfig.setCodTipoCliente(beanClienteUsuario.getTipoCliente());
            pBeanConfig.setVersionSDK(Build.VERSION.SDK_INT);
            pBeanConfig.setImei(UtilOneSignal.fnOneSignalID());

            pBeanConfig.setUpdateImei(true); //Actualizar IMEI con el ID de OneSignal
            // Because the flag is set true on the line above, the local record's IMEI is updated
            // through DaoMaestros before every request.
            if (pBeanConfig.isUpdateImei()) {

             new DaoMaestros(this).fnActualizarClienteIMEI(beanClienteUsuario);
            }

            beanClienteUsuario.setClientConfig(pBeanConfig);
            Log.i(getClass().getSimpleName(), "subHttpDescMaestCliente.INFO.beanClienteUsuario[" + BeanMapper.toJson(beanClienteUsuario) + "]");


            // The DATA process key makes subAccDesMensaje send the reply to
            // subValidarGuardarUsuarioWithMaestros; any failure before execute is only logged, so
            // nothing is sent and the splash stays open.
            HttpDescMaestClienteData httpDescMaestClienteData = new HttpDescMaestClienteData(context, beanClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGA_MAESTROS_DATA);
            httpDescMaestClienteData.execute();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "subHttpDescMaestCliente.ERROR.EXCEPTION[" + e.getMessage() + "]");

        }

    }

    /**
     * Asks the server about the stored service by its service and driver ids; the reply returns
     * under PROCESS_VALIDAR_ESTADO_SERVICIO and is handled by subValidarRespBeanVerifServ.
     */
    private void subHttpVerificarEstadoServicio() {
        try {
            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();

            beanVerificarTerminoServicio.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanVerificarTerminoServicio.setIdConductor(ioBeanServicioEnCurso.getIdConductor());

            String jsonBeanVerificarTerminoServicio = BeanMapper.toJson(beanVerificarTerminoServicio);
            WSServiciosCliente wsServiciosCliente = new WSServiciosCliente(context, PROCESS_VALIDAR_ESTADO_SERVICIO);
            wsServiciosCliente.subVerificarEstadoServicio(jsonBeanVerificarTerminoServicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {

            Log.e(getClass().getSimpleName(), "Error <subHttpVerificarEstadoServicio>: " + e.getMessage());
        }
    }

    private void subIniciarContador() {
        // Both values are 1000 ms, so onTick runs at most once with nothing to do, and onFinish
        // starts the request after about one second.
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // The logo's size is logged here because layout has finished by the time the timer
                // ends, so the values are no longer zero.
                Log.i("SCALE", "SPLASH SCALE getWidth" + imvLogo.getWidth());
                Log.i("SCALE", "SPLASH SCALE getHeight" + imvLogo.getHeight());

                subHttpDescMaestCliente();
            }
        }.start();

    }

    /**
     * Runs the version check in the background. A newer version shows the update dialog; otherwise
     * the flow goes straight to the local user check.
     */
    private void subResponseDescargaMaestra() {

        final boolean forceUpdateClient = Parameters.forzarActualizacion(this);
        CheckVersion checkVersionTask = new CheckVersion(this);
        checkVersionTask.setOnTaskCompleteListener(new CheckVersion.ITaskComplete() {
            @Override
            public void onTaskComplete(CheckVersion.Result data) {
                if (data.hasNewVersion()) {
                    Log.e(getClass().getSimpleName(), "subResponseDescargaMaestra [V APP ES MAYOR A LA VERSION]");
                    subShowDialogNuevaVersion(forceUpdateClient);
                } else {
                    Log.e(getClass().getSimpleName(), "subResponseDescargaMaestra [V APP ES IGUAL A LA VERSION]");

                    subValidarUsuarioLogeado();
                }
            }
        }).execute();

    }

    /**
     * In a forced update, only the continue button is added, so the user can only go to the store;
     * otherwise a second button dismisses the dialog and resumes the normal flow. Continuing opens
     * the store but does not finish this activity.
     */
    private void subShowDialogNuevaVersion(boolean forceUpdate) {
        String strMgUltimaVersion = String.format(getString(R.string.msg_ultima_version), getString(R.string.app_name));
        String strMgNuevaVersionUpdate = String.format(getString(R.string.mg_nueva_version_force), getString(R.string.app_name));

        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, forceUpdate ? strMgNuevaVersionUpdate : strMgUltimaVersion);
        dialogBuilder.setPositiveButton(getString(R.string.msg_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgActualizacion.dismiss();
                String appPackageName = getPackageName();
                Log.i(getClass().getSimpleName(), "INFO appPackageName: " + appPackageName);
                SDApp.goPlayStore(context);
            }
        });

        if (!forceUpdate) {
            dialogBuilder.setNegativeButton(getString(R.string.mp_solicicar_servicio_actualizar_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlgActualizacion.dismiss();
                    subValidarUsuarioLogeado();
                }
            });

        }

        dlgActualizacion = dialogBuilder.getAlertDialog();

        dlgActualizacion.show();

    }

    /**
     * Slides the four panels off screen after a 500 ms delay, using the full display height and
     * width as distances. On a 1920 px tall screen, lytUno moves to translationY -1920 and
     * lytCuatro to +1920, while lytDos and lytTres also move sideways by the width. lytUno takes
     * 1500 ms and the others take 1000 ms. Each panel is set to GONE when its animation ends.
     */
    private void subSplashAnim() {

        int statusHeight = (int) this.getResources().getDimension(R.dimen.statusbar_height);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        float ejeY = height;
        float ejeX = width;

        Log.i(getClass().getSimpleName(), "subPrepareAnimator.ejeY[" + ejeY + "]");
        lytCuatro.animate()
                .setDuration(1000)
                .setStartDelay(500)
                .translationY(ejeY)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        lytCuatro.setVisibility(View.GONE);
                    }
                })
                .start();

        lytUno.animate()
                .setDuration(1500)
                .setStartDelay(500)
                .translationY(-ejeY)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        lytUno.setVisibility(View.GONE);
                    }
                })
                .start();

        lytTres.animate()
                .setDuration(1000)
                .setStartDelay(500)
                .translationX(ejeX)
                .translationY(ejeY)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        lytTres.setVisibility(View.GONE);
                    }
                })
                .start();

        lytDos.animate()
                .setDuration(1000)
                .setStartDelay(500)
                .translationX(-ejeX)
                .translationY(ejeY)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        lytDos.setVisibility(View.GONE);
                    }
                })
                .start();

    }

    /**
     * Empty or unreadable "ServicioCurso" JSON sends the user straight to the main flow; only a
     * parsed service is checked with the server, which keeps ioBeanServicioEnCurso non-null for
     * the steps after it.
     */
    private void subValidarEstadoServicio() {
        String jsonServicio = SDPreference.fnRead(context, "ServicioCurso");
        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + jsonServicio);
        if (jsonServicio == null || jsonServicio.isEmpty()) {
            fnGoToMapsActivity();
        } else {
            ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
            if (ioBeanServicioEnCurso == null) {
                fnGoToMapsActivity();
            } else {
                subHttpVerificarEstadoServicio();
            }
        }
    }


    /**
     * A failed local save shows a toast and offers the same retry as a network error, so the flow
     * never goes on with unsaved master data.
     */
    private void subValidarGuardarUsuarioWithMaestros(long process){

        boolean flagUser = subGuardarUsuarioWithMaestros(process);

        if (flagUser) {

            subResponseDescargaMaestra();

        } else {

            SDToast.showToastCustom(this,getString(R.string.msg_no_guarda_datos_equipo));
            fnVolverConsultar(process);

        }

    }

    /**
     * Server result "1" routes by the stored state; "2" opens the main flow and keeps the stored
     * service; "3" and any other value clear the stored service first.
     */
    private void subValidarRespBeanVerifServ(long process){

        BeanVerificarTerminoServicio beanVerificarTerminoServicio = (BeanVerificarTerminoServicio) getHttpConexion(process).getHttpResponseObject();
        String strResultado = beanVerificarTerminoServicio.getResultado();

        switch (strResultado) {
            case "1":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                subGotoActiviyCorrespondiente();
                break;

            case "2":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                fnGoToMapsActivity();
                break;

            case "3":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");

                subBorrarPrefServicio();
                break;
            default:
                subBorrarPrefServicio();
                break;
        }

    }

    /**
     * Decides between the logged-in and registration paths by whether DaoMaestros returns a stored
     * client. It sets flagLogueado before moving on. Exceptions are only logged, which leaves the
     * splash without navigation.
     */
    private void subValidarUsuarioLogeado() {

        try {

            DaoMaestros queryMasterDAO = new DaoMaestros(this);
            BeanClienteUsuario beanClienteUsuario = queryMasterDAO.fnListarClienteApp();

            Log.i(getClass().getSimpleName(), "info jsonbeanClienteUsuario" + BeanMapper.toJson(beanClienteUsuario));

            if (beanClienteUsuario != null) {
                Log.v(getClass().getSimpleName(), "<subValidarUsuarioLogeado> jsonUsuario entro 1");
                flagLogueado = true;
                subValidarEstadoServicio();
            } else {
                Log.v(getClass().getSimpleName(), "<subValidarUsuarioLogeado> jsonUsuario entro 2");
                flagLogueado = false;
                fnGoToTipoRegistro();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subValidarUsuarioLogeado>:" + e.getMessage());
        }
    }


    private enum EnumSplashGoTo {

        DEFAULT,
        GO_TO_MAP,
        GO_TO_TIPO_REGISTRO;

    }

}
