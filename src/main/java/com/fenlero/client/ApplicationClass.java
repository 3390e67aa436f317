/*
 * Sets up the process-wide application object and gives other code access to it and to the current
 * user. On creation it registers a notification channel, then starts OneSignal push, Firebase,
 * Crashlytics, the sielibsdroid library and Facebook, in that order, and keeps a static reference
 * to itself for getInstance and getContext. The static analytics helpers log through a
 * FirebaseAnalytics instance that is only assigned in onCreate. Every getCurrentUsuario call
 * re-reads the user from the local database through DaoMaestros, and the OneSignal subscription
 * callback writes the push ID back onto that record.
 */
package com.fenlero.client;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.client.activity.ActServiceBeforeCreate;
import com.fenlero.client.activity.ActServiceResume;
import com.fenlero.client.util.UtilOneSignal;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

import java.util.Properties;

import pe.com.sielibsdroid.SieMultiDexApplication;
import pe.com.sielibsdroid.bean.BeanChannel;
import pe.com.sielibsdroid.notification.SDNotificationManager;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtil;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.retrofit.request.HttpMapStyle;
import pe.com.renlerel.util.UtilClient;

/**
 * Implementing OSSubscriptionObserver lets configOneSignal register this object for subscription
 * changes.
 */
public class ApplicationClass extends SieMultiDexApplication implements OSSubscriptionObserver {

    /**
     * Assigned at the very start of onCreate, so getInstance and getContext return null before
     * that point.
     */
    private static ApplicationClass instance;
    /**
     * Static so the static event helpers can reach it; it stays null until onCreate assigns it
     * near its end.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Held only in memory, so it starts as false again whenever the process restarts.
     */
    private boolean resetViewSolicitarServicio = false;
    /**
     * Overwritten by every getCurrentUsuario call, so a value set through setCurrentUsuario lasts
     * only until the next read.
     */
    private BeanClienteUsuario currentUsuario;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so classes in secondary dex
        // files can load before any startup code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so code run by the base class can already reach the instance.
        instance = this;
        super.onCreate();

        configNotification();
        // OneSignal is set up before Crashlytics because configCrashlytics() reads the OneSignal
        // ID for the user ID.
        configOneSignal();

        // Init Firebase
        FirebaseApp.initializeApp(this);

        // Init Crashlytics
        configCrashlytics();

        // Init sielibsdroid
        configSielibsdroid();

        // Init Facebook
        configFacebook();

        // Firebase analytics initialization
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The signatures it returns are not stored here.
        new AppSignatureHelper(getApplicationContext()).getAppSignatures();


    }

    /**
     * onOSSubscriptionChanged
     */
    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges osSubscriptionStateChanges) {
        // Acts only on a change from unsubscribed to subscribed, and only when fnIsUpdateImei
        // accepts the user; each getCurrentUsuario call here is a separate database read.
        if (!osSubscriptionStateChanges.getFrom().getSubscribed() &&
                osSubscriptionStateChanges.getTo().getSubscribed() &&
                UtilOneSignal.fnIsUpdateImei(getCurrentUsuario())) {



            // No subscrito -> subscrito
            BeanClienteUsuario beanClienteUsuario = getCurrentUsuario();
            // The OneSignal ID goes into the IMEI field and is then saved to the database through
            // DaoMaestros.
            beanClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID());

            DaoMaestros daoMaestros = new DaoMaestros(this);
            daoMaestros.fnActualizarClienteIMEI(beanClienteUsuario);
        }

        // Logged for every subscription change, whether or not the user record was updated.
        Log.i("SDOneSignal", "onOSPermissionChanged: " + osSubscriptionStateChanges);
    }

    /**
     * getContext
     */
    public static Context getContext(){
        return instance;
    }

    /**
     * getInstance
     */
    public static ApplicationClass getInstance() {
        return instance;
    }

    /**
     * setAnswerEvent
     */
    public static void setAnswerEvent(String itemName){
        // Fallback value used when no user is stored in the database.
        String nameUser = "SIN USUARIO";
        if(ApplicationClass.getInstance().getCurrentUsuario() != null){
            // This is a second database read, since getCurrentUsuario queries again on each call.
            nameUser = ApplicationClass.getInstance().getCurrentUsuario().getNombreCompleto();
        }

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, nameUser);
        // Only spaces are replaced, so "Ver mapa" is logged as the event "Ver_mapa".
        itemName = itemName.replaceAll(" ", "_");
        mFirebaseAnalytics.logEvent(itemName, params);
    }

    /**
     * setAnswerLoginEvent
     */
    public static void setAnswerLoginEvent(String userName, boolean isFacebook){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, "Usuario");
        // Putting the same key again replaces "Usuario", so Facebook logins report "Facebook".
        if (isFacebook) {
            params.putString(FirebaseAnalytics.Param.METHOD, "Facebook");
        }
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, userName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
    }

    /**
     * setAnswerSignUpEvent
     */
    public static void setAnswerSignUpEvent(String userName, boolean isFacebook){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, "Usuario");
        // Same key-replacement pattern as the login event, here for the sign-up event.
        if (isFacebook) {
            params.putString(FirebaseAnalytics.Param.METHOD, "Facebook");
        }
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, userName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
    }

    private void configCrashlytics(){
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // If reading the OneSignal ID throws, the trace is printed, no user ID is set, and startup
        // continues.
        try {
            crashlytics.setUserId("DeviceLog : " + UtilOneSignal.fnOneSignalID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * configFacebook
     */
    private void configFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    /**
     * configNotification
     */
    private void configNotification() {

        // Notificaciones PUSH
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O (API 26), so older devices skip this
            // block.
            SDNotificationManager sdNotificationManager = new SDNotificationManager(this);

            BeanChannel channel = new BeanChannel();
            channel.setIdChannel("NOTIFICATION_CHANNEL");
            channel.setNameChannel("Actualizaciones del servicio");
            channel.setDescriptionChannel("Informa al usuario sobre los estados de su servicio");
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            sdNotificationManager.creatNotificationChannel(channel);
        }
    }

    /**
     * configOneSignal
     */
    private void configOneSignal() {
        // Notifications that arrive while the app is in the foreground are still shown as
        // notifications, and no location prompt is raised automatically.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .autoPromptLocation(false)
                .init();

        Properties prop = Utilitario.readProperties(this);
        OneSignal.setSubscription(true);
        // If the properties lack ONESIGNAL_TOPIC, getProperty returns null and that is what is
        // sent as the tag value.
        OneSignal.sendTag("Product", prop.getProperty("ONESIGNAL_TOPIC"));
        // This is what makes onOSSubscriptionChanged run on this application object.
        OneSignal.addSubscriptionObserver(this);
    }

    /**
     *  Configuración de la libreria de sielibsdroid.
     */
    private void configSielibsdroid() {
        String nameApp = getString(R.string.mg_company_name);
        String colorPrimary = SDUtil.getColorHEX(this, R.color.colorPrimary);
        String colorAccesnt = SDUtil.getColorHEX(this, R.color.colorAccentLib);

        // The name and hex colors read from resources are handed to the base-class setters.
        setNameApp(nameApp);
        setColorPrimary(colorPrimary);
        setColorAccent(colorAccesnt);

        Log.e("ApplicationClass", "AppName = " + nameApp);
        Log.e("ApplicationClass", "colorPrimary = " + colorPrimary);
        Log.e("ApplicationClass", "colorAccent = " + colorAccesnt);
    }


    /**
     *  mapStyle
     */
    public void dowloadStyleMap() {
        HttpMapStyle httpMapStyle = new HttpMapStyle();
        httpMapStyle.GetStyle(this);
    }

    /**
     * existIdNotificacion
     *
     * @return true si el id es igual al ultimo registrado
     */
    public boolean existIdNotificacion(int idNotificacion) {
        // Filtro: evita notificar dos veces el mismo id consecutivo
        String idOld = SDPreference.fnRead(this, "KEY_ID_NOTIFICACION");

        Log.i(getClass().getSimpleName(),
                "subRecibirMensaje: id = " + idNotificacion + " - idOLD = " + idOld);


        // With no stored ID, this is the first notification, so its ID is recorded and it is not
        // treated as a repeat.
        if (idOld.isEmpty()) {
            // primera vez
            SDPreference.fnWrite(this, "KEY_ID_NOTIFICACION", String.valueOf(idNotificacion));
            return false;
        } else {
            // The stored string is parsed back and compared with the new ID: stored "42" and
            // incoming 43 differ, so "43" is written and false is returned; a second 42 returns
            // true with no write. Only consecutive repeats are caught, so in the sequence 42, 43,
            // 42 the last one counts as new.
            if (Float.parseFloat(idOld) != idNotificacion) {
                // Si el mensaje es diferente al ultimo registro
                SDPreference.fnWrite(this, "KEY_ID_NOTIFICACION", String.valueOf(idNotificacion));
                return false;
            } else {
                // El mensaje es igual el ultimo registro
                return true;
            }
        }
    }

    /**
     * Asigna el usuario actual
     */
    public void setCurrentUsuario(BeanClienteUsuario currentUsuario) {
        this.currentUsuario = currentUsuario;
    }

    /**
     * Usuario actual persistido en la BD
     */
    public BeanClienteUsuario getCurrentUsuario() {
        // This queries the database on every call, and a failed read stores and returns null.
        currentUsuario = subObtenerDatosCliente();
        return currentUsuario;
    }

    /**
     * isResetViewSolicitarServicio
     */
    public boolean isResetViewSolicitarServicio() {
        return resetViewSolicitarServicio;
    }

    /**
     * setResetViewSolicitarServicio
     */
    public void setResetViewSolicitarServicio(boolean resetViewSolicitarServicio) {
        this.resetViewSolicitarServicio = resetViewSolicitarServicio;
    }

    /**
     * subObtenerDatosCliente
     */
    private BeanClienteUsuario subObtenerDatosCliente() {
        // Any exception from the DAO is logged and turned into a null result.
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this.getApplicationContext());
            return daoMaestros.fnListarClienteApp();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subObtenerDatosCliente>:" + e.getMessage());
        }
        return null;
    }

    public  Class<?> flujoServiceBeforeCreate(){
        Class<?> clase = ActServiceBeforeCreate.class;
        // New-branding clients get the same screen as the others, here and in flujoServiceResume.
        if(UtilClient.fnIfClientUseNewBranding(this))
            clase = ActServiceBeforeCreate.class;
        return clase;
    }

    public  Class<?> flujoServiceResume() {
        Class<?> clase = ActServiceResume.class;
        // Same as flujoServiceBeforeCreate: both branches return ActServiceResume.
        if(UtilClient.fnIfClientUseNewBranding(this))
            clase = ActServiceResume.class;
        return clase;
    }
}
