/*
 * Shows a ride that is under way. It reads the current service as JSON from the "ServicioCurso"
 * preference into ioBeanServicioEnCurso, fills the driver and fare views, and draws the pickup,
 * destination, driver marker and route on a Google map. Once the map is ready, a timer repeatedly
 * asks the server for the driver's last position and state. Each reply may rewrite the stored
 * service, show or hide status sheets, or navigate away, and it then moves the map. Push messages
 * arrive through ObservableObject, and every resume runs a server state check whose answer, like
 * those of cancel and panic reports, returns through subAccDesMensaje.
 */
package com.fenlero.client.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.AdapterMensajePredeterminado;
import com.fenlero.client.activity.adapter.AdapterMotivoCancel;
import com.fenlero.client.push.OSPushServicio;
import com.fenlero.client.util.UtilNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.sielibsdroid.GlideApp;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDMath;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtil;
import pe.com.sielibsdroid.util.SDUtilGPS;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.view.SDFloatingActionButton;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.async.AsyncHttpUltimaPosConductorV3;
import pe.com.renlerel.bean.BeanEstadoServicio;
import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanStatusService;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.bean.contacto.BeanBase;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.direction.DirectionRequest;
import pe.com.renlerel.bean.direction.DirectionResult;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.http.HttpDirectionPointsServer;
import pe.com.renlerel.http.IHttpDirectionCallBack;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.contacto.HttpInformarBase;
import pe.com.renlerel.listener.OnAsyncUltimaPosConductorV3;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.listener.observable.ObservableObject;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.CustomArrayList;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Maestros;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilMapAnim;
import pe.com.renlerel.util.UtilText;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Acts as its own listener for every asynchronous source it uses: view clicks, route results from
 * HttpDirectionPointsServer, cancel-reason picks, push updates from ObservableObject,
 * driver-position replies and the map-ready callback.
 */
public class ActServiceProgress extends SDCompactActivity implements
        View.OnClickListener, IHttpDirectionCallBack, OnItemSelectedListener, Observer,
        OnAsyncUltimaPosConductorV3, OnMapReadyCallback {

    /**
     * Process key for the panic report sent to the base. subAccDesMensaje shows the same alert for
     * this key on success and on both error outcomes, and that alert text says the trusted
     * contacts were messaged too.
     */
    private final int PROCESS_INFORMAR_BASE = 8;
    /**
     * Notification type that update treats as a failed push: it shows a toast, clears the stored
     * service and returns to the request screen.
     */
    private final int TIPO_MENSAJE_ERROR = 404;
    /**
     * Request code of the SMS composer started with startActivityForResult. onActivityResult shows
     * the security alert whenever this code comes back, whatever the result code is.
     */
    private final static int REQUEST_CODE_SMS = 1;
    @SDBindView(R.id.serv_curso_imb_share)
    View imbShare;
    @SDBindView(R.id.serv_c_imb_llamada)
    View imvCall;
    @SDBindView(R.id.edtrp_imv_foto)
    ImageView imvFotoConductor;
    @SDBindView(R.id.serv_c_imb_mensaje)
    View imvMsg;
    @SDBindView(R.id.res_cal_rtb_stars)
    MaterialRatingBar rtbConductorEstrellas;
    @SDBindView(R.id.serv_c_txv_distancia)
    TextView txtDistanciaAprox;
    @SDBindView(R.id.serv_c_txv_color)
    TextView txtColor;

    @SDBindView(R.id.serv_c_txv_nombre)
    TextView txtConductor;
    @SDBindView(R.id.serv_c_txv_monto)
    TextView txtMonto;
    @SDBindView(R.id.serv_c_txv_sub_monto)
    TextView txtSubMonto;
    @SDBindView(R.id.serv_c_txv_rating)
    TextView txtRating;
    @SDBindView(R.id.serv_c_txv_placa)
    TextView txtPlaca;
    @SDBindView(R.id.serv_c_txv_servicio)
    TextView txvServicioHora;
    @SDBindView(R.id.serv_c_txv_servicio_titulo)
    TextView txvServicioHoraTitulo;
    @SDBindView(R.id.serv_c_lyt_menajes_servicio)
    LinearLayout lytMensajesServicio;
    @SDBindView(R.id.serv_c_lyt_menajes_centro)
    LinearLayout lytMensajeCentro;
    @SDBindView(R.id.serv_c_txv_mensaje_centro)
    TextView txvMensjaeCentro;
    @SDBindView(R.id.serv_c_txv_tiemp_estimado)
    TextView txtTiempoEst;
    /**
     * Buttons of bottomDialogSeguridad, bound in subCreateDialogSeguridad.
     */
    private View dlgES_btnSMS, dlgES_btnCompartir;
    /**
     * Cancel reason currently picked in the reason dialog. Null means nothing is picked, and the
     * send button rejects that with a toast. For custom clients subCargarListaMotivoCancel presets
     * it to the last reason in the list.
     */
    private BeanMotivoCancelacion itemMotivoCancelacion;
    /**
     * Driver path that drives the marker animation. It is null until the first tracking point is
     * handled, is created then, and afterwards only gets points appended when the position
     * changes.
     */
    private CustomArrayList<BeanTracking> ioCurrentBeanTracking;
    private View btnDialogCancelar;
    /**
     * Sheet shown while the server reports state 1. Its cancel button opens the same reason dialog
     * as the main cancel button.
     */
    private SDDialogBottomSheet myBottomSheetDialog;
    /**
     * Sheet shown when a reply reports state 8 or the state check answers "4". Its accept button
     * clears the stored service and restarts the request flow.
     */
    private SDDialogBottomSheet bottomDialogCanceladoOperador;
    private View btnDialogCanceladoOperadorCancelar;
    private SDDialogBottomSheet bottomDialogSeguridad;
    /**
     * Cancel-reason dialog. It is built on the first cancel tap and then reused, so the earlier
     * selection and typed text persist between openings.
     */
    private Dialog dialogMotivoCancel;
    private RecyclerView lvMotivoCancel;
    private ArrayList<BeanMotivoCancelacion> itemsMotivoCancel;
    private AdapterMotivoCancel adapterMotivosCancel;
    @SDBindView(R.id.view_detallesServicioKM)
    View view_detallesServicioKM;
    //Dialog Informar Base
    private SDDialogBottomSheet dialogAlerta;
    private TextView txtAlertaMensaje;
    private View btnAlertaAceptar;
    /**
     * Free-text row shown only for the reason whose description is "Otro"; its trimmed text is
     * sent in place of the reason's description.
     */
    private LinearLayout lytMotivoOtro;
    private EditText edtMotivoOtro;
    /**
     * Sheet listing the predefined panic messages. Its send button texts the trusted contacts and
     * reports the chosen message id to the base.
     */
    private SDDialogBottomSheet dialogMensajePredeterminado;
    private RecyclerView rvDialogMensajesPredeterminados;
    private AdapterMensajePredeterminado adapterMensajePredeterminado;

    @SDBindView(R.id.serv_c_txv_vehiculo)
    TextView txtTipoVehiculo;
    @SDBindView(R.id.serv_c_ly_monto)
    LinearLayout lyMonto;

    //Mostrar minutos y distancias aproximadas cuando es en curso
    @SDBindView(R.id.serv_c_lyt_min_aprox)
    LinearLayout lytMinAprox;
    @SDBindView(R.id.serv_c_lyt_distancia)
    LinearLayout lytDistancia;
    /**
     * Null until onMapReady. The polling timer is only started once this is set, because every
     * position reply draws on it.
     */
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;

    /**
     * Number of position ticks skipped between route requests, read from Parameters in onCreate;
     * subPrintRouteDriver compares consultRouteDrive against it.
     */
    private int CANTIDAD_CONSULTA_RUTA = 1;
    /**
     * It equals the starting value of intevaloGpsHandler, which subSetControles later replaces
     * with the configured polling interval.
     */
    private long MOVE_ANIMATION_DURATION = 4000; // en milisegundos
    @SDBindView(R.id.serv_curso_lyt_panic_servicio)
    LinearLayout lytBotonPanico;
    @SDBindView(R.id.serv_curso_lyt_cancelar_servicio)
    LinearLayout lytCancelarServicio;
    /**
     * Process key for the cancel request. On success subAccDesMensaje sets the rating flag and
     * ends the service.
     */
    private int PROCESS_ANULAR_SERVICIO = 1;

    //pulsación prolongada del botón pánico
    private Handler handler = new Handler();
    /**
     * Posted by the panic area's touch listener on press and removed on move or release, so it
     * fires only after an unbroken hold of the configured time.
     */
    private Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            callButtonPanic();
        }
    };

    @SDBindView(R.id.serv_curso_txt_time)
    TextView timePanicMesg;
    //info seguridad
    @SDBindView(R.id.serv_curso_btn_seguridad_icon)
    SDFloatingActionButton btnSeguridadIcon;
    @SDBindView(R.id.serv_curso_lyt_seguridad_icon)
    LinearLayout lytSeguridad;
    @SDBindView(R.id.serv_curso_btn_cancel)
    View btnCancelar;
    /**
     * Process key for the service-state check that every onResume sends.
     */
    private int PROCESS_VALIDAR_ESTADO_SERVICIO = 300;
    /**
     * Ticks since the last route request. onResume sets it to CANTIDAD_CONSULTA_RUTA so the first
     * eligible tick after resuming requests a route at once.
     */
    private int consultRouteDrive = 10;
    /**
     * Allows route requests while the state is below 4. It is cleared on pause and when state 7
     * arrives, and set again on resume.
     */
    private boolean flagConsultDirections = true;
    /**
     * Polling interval in milliseconds. It is 4000 until subSetControles reads the configured
     * seconds; for example, 5 becomes 5000.
     */
    private int intevaloGpsHandler = 4000;
    /**
     * The service being shown. It is reloaded from the "ServicioCurso" preference by
     * subCargaValidaPreferencia and subValidarEstadoServicio. It starts as a new bean, which is
     * also what a null parse falls back to.
     */
    private BeanServicioEnCurso ioBeanServicioEnCurso = new BeanServicioEnCurso();
    private ArrayList<Marker> listMarkers;
    /**
     * Current route line. It is removed before a new one is drawn, so at most one route is on the
     * map.
     */
    private Polyline polylineRoute = null;
    /**
     * Origin and destination markers are created lazily; the null checks in the show methods keep
     * a single marker of each however many ticks call them.
     */
    private Marker markerOrigen;
    private Marker markerDestino;
    private Marker markerDriver;

    /**
     * Periodic hook of the base class's handler. Each tick starts one asynchronous position
     * request, whose reply comes back through onAsyncUltimaPosConductor.
     */
    @Override
    protected void jobHandler() {
        subUpdatePosConductor();
    }

    @Override
    public void onAsyncUltimaPosConductor(final BeanStatusService resGeneric) {
        // The position task can call back off the UI thread, so the reply is moved onto the UI
        // thread before any view or map object is touched.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                subResponseUltimaPosConductor(resGeneric);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the shared ObservableObject so push updates stop reaching this activity
        // once it is destroyed.
        ObservableObject.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the composer opened in enviarSMSsinPermiso for one client flavor uses this code, so
        // returning from it always ends with the security alert.
        if (requestCode == REQUEST_CODE_SMS) {
            subShowDialogAlerta(getString(R.string.msg_seguridad));
        }
    }

    /**
     * Dispatches by view identity. btnCancelar and the no-driver sheet's button both open the
     * cancel-reason dialog.
     */
    @Override
    public void onClick(View v) {
        if (v == imvCall) {
            subLlamarConductor();
        } else if (v == imvMsg) {
            subEnviarMensaje();
        } else if (v == imbShare) {
            subCompartirViaje();
        } else if (v == btnCancelar || v == btnDialogCancelar) {
            subShowDialogMotivoCancel();
        } else if (v == btnDialogCanceladoOperadorCancelar) {
            UtilNotification.subBorrarPrefServicioCurso(context);
            Intent intent = new Intent(context, ApplicationClass.getInstance().flujoServiceBeforeCreate());
            goTO(intent);
        } else if (v == btnSeguridadIcon) {
            if (Client.isTaxiAlo45(context)) {
                subShowDialogAlerta(getString(R.string.msg_seguridad));
            } else if (Client.isMiTaxi(context)) {
                if (validarExisteContactosConfianza()) {
                    subGoToActSeguridad();
                } else {
                    enviarSMSSeguridad(getMensajeCompartirViaje());
                }
            } else {
                showDialogSeguridad();
            }
        }
    }

    @Override
    public void onCompleteRequestDirectionPoints(DirectionResult result, int process) {
        Log.i(getClass().getSimpleName(), "onCompleteRequestDirectionPoints: result [" + result + "]");
        // A null result leaves the previous route on the map untouched.
        if (result != null) {
            String pool = result.getRouteOverviewDistance(DirectionResult.DirectionOverview.MINOR);
            Log.i(getClass().getSimpleName(), "pool:[" + pool + "]");
            // The old line is removed first so the returned overview replaces it rather than
            // adding a second line; the helper's return value becomes the new polylineRoute.
            if (polylineRoute != null) {
                polylineRoute.remove();
            }
            polylineRoute = SDUtilMap.drawOverviewPolyAndZoom(this, mMap, polylineRoute, pool, getColorRoute(), false);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("CREATE");
        // Loads the stored service before super.onCreate, so ioBeanServicioEnCurso and its
        // flagEstado are set before the base setup runs. If nothing valid is stored, this already
        // navigates to the request screen.
        subCargaValidaPreferencia();
        // Uses the state just loaded to clear the matching system notification.
        subBorrarNotificacion();
        // Resets the rate-driver flag to false; this screen sets it to true only when a
        // cancellation succeeds.
        subRatingPreferences(false);
        super.onCreate(savedInstanceState);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Registers for push updates delivered to update; onDestroy removes the registration.
        ObservableObject.getInstance().addObserver(this);
        // Sets the route throttle. A value of 0 makes every eligible tick request a route, because
        // the counter is always at least 0.
        CANTIDAD_CONSULTA_RUTA = Parameters.cantidadConsultasPintadoRutaApp(context);
    }

    @Override
    public void onItemSelected(Object object) {
        // Redraws every row of the reason list before the new pick is stored.
        lvMotivoCancel.getAdapter().notifyDataSetChanged();
        itemMotivoCancelacion = (BeanMotivoCancelacion) object;

        // Only the reason described exactly as "Otro" opens the free-text row, and the text is
        // cleared each time it opens. Picking any other reason hides the row, so the send button
        // then uses that reason's own description.
        if (itemMotivoCancelacion.getDescripcion().equals("Otro")) {
            lytMotivoOtro.setVisibility(View.VISIBLE);
            edtMotivoOtro.setText("");
        } else {
            lytMotivoOtro.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapStyle(SDUtilMap.getMapStyle(getContext()));
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);

        // Consuming every marker click keeps the map from centering on the marker or opening an
        // info window.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });

        try {
            LatLng latLng;
            // State 6 centers on the destination and every other state on the pickup, both at zoom
            // 17.
            if (ioBeanServicioEnCurso.getFlagEstado() == 6) {
                latLng = new LatLng(ioBeanServicioEnCurso.getDestinoLatitud(), ioBeanServicioEnCurso.getDestinoLongitud());
            } else {
                latLng = new LatLng(ioBeanServicioEnCurso.getOrigenLatitud(), ioBeanServicioEnCurso.getOrigenLongitud());
            }
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)      // Sets the center of the map
                    .zoom(17)                   // Sets the zoom
                    .build();                   // Creates a CameraPosition from the builder

            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            // This log runs after the camera move in the same try. An exception from
            // getCurrentLocation only skips the log.
            Log.e("Log setUpMapIfNeeded", SDUtilGPS.getCurrentLocation().getLatitude()
                    + " - " + SDUtilGPS.getCurrentLocation().getLongitude());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <setUpMapIfNeeded>: " + e.getMessage());
        }
        // Polling starts here rather than in onCreate because each reply draws on mMap. Before the
        // map exists, onResume does not start the timer, so this is the first start.
        startHandler(intevaloGpsHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops route requests and the polling timer while the screen is not in front; onResume
        // re-enables both.
        flagConsultDirections = false;
        pauseHandler();
    }

    @Override
    protected void onResume() {
        // Setting the counter to the threshold makes the next route check request immediately
        // instead of waiting a full cycle.
        consultRouteDrive = CANTIDAD_CONSULTA_RUTA;
        flagConsultDirections = true;
        // Reloads the stored service and asks the server whether it is still active. The answer
        // arrives in subAccDesMensaje under PROCESS_VALIDAR_ESTADO_SERVICIO.
        subValidarEstadoServicio();

        // The timer is restarted here only when the map already exists; otherwise onMapReady
        // starts it.
        if (mMap != null) {
            startHandler(intevaloGpsHandler);
        }

        super.onResume();
    }

    /**
     * Central result handler for requests tagged with a process key. getIdHttpResultado gives the
     * outcome and getIiProcessKey identifies which request it was: 1 for cancel, 300 for the state
     * check, 8 for the base report.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        Log.v(getClass().getSimpleName(), "ACTFRAGSERVICIOCURSO-subAccDesMensaje" + ".process[" + process + "]" + "getIdHttpResultado()[" + getIdHttpResultado(process) + "]");
        switch (getIdHttpResultado(process)) {
            // OK_MSG has no break, so it runs the same handling as OK_NOMSG.
            case OK_MSG:

            case OK_NOMSG:
                // A successful cancel sets the rating flag, clears the stored service and returns
                // to the request screen.
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_ANULAR_SERVICIO) {
                    //en caso haya cancelado elimino preferencia
                    subRatingPreferences(true);
                    subTerminarServicio();
                } else if (getHttpConexion(process).getIiProcessKey() == PROCESS_VALIDAR_ESTADO_SERVICIO) {
                    subValidarRespBeanVerifServ(process);
                }
                // The base-report check stands apart from the chain above; the three keys differ,
                // so at most one branch acts on a given result.
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_INFORMAR_BASE) {
                    postNotificacionBase();
                }
                break;
            case ERROR_MSG:
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_INFORMAR_BASE) {
                    postNotificacionBase();
                }
                break;
            // A state check that fails without a message opens a retry dialog. A failed cancel
            // gets no handling in any branch.
            case ERROR_NOMSG:
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_VALIDAR_ESTADO_SERVICIO) {
                    subVolverAConsultar();
                } else if (getHttpConexion(process).getIiProcessKey() == PROCESS_INFORMAR_BASE) {
                    postNotificacionBase();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_service_progress);

        // Initializes the maps library before the fragment is asked for its map; onMapReady
        // arrives later, asynchronously.
        MapsInitializer.initialize(context);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Converts configured seconds to milliseconds; for example, 3 becomes 3000.
        intevaloGpsHandler = Parameters.intervaloGPSCliente(context) * 1000;

        // Lets the user drop the stored service and go back to requesting, the same action as the
        // operator-cancel sheet's button.
        findViewById(R.id.serv_c_eliminar_servicio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilNotification.subBorrarPrefServicioCurso(context);
                Intent intent = new Intent(context, ApplicationClass.getInstance().flujoServiceBeforeCreate());
                goTO(intent);
            }
        });

        // This exit is hidden when configuration hides in-progress services, and for one client
        // flavor.
        if (Parameters.clienteHideServiciosEnCurso(this) || Client.isQueenTaxi(context)) {
            findViewById(R.id.serv_c_eliminar_servicio).setVisibility(View.GONE);
        }
        // subSetValuesViews, called further down, loads the photo again, and so does every later
        // reconfiguration.
        loadFotoConductor(ioBeanServicioEnCurso.getIdConductor(), imvFotoConductor);

        imvCall.setOnClickListener(this);
        imvMsg.setOnClickListener(this);
        imbShare.setOnClickListener(this);
        btnCancelar.setOnClickListener(this);
        btnSeguridadIcon.setOnClickListener(this);

        // Seconds the panic area must be held, also shown in timePanicMesg, for example "3 SEG".
        final int timePanic = Parameters.tiempoBotonPanico(this);

        lytBotonPanico.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press starts the countdown; with 3 seconds, mLongPressed is posted 3000 ms
                // ahead. Any move or the release removes it, so only a still hold for the full
                // time triggers the panic action.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(mLongPressed, timePanic * 1000);
                }

                if ((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_UP)) {
                    handler.removeCallbacks(mLongPressed);
                }

                // Returning false leaves the touch unconsumed for other handling of the view.
                return false;
            }
        });
        timePanicMesg.setText(timePanic + " SEG");

        // All bottom sheets are built once here so later show and hide calls find them. The
        // cancel-reason dialog is the exception and is built on first use.
        subCreateDialogNoConductor();

        subCreateDialogCanceladoOperador();

        subCreateDialogSeguridad();

        subCreateDialogMensajePredeterminados();

        subCreateDialogInformarBase();

        // Fills the views from the loaded bean and hides both status sheets. It must run after the
        // sheets are created, because it dismisses them.
        subSetValuesViews();

        // When this parameter is true, the amount row is hidden.
        if (Parameters.mostrarTarifaProgress(context)) {
            lyMonto.setVisibility(View.GONE);
        }
        // The safety button stays only if panic is enabled and the state is 6. These checks run
        // after subSetValuesViews, which may have shown it.
        if (!Parameters.activarBotonPanico(context)) {
            lytSeguridad.setVisibility(View.GONE);
        }
        if (!(ioBeanServicioEnCurso.getFlagEstado() == 6)) {
            lytSeguridad.setVisibility(View.GONE);
        }

        if (Parameters.ocultarServicioDetaleKM(context)) {
            view_detallesServicioKM.setVisibility(View.INVISIBLE);
        }

    }

    //OBSERVABLE DE PUSH NOTIFICATION
    @Override
    public void update(Observable observable, Object data) {
        // Called by ObservableObject with push payloads; a null payload is ignored. The cast
        // expects every notified object to be a BeanNotificationOS.
        BeanNotificationOS notification = (BeanNotificationOS) data;
        if (null == notification) {
            return;
        }
        Log.v(getClass().getSimpleName(), "INFO <validarTipoMensaje> tipoMensaje : " + notification.getType());
        switch (notification.getType()) {
            // Types 2, 4 and 6 hide the safety button, then reload the service and the views from
            // the preference.
            case 2:
                lytSeguridad.setVisibility(View.GONE);
                reconfigNotification();
                break;
            case 4:
            case 6:
                lytSeguridad.setVisibility(View.GONE);
                reconfigNotification();
                break;
            // Type 7 shows the safety button and its prompt only when panic is enabled, and
            // reloads either way.
            case 7:
                if (Parameters.activarBotonPanico(context)) {
                    lytSeguridad.setVisibility(View.VISIBLE);
                    mostrarInformacionSeguridad();
                }
                reconfigNotification();
                break;
            // Types 5, 8 and 10 leave for the service-resume flow and finish this screen.
            case 5:
            case 8:
            case 10:
                goTO(new Intent(this, ApplicationClass.getInstance().flujoServiceResume()));
                break;
            case TIPO_MENSAJE_ERROR:
                SDToast.showToastCustom(this, getString(R.string.msg_lo_sentimos_error_recibir_datos));
                UtilNotification.subBorrarPrefServicioCurso(this);
                goTO(new Intent(this, ApplicationClass.getInstance().flujoServiceBeforeCreate()));
                break;
            // Any unlisted type is logged and then handled like TIPO_MENSAJE_ERROR.
            default:
                Log.e(getClass().getSimpleName(), "idTipoMensaje: " + notification.getType());
                SDToast.showToastCustom(this, getString(R.string.msg_lo_sentimos_error_recibir_datos));
                UtilNotification.subBorrarPrefServicioCurso(this);
                goTO(new Intent(this, ApplicationClass.getInstance().flujoServiceBeforeCreate()));
                break;
        }
    }

    /**
     * Runs from mLongPressed once the panic area has been held for the configured time.
     */
    private void callButtonPanic() {
        // Get instance of Vibrator from current Context
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 300 milliseconds
        v.vibrate(300);

        ArrayList<BeanMaestro> lista = new ArrayList<>();

        for (BeanMaestro telefono : lista) {
            try {
                sendSMS(telefono.getValue(), telefono.getDescription());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Moves the driver marker from the path's current point to its next one over
     * MOVE_ANIMATION_DURATION. Callers check first that a next point exists, since getNext is used
     * without a guard here.
     */
    private void debug_subStartAnimation(CustomArrayList<BeanTracking> mPath) {
        Log.e("DRIVERS", "PASO 1 debug_subStartAnimation - idConductor[" + mPath.idConductor + "]");
        UtilMapAnim.animateCarMove(
                mPath.driverMarker,
                new LatLng(mPath.getCurr().getLatitud(), mPath.getCurr().getLongitud()),
                new LatLng(mPath.getNext().getLatitud(), mPath.getNext().getLongitud()),
                MOVE_ANIMATION_DURATION,
                mPath);
    }

    /**
     * Sends straight through SmsManager with no sent or delivery intents, so the outcome is not
     * reported back.
     */
    private void enviarSMS(String telefono, String mensaje) {
        SmsManager smsMgr = SmsManager.getDefault();
        smsMgr.sendTextMessage(telefono, null, mensaje, null, null);
    }

    /**
     * Joins every trusted-contact number with ';' and opens the composer addressed to all of them;
     * two contacts with numbers A and B give "A;B;".
     */
    private void enviarSMSSeguridad(String mensaje) {
        List<BeanContacto> listaContactos = new DaoMaestros(getContext()).fnAllContactosConfianza();
        String telefonos = "";
        for (BeanContacto contacto : listaContactos) {
            telefonos = telefonos + contacto.getTelefono() + ";";
        }
        enviarSMSsinPermiso(telefonos, mensaje);
    }

    private void enviarSMSsinPermiso(String telefono, String mensaje) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + telefono)); // This ensures only SMS apps respond
        sendIntent.putExtra("sms_body", mensaje);
        // The composer opens only if some app resolves the smsto intent; otherwise nothing happens
        // and no message is shown.
        if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // For one client flavor the composer is started for a result, so onActivityResult
            // shows the security alert afterwards.
            if (Client.isMiTaxi(context)) {
                startActivityForResult(sendIntent, REQUEST_CODE_SMS);
            } else {
                startActivity(sendIntent);
            }

        }
    }

    /**
     * Route color: custom clients get the custom color and all others get the primary color.
     */
    private int getColorRoute() {
        if (UtilClient.fnIfClientIsCustom(this)) {
            return getColor(this, R.color.sd_color_custom);
        } else {
            return getColor(this, R.color.colorPrimary);
        }
    }

    /**
     * Builds the trip-sharing text from two master parameters. When both are empty, a built-in
     * sentence with a link ending in the service id is used. Otherwise the description, a space,
     * the domain and the id are joined; description D, domain U and id 42 give "D U42".
     */
    private String getMensajeCompartirViaje() {
        DaoMaestros daoMaestros = new DaoMaestros(getContext());
        String url = daoMaestros.fnGetParameterFromMaster("URL_DOMAIN");
        String urlServicio = daoMaestros.fnGetParameterFromMaster("COMPARTIR_SERVICIO_DESCRIPCION");
        // If only one parameter is empty, the second form is still used; for example, an empty
        // domain gives "D 42".
        if (url.equals("") && urlServicio.equals("")) {
            urlServicio = "Voy en camino, puedes ver mi viaje ingresando en el siguiente enlace: " +
                    "http://203.0.113.10" +
                    "/intranet/" +
                    "servicioruta.aspx?idservicio=" + ioBeanServicioEnCurso.getIdServicio();
        } else {
            urlServicio += " " + url + ioBeanServicioEnCurso.getIdServicio();
        }

        return urlServicio;
    }

    /**
     * Falls back to the default currency string when the bean has no symbol or an empty one.
     */
    private String getMoney(String money) {
        if (money == null || money.isEmpty()) {
            money = getString(R.string.ms_money);
        }
        return money;
    }

    /**
     * Starts the target with CLEAR_TOP and NEW_TASK plus the launcher category, then finishes this
     * screen, so each exit through here leaves no copy of it behind.
     */
    private void goTO(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(intent);
        finish();
    }

    /**
     * These show and hide helpers check isShowing first, so they can run on every position tick
     * without toggling a sheet.
     */
    private void hideDialogCanceladoOperador() {
        if (bottomDialogCanceladoOperador.isShowing()) {
            bottomDialogCanceladoOperador.dismiss();
        }
    }

    private void hideDialogNoConductor() {
        if (myBottomSheetDialog.isShowing()) {
            myBottomSheetDialog.dismiss();
        }
    }

    /**
     * Loads the driver photo with Glide, showing the holder drawable while loading and on failure.
     * The URL is the configured server's photo path followed by ioBeanServicioEnCurso's driver id
     * and ".jpg".
     */
    private void loadFotoConductor(String idConductor, ImageView imv) {
        String servidor = Util.fnGetUrlServer(context, Enums.ParamProperties.SERVER);
        String url = Configuracion.fnUrl(
                Configuracion.EnumUrl.DESCARGARFOTOCONDUCTOR,
                servidor) + ioBeanServicioEnCurso.getIdConductor() + ".jpg";
        Log.e("URL-FOTO", url);
        GlideApp
                .with(context)
                .load(url)
                .error(R.drawable.vector_driver_holder)
                .placeholder(R.drawable.vector_driver_holder)
                .into(imv);

    }

    /**
     * When the panic-info parameter is on, shows a tap-target prompt over the safety button with
     * the configured title and subtitle. The prompt is posted to a handler on the calling thread,
     * so it is built after the current call returns. Any exception only prints a stack trace.
     */
    public void mostrarInformacionSeguridad() {
        try {
            boolean show = Parameters.mostrarInformacionPanico(getContext());
            if (show) {
                final String primaryText = Parameters.botonPanicoTitulo(getContext());
                final String secondaryText = Parameters.botonPanicoSubtitulo(getContext());
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        new MaterialTapTargetPrompt.Builder(getActivity())
                                .setTarget(btnSeguridadIcon)
                                .setClipToView(null)
                                .setPrimaryText(primaryText)
                                .setSecondaryText(secondaryText)
                                .setBackgroundColour(SDUtil.getColor(getContext(), R.color.colorPrimary))
                                .setPrimaryTextColour(SDUtil.getColor(getContext(), R.color.colorButtonPrimaryText))
                                .setSecondaryTextColour(SDUtil.getColor(getContext(), R.color.colorButtonPrimaryText))
                                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                    @Override
                                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                    }
                                })
                                .show();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Alert shown after every base report, whatever its outcome; the appended sentence tells the
     * user the contacts were messaged as well.
     */
    private void postNotificacionBase() {
        subShowDialogAlerta(getText(R.string.mp_alerta_mensaje).toString() + " Además, también se envió un mensaje informando a sus contactos de confianza.");
    }

    /**
     * Reloads the field from the preference and refreshes all views. If the preference is empty,
     * this navigates to the request screen instead.
     */
    private void reconfigNotification() {
        subCargaValidaPreferencia();
        subSetValuesViews();
    }

    /**
     * Builds a panic text from the given opening, the service id, a map search link to the current
     * GPS position and the user's full name, then sends it directly to number. When the position
     * cannot be read, a fallback text replaces the link.
     */
    private void sendSMS(String number, String msgStart) {
        SmsManager smsManager = SmsManager.getDefault();
        StringBuilder sb = new StringBuilder();
        String ubication;
        try {
            String latitude = String.valueOf(SDUtilGPS.getCurrentLocation().getLatitude());
            String longitud = String.valueOf(SDUtilGPS.getCurrentLocation().getLongitude());
            ubication = "https://www.google.com/maps/search/?api=1&query=" + latitude + "," + longitud;
        } catch (Exception ex) {
            ex.printStackTrace();
            ubication = "Ubicacion no disponible";
        }

        sb
                .append(msgStart).append("\n")
                .append("\n")
                .append("Servicio : ").append(ioBeanServicioEnCurso.getIdServicio()).append("\n")
                .append("\n")
                .append(ubication).append("\n")
                .append("\n")
                .append("Usuario : ").append("\n")
                .append(ApplicationClass.getInstance().getCurrentUsuario().getNombreCompleto());


        smsManager.sendTextMessage(number, null, sb.toString(), null, null);

    }

    private void showDialogCanceladoOperador() {
        if (!bottomDialogCanceladoOperador.isShowing()) {
            bottomDialogCanceladoOperador.show();
        }
    }

    private void showDialogNoConductor() {
        if (!myBottomSheetDialog.isShowing()) {
            myBottomSheetDialog.show();
        }
    }

    /**
     * Options sheet used by the client flavors that have no dedicated safety branch in onClick.
     */
    private void showDialogSeguridad() {
        if (!bottomDialogSeguridad.isShowing()) {
            bottomDialogSeguridad.show();
        }
    }

    /**
     * Renders the driver-marker layout, with the icon chosen by service type, into a bitmap that
     * is stored with the path as markerBitmap.
     */
    private Bitmap subAddBitmap() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_marker_driver, null);
        int idImageFromResource = TipoServicios.subTipoServicioIconTaxiMarker(ioBeanServicioEnCurso.getTipoServicio());
        ImageView imageView = (ImageView) view.findViewById(R.id.cmd_imv_icon);
        imageView.setImageResource(idImageFromResource);

        return SDUtilMap.createDrawableFromView(getContext(), view);

    }

    /**
     * Adds a marker whose icon is a rendered layout holding the given drawable. The default anchor
     * is kept, so the icon's bottom center sits on the point.
     */
    private Marker subAddMarkerCustom(LatLng coor, int idImageFromResource) {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_marker_from_xml, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.cmf_imv_icon);
        imageView.setImageResource(idImageFromResource);

        MarkerOptions mMarkerOptions = new MarkerOptions();
        mMarkerOptions.position(coor);
        mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(SDUtilMap.createDrawableFromView(this, view)));
        return mMap.addMarker(mMarkerOptions);
    }

    /**
     * Adds the driver marker, using the motorcycle icon for TIPO_SERVICIO_MOTO and the car icon
     * for any other type.
     */
    private Marker subAddMarkerDriver(LatLng coor, int tipoServicio) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_marker_driver, null);
        Log.e("subAddMarkerDriver", "Configuracion.TIPO_SERVICIO = " + tipoServicio);
        switch (tipoServicio) {
            case TipoServicios.TIPO_SERVICIO_MOTO:
                ImageView imageView = (ImageView) view.findViewById(R.id.cmd_imv_icon);
                imageView.setImageResource(R.drawable.ic_driver_moto_top);
                break;
            default:
                ImageView imageViewAuto = (ImageView) view.findViewById(R.id.cmd_imv_icon);
                imageViewAuto.setImageResource(R.drawable.ic_driver_auto_top);
        }

        MarkerOptions mMarkerOptions = new MarkerOptions();
        mMarkerOptions.position(coor);
        // Anchored at its center so the top-view vehicle icon sits over the position instead of
        // above it.
        mMarkerOptions.anchor(0.5f, 0.5f);
        mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(SDUtilMap.createDrawableFromView(this, view)));
        return mMap.addMarker(mMarkerOptions);
    }

    private void subBorrarNotificacion() {
        //BORRAR NOTIFICACION AL INGRESAR A LA MISMA ACTIVITY PUES SI YA FUE ENTREGADA, NO MOSTRARLA MÁS
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Maps the loaded state to a notification id: state 2 cancels id 2, state 4 cancels id 6
        // and state 6 cancels id 7; any other state cancels nothing.
        switch (ioBeanServicioEnCurso.getFlagEstado()) {
            case 2:
                notificationManager.cancel(2);
                break;
            case 4:
                notificationManager.cancel(6);
                break;
            case 6:
                notificationManager.cancel(7);
                break;
            default:
                break;
        }


    }

    /**
     * Clears the stored service and returns to the request screen.
     */
    private void subBorrarPrefServicio() {
        SDPreference.fnWrite(context, "ServicioCurso", "");
        subGoToSolicitaServicio();
    }

    private void subBorrarPrefServicioCurso() {
        SDPreference.fnWrite(context, "ServicioCurso", "");
    }

    /**
     * Loads ioBeanServicioEnCurso from the "ServicioCurso" JSON. A missing or empty value clears
     * the preference and navigates away. A null parse first resets the field to a new bean. A
     * parse exception shows an alert and navigates, leaving the field as it was.
     */
    private void subCargaValidaPreferencia() {
        String jsonServicio = SDPreference.fnRead(context, "ServicioCurso");


        Log.i(getClass().getSimpleName(), "<onCreate> jsonServicio = " + jsonServicio);

        if (jsonServicio == null || jsonServicio.isEmpty()) {
            subBorrarPrefServicioCurso();
            subGoToSolicitaServicio();
        } else {
            try {
                ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
                if (ioBeanServicioEnCurso == null) {
                    ioBeanServicioEnCurso = new BeanServicioEnCurso();
                    subBorrarPrefServicioCurso();
                    subGoToSolicitaServicio();
                }

            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subCargaValidaPreferencia>: " + e.getMessage());
                subBorrarPrefServicioCurso();
                SDDialog.showAlertDialog(this, getString(R.string.msg_lo_sentimos_error_recibir_datos));
                subGoToSolicitaServicio();
            }
        }
    }

    /**
     * Fills the cancel-reason list from the local master table. For custom clients the last reason
     * is preselected; with an empty list that lookup throws, which is only logged.
     */
    private void subCargarListaMotivoCancel() {
        try {
            DaoMaestros dbManager = new DaoMaestros(this);
            itemsMotivoCancel = dbManager.fnAllMotivoCancelacion();
            adapterMotivosCancel = new AdapterMotivoCancel(itemsMotivoCancel, this, this);
            lvMotivoCancel.setAdapter(adapterMotivosCancel);
            if (UtilClient.fnIfClientIsCustom(this)) {
                itemMotivoCancelacion = itemsMotivoCancel.get(itemsMotivoCancel.size() - 1);
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subGoToLoginActivity>: " + ex.getMessage());
        }
    }

    /**
     * Binds the panic messages to their list. The selection listener does nothing because the send
     * button reads the adapter's selected_item directly.
     */
    private void subCargarMensajesPredeterminados() {
        try {
            ArrayList<BeanMaestro> listaMensajes = Maestros.mensajeDePanico(getContext());

            adapterMensajePredeterminado = new AdapterMensajePredeterminado(listaMensajes, context);
            adapterMensajePredeterminado.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {
                }
            });
            rvDialogMensajesPredeterminados.setAdapter(adapterMensajePredeterminado);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoServicio>: " + e.getMessage());
        }
    }

    /**
     * Shares the same text getMensajeCompartirViaje builds, through Util.fnShareText with a fixed
     * title, after recording the event with ApplicationClass.setAnswerEvent. Any failure is only
     * logged.
     */
    private void subCompartirViaje() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            String url = daoMaestros.fnGetParameterFromMaster("URL_DOMAIN");
            String urlServicio = daoMaestros.fnGetParameterFromMaster("COMPARTIR_SERVICIO_DESCRIPCION");
            ApplicationClass.setAnswerEvent("Compartir servicio");
            if (url.equals("") && urlServicio.equals("")) {
                Util.fnShareText(
                        this,
                        "Voy en camino, puedes ver mi viaje ingresando en el siguiente enlace: " +
                                "http://203.0.113.10" +
                                "/intranet/" +
                                "servicioruta.aspx?idservicio=" + ioBeanServicioEnCurso.getIdServicio(),
                        "COMPARTIR MI VIAJE"
                );
            } else {
                urlServicio = urlServicio + " " + url + ioBeanServicioEnCurso.getIdServicio();
                Util.fnShareText(this, urlServicio, "COMPARTIR MI VIAJE");
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:[" + e.getMessage() + "]");
        }
    }

    /**
     * The accept button is routed through onClick, which clears the stored service and restarts
     * the request flow.
     */
    private void subCreateDialogCanceladoOperador() {
        bottomDialogCanceladoOperador = new SDDialogBottomSheet(this, R.layout.dialog_cancelado_operador, getString(R.string.app_name));
        btnDialogCanceladoOperadorCancelar = bottomDialogCanceladoOperador.findViewById(R.id.dco_btnAceptar);
        btnDialogCanceladoOperadorCancelar.setOnClickListener(this);
    }

    /**
     * Builds the alert sheet with its own accept button in place of the sheet's positive and
     * negative buttons. Accepting dismisses it; for one client flavor it then opens ActSeguridad
     * when there are no trusted contacts, or texts them the sharing message.
     */
    private void subCreateDialogInformarBase() {
        dialogAlerta = new SDDialogBottomSheet(getContext(), R.layout.dialog_alerta);
        dialogAlerta.setCancelable(true);
        dialogAlerta.hideNegativeButton();
        dialogAlerta.hidePositiveButton();
        txtAlertaMensaje = (TextView) dialogAlerta.findViewById(R.id.dlg_alerta_mensaje);
        btnAlertaAceptar = dialogAlerta.findViewById(R.id.dlg_alerta_aceptar);
        btnAlertaAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlerta.dismiss();
                if (Client.isTaxiAlo45(context)) {
                    if (validarExisteContactosConfianza()) {
                        subGoToActSeguridad();
                    } else {
                        bottomDialogSeguridad.dismiss();
                        enviarSMSSeguridad(getMensajeCompartirViaje());
                    }
                }
            }
        });

    }

    private void subCreateDialogMensajePredeterminados() {
        dialogMensajePredeterminado = new SDDialogBottomSheet(getContext(), R.layout.dialog_mensaje_predeterminado, "Mensajes de emergencia");
        dialogMensajePredeterminado.setCancelable(true);
        dialogMensajePredeterminado.enabledDrag(false);
        rvDialogMensajesPredeterminados = (RecyclerView) dialogMensajePredeterminado.findViewById(R.id.dlg_tipo_pago_rlist);
        rvDialogMensajesPredeterminados.setLayoutManager(new LinearLayoutManager(getActivity()));
        //ENVIO DE SMS DE EMERGENCIA

        dialogMensajePredeterminado.findViewById(R.id.dlg_tipo_pago_btnEnviarSMS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BeanMaestro> listaMensajes = Maestros.mensajeDePanico(getContext());
                // selected_item indexes the list just reloaded from Maestros, so it depends on
                // that list coming back in the same order as the adapter's. A negative value means
                // nothing was picked, and the sheet just closes.
                int sel = adapterMensajePredeterminado.selected_item;
                if (sel >= 0) {
                    BeanMaestro mensaje = listaMensajes.get(sel);
                    // The message text goes to all trusted contacts through the composer, and its
                    // id is reported to the base, whose result then shows the alert.
                    enviarSMSSeguridad(mensaje.getDescription());
                    subHttpInformarBase(mensaje.getId());
                }
                dialogMensajePredeterminado.dismiss();
            }
        });

        subCargarMensajesPredeterminados();
    }

    /**
     * Builds the cancel-reason dialog: send validates the choice and back only dismisses. The list
     * views are bound before subCargarListaMotivoCancel fills them.
     */
    private void subCreateDialogMotivoCancel() {
        SDDialogBuilder dialog = new SDDialogBuilder(this, R.layout.dialog_det_servicio_cancel, R.string.mp_dlg_serv_cancel_motivo);

        dialog.setPositiveButton(getString(R.string.mp_dlg_serv_cancel_enviar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemMotivoCancelacion == null) {
                    SDToast.showToastCustom(ActServiceProgress.this, getString(R.string.mp_servicio_curso_seleccione_motivo));
                } else {
                    // A visible free-text row means "Otro" was picked. Blank text is rejected with
                    // the same toast; otherwise the trimmed text is sent as the reason along with
                    // that reason's id.
                    if (lytMotivoOtro.getVisibility() == View.VISIBLE) {
                        String contentMotivo = edtMotivoOtro.getText().toString().trim();
                        if (contentMotivo.isEmpty()) {
                            SDToast.showToastCustom(ActServiceProgress.this, getString(R.string.mp_servicio_curso_seleccione_motivo));
                        } else {
                            subHttpAnularServicio(itemMotivoCancelacion.getIdMotivoCancel(), contentMotivo);
                        }
                    } else {
                        // Any other reason sends its own description as the text.
                        subHttpAnularServicio(itemMotivoCancelacion.getIdMotivoCancel(), itemMotivoCancelacion.getDescripcion());
                    }
                }
            }
        });

        dialog.setNegativeButton(getString(R.string.mp_dlg_serv_cancel_regresar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMotivoCancel.dismiss();
            }
        });

        dialogMotivoCancel = dialog.getAlertDialog();
        lvMotivoCancel = (RecyclerView) dialog.findViewById(R.id.dlg_dts_cancel_list);
        lvMotivoCancel.setLayoutManager(new LinearLayoutManager(this));
        edtMotivoOtro = (EditText) dialog.findViewById(R.id.dialog_motivo_cancelacion_txv_otro);
        lytMotivoOtro = (LinearLayout) dialog.findViewById(R.id.dialog_motivo_cancelacion_lty_otro);
        subCargarListaMotivoCancel();
    }

    private void subCreateDialogNoConductor() {
        myBottomSheetDialog = new SDDialogBottomSheet(this, R.layout.dialog_esperando_conductor, getString(R.string.app_name));
        btnDialogCancelar = myBottomSheetDialog.findViewById(R.id.serv_curso_dlg_btn_cancel);
        btnDialogCancelar.setOnClickListener(this);
    }

    private void subCreateDialogSeguridad() {
        bottomDialogSeguridad = new SDDialogBottomSheet(getContext(), R.layout.dialog_enviar_sms, "Opciones de seguridad");
        bottomDialogSeguridad.setCancelable(true);

        dlgES_btnSMS = bottomDialogSeguridad.findViewById(R.id.dlgES_btnSMS);
        dlgES_btnCompartir = bottomDialogSeguridad.findViewById(R.id.dlgES_btnCompartir);

        dlgES_btnSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SMS option: closes the sheet, then opens ActSeguridad when there are no
                // contacts, or the predefined-message sheet when there are.
                bottomDialogSeguridad.dismiss();
                if (validarExisteContactosConfianza()) {
                    subGoToActSeguridad();
                } else {
                    dialogMensajePredeterminado.show();
                }
            }
        });
        dlgES_btnCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share option: with no contacts it opens ActSeguridad and leaves the sheet open.
                // Otherwise it closes the sheet, opens the composer with the trip text for all
                // contacts and shows the security alert.
                if (validarExisteContactosConfianza()) {
                    subGoToActSeguridad();
                } else {
                    bottomDialogSeguridad.dismiss();
                    enviarSMSSeguridad(getMensajeCompartirViaje());
                    subShowDialogAlerta(getString(R.string.msg_seguridad));
                }
            }
        });
    }

    /**
     * Opens an SMS app addressed to the driver's mobile number, trimmed of surrounding spaces,
     * with a greeting prefilled.
     */
    private void subEnviarMensaje() {
        Log.e(getClass().getSimpleName(), "ENVIAR SMS AL CONDUCTOR CON NUMERO:[" + ioBeanServicioEnCurso.getCelular().trim() + "]");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("sms:" + ioBeanServicioEnCurso.getCelular().trim()));
        intent.putExtra("sms_body", "Buen día, ");
        startActivity(intent);
    }

    /**
     * Compares the new point with the last stored one by exact coordinate equality. The path is
     * never empty here, because it is seeded on creation. Equal points are not appended, so a
     * stopped driver adds no points.
     */
    private boolean subEqualsPosition(CustomArrayList<BeanTracking> mPath, BeanTracking curr) {
        BeanTracking last = mPath.get(mPath.size() - 1);
        if (last.getLatitud() == curr.getLatitud() &&
                last.getLongitud() == curr.getLongitud()) {
            Log.i(getClass().getSimpleName(), "POSICION IGUAL EN EL CONDUCTOR :[" + mPath.idConductor + "]");
            return true;
        } else {
            Log.i(getClass().getSimpleName(), "POSICION DISTINTA EN EL CONDUCTOR :[" + mPath.idConductor + "]");
            return false;
        }

    }

    private void subGoToActSeguridad() {
        startActivity(new Intent(getContext(), ActSeguridad.class));
    }

    /**
     * Opens the service-resume flow with CLEAR_TOP and finishes this screen.
     */
    private void subGoToResumenServicioFinal() {
        Intent intent = new Intent(this, ApplicationClass.getInstance().flujoServiceResume());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns to the request flow; CLEAR_TOP together with SINGLE_TOP lets an existing instance of
     * that screen receive the intent instead of a new one being created.
     */
    public void subGoToSolicitaServicio() {
        Intent intent = new Intent(this,
                ApplicationClass.getInstance().flujoServiceBeforeCreate()
        );
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        startActivity(intent);
        finish();
    }

    /**
     * Only state 14 navigates; any other active state keeps this screen.
     */
    private void subGotoActiviyCorrespondiente() {
        if (ioBeanServicioEnCurso.getFlagEstado() == 14) {
            subGoToResumenServicioFinal();
        }
    }

    /**
     * Sends the cancellation as state 10 with the reason id and text, notifying the driver but not
     * the client. The result returns to subAccDesMensaje under PROCESS_ANULAR_SERVICIO.
     */
    private void subHttpAnularServicio(int idMotivoCancelacion, String motivoCancelacion) {
        try {
            BeanEstadoServicio beanEstadoServicio = new BeanEstadoServicio();
            beanEstadoServicio.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanEstadoServicio.setIdConductor(ioBeanServicioEnCurso.getIdConductor());
            beanEstadoServicio.setEstado(10);
            beanEstadoServicio.setMotivoCancelacion(motivoCancelacion);
            beanEstadoServicio.setIdMotivoCancelacion(idMotivoCancelacion);
            beanEstadoServicio.setNotificarConductor(true);
            beanEstadoServicio.setNotificarCliente(false);

            String request = BeanMapper.toJson(beanEstadoServicio);
            Log.d("subHttpAnularServicio", request);
            WSServiciosCliente wsServiciosCliente = new WSServiciosCliente(this, PROCESS_ANULAR_SERVICIO);
            wsServiciosCliente.subAnularServicio(request, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpAnularServicio>: " + ex.getMessage());
        }
    }

    /**
     * Reports the chosen panic message to the base with the client, service, driver and movil ids.
     * HttpInformarBase runs asynchronously, and its result reaches subAccDesMensaje under
     * PROCESS_INFORMAR_BASE.
     */
    private void subHttpInformarBase(int idMensaje) {
        try {
            BeanBase beanBase = new BeanBase();
            beanBase.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
            beanBase.setIdMensaje(idMensaje);
            beanBase.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanBase.setIdConductor(ioBeanServicioEnCurso.getIdConductor());
            beanBase.setIdMovil(ioBeanServicioEnCurso.getIdMovil());

            ApplicationClass.setAnswerEvent("Boton de Panico - Base");

            Log.i("ENVIANDO MENSAJE ", "ESTOY ENVIANDO MENSAJE");
            HttpInformarBase task = new HttpInformarBase(
                    getContext(),
                    beanBase,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_INFORMAR_BASE
            );
            task.execute();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpCalifConductor>: " + e.getMessage());
        }
    }

    /**
     * Asks the server whether the stored service is still active. An exception while building the
     * request is only logged, and then no answer arrives.
     */
    private void subHttpVerificarEstadoServicio() {
        try {
            BeanVerificarTerminoServicio req = new BeanVerificarTerminoServicio();
            req.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            req.setIdConductor(ioBeanServicioEnCurso.getIdConductor());

            String jsonRequest = BeanMapper.toJson(req);
            WSServiciosCliente wsVersion = new WSServiciosCliente(
                    this,
                    PROCESS_VALIDAR_ESTADO_SERVICIO
            );
            wsVersion.subVerificarEstadoServicio(jsonRequest, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpObtenerVersionApp>: " + ex.getMessage());
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    private void subLlamarConductor() {
        Log.e(getClass().getSimpleName(), "LLAMANDO AL CONDUCTOR CON NUMERO:[" + ioBeanServicioEnCurso.getCelular().trim() + "]");
        String numToCall = "tel:" + ioBeanServicioEnCurso.getCelular().trim();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(numToCall));
        startActivity(intent);
    }

    private void subMostrarEstrellas(double rating) {
        rtbConductorEstrellas.setRating((float) rating);
    }

    /**
     * Adds the destination marker once; later calls do nothing while the field is set.
     */
    private void subMostrarPosicionDestino() {
        if (markerDestino == null) {
            markerDestino = subAddMarkerCustom(new LatLng(ioBeanServicioEnCurso.getDestinoLatitud(), ioBeanServicioEnCurso.getDestinoLongitud()), R.drawable.vector_ic_marker_destino_1);
        }
    }

    private void subMostrarPosicionOrigen() {
        if (markerOrigen == null) {
            markerOrigen = subAddMarkerCustom(new LatLng(ioBeanServicioEnCurso.getOrigenLatitud(), ioBeanServicioEnCurso.getOrigenLongitud()), R.drawable.vector_ic_marker_origen_1);
        }
    }

    /**
     * Removes the pickup marker from the map; the older map mode calls this in state 6.
     */
    private void subOcultarPosicionOrigen() {
        if (markerOrigen != null) {
            markerOrigen.remove();
        }
    }

    /**
     * Throttles route requests: one is sent only when consultRouteDrive has reached
     * CANTIDAD_CONSULTA_RUTA, and the counter then restarts at 0. With a threshold of 3, the three
     * calls after a request only count 1, 2 and 3, and the fifth requests again, so one call in
     * four asks for a route.
     */
    private void subPrintRouteDriver(LatLng coorOrigin, LatLng coorDriver) {
        if (consultRouteDrive >= CANTIDAD_CONSULTA_RUTA) {
            consultRouteDrive = 0;
            Log.i(getClass().getSimpleName(), "coorOrigin -> " + coorOrigin.latitude + "," + coorOrigin.longitude + "   coorDriver -> " + coorDriver.latitude + "," + coorDriver.longitude);
            DirectionRequest req = new DirectionRequest();
            // The request runs from the second argument to the first: coorDriver becomes the
            // origin and coorOrigin the destination, so the route ends at whatever point is passed
            // first.
            req.latitudOrigen = coorDriver.latitude;
            req.longitudOrigen = coorDriver.longitude;
            req.latitudDestino = coorOrigin.latitude;
            req.longitudDestino = coorOrigin.longitude;
            // The task reports to onCompleteRequestDirectionPoints, which replaces the drawn line.
            HttpDirectionPointsServer task = new HttpDirectionPointsServer(this, req, this);
            task.execute("");
        } else {
            consultRouteDrive++;
        }
    }

    /**
     * Stores whether the driver should be rated; this screen passes true only after a successful
     * cancellation.
     */
    private void subRatingPreferences(boolean isRate) {
        Util.fnRateDriveWrite(this, isRate);
    }

    /**
     * Handles one position reply on the UI thread. Unless verificarEstadoNotificacion takes over a
     * pending push, it compares the server state with the stored flag and, when they differ,
     * rewrites the stored service, reloads the views and shows, hides or navigates by state. Any
     * exception is only logged.
     */
    public void subResponseUltimaPosConductor(BeanStatusService beanStatusService) {
        if (beanStatusService != null) {
            try {
                Log.i(getClass().getSimpleName(), "responsePosConductorv2 ############################");
                Log.i(getClass().getSimpleName(), "responsePosConductorv2.beanGeneric.json:[" + BeanMapper.toJson(beanStatusService) + "]");
                beanStatusService.setDefaults();
                if (!verificarEstadoNotificacion(beanStatusService)) {

                    String jsonServicioPreferencia = SDPreference.fnRead(context, "ServicioCurso");
                    Log.i(getClass().getSimpleName(), "responsePosConductorv2.jsonServicioPreferencia:[" + jsonServicioPreferencia + "]");
                    if (!jsonServicioPreferencia.isEmpty()) {
                        int estadoServicio = beanStatusService.getEstado();
                        // A local copy that shadows the field; the field itself is refreshed only
                        // by reconfigNotification, after the preference has been rewritten.
                        BeanServicioEnCurso ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicioPreferencia, BeanServicioEnCurso.class);
                        Log.i(getClass().getSimpleName(), "responsePosConductorv2.getFlagEstado:[" + ioBeanServicioEnCurso.getFlagEstado() + "]");
                        Log.i(getClass().getSimpleName(), "responsePosConductorv2.estadoServicio:[" + estadoServicio + "]");

                        if (ioBeanServicioEnCurso.getFlagEstado() != estadoServicio) {
                            Log.i(getClass().getSimpleName(), "responsePosConductorv2.diferente Estado");

                            Log.i(getClass().getSimpleName(), "responsePosConductorv2.diferente Estado -> estado servicio");

                            // The stored service keeps its own data and only takes the new state.
                            ioBeanServicioEnCurso.setDefaults();
                            ioBeanServicioEnCurso.setFlagEstado(estadoServicio);
                            SDPreference.fnWrite(this, "ServicioCurso", BeanMapper.toJson(ioBeanServicioEnCurso));

                            // When the reply carries a full service, it overwrites the preference
                            // just written, so its data and its own flag win over the stored copy.
                            BeanServicioEnCurso beanServicioEnCurso = beanStatusService.getServicio();
                            if (beanServicioEnCurso != null) {
                                Log.i(getClass().getSimpleName(), "responsePosConductorv2.diferente Estado -> nuevo servicio");

                                beanServicioEnCurso.setDefaults();

                                SDPreference.fnWrite(
                                        this,
                                        "ServicioCurso",
                                        BeanMapper.toJson(beanServicioEnCurso));
                            }
                            // Reloads the field and the views from the new preference. This also
                            // hides both status sheets, so the checks below decide which one ends
                            // up visible.
                            reconfigNotification();

                            if (estadoServicio == 8) {
                                showDialogCanceladoOperador();
                            } else {
                                hideDialogCanceladoOperador();
                            }

                            if (estadoServicio == 1) {
                                showDialogNoConductor();
                            } else {
                                hideDialogNoConductor();
                            }

                            // State 7 stops route requests and polling before leaving for the
                            // resume flow, so no further tick runs for this screen.
                            if (estadoServicio == 7) {
                                flagConsultDirections = false;
                                pauseHandler();
                                goTO(new Intent(this, ApplicationClass.getInstance().flujoServiceResume()));
                            }

                            if (estadoServicio == 3) {
                                lytMensajeCentro.setVisibility(View.VISIBLE);
                                if (Client.isTaxisPe(context)) {
                                    txvMensjaeCentro.setTextColor(SDUtil.getColor(this, R.color.colorAccent));
                                }
                            } else {
                                lytMensajeCentro.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Runs even when the push path was taken or the state did not change, so the map
                // moves on every reply that does not throw first.
                subUpdatePosConductorMapView_ex1(beanStatusService.getTracking());
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "subResponseUltimaPosConductor.Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes every view from ioBeanServicioEnCurso and sets the visibility of each section by
     * flagEstado.
     */
    private void subSetValuesViews() {
        hideDialogNoConductor();
        hideDialogCanceladoOperador();
        Log.i(getClass().getSimpleName(), "subSetValuesViews :[" + ioBeanServicioEnCurso.getFlagEstado() + "]");

        String money = getMoney(ioBeanServicioEnCurso.getCurrencySymbol());

        txtConductor.setText(UtilText.capitalizeFully(ioBeanServicioEnCurso.getNombreCompleto()));
        txtTipoVehiculo.setText(ioBeanServicioEnCurso.getTipovehiculo());
        txtColor.setText(ioBeanServicioEnCurso.getColor());
        txtPlaca.setText(ioBeanServicioEnCurso.getPlaca());
        txtDistanciaAprox.setText(String.valueOf(ioBeanServicioEnCurso.getDistancia()));
        txtTiempoEst.setText(String.valueOf(ioBeanServicioEnCurso.getTiempo()));

        // For two client flavors the amount label shows the movil id instead of the fare; all
        // others show the currency and the total formatted to 2 decimals.
        if (Client.isMiTaxi(context) || Client.isTaxiAlo45(context)) {
            txtSubMonto.setText("Movil ");
            txtMonto.setText(ioBeanServicioEnCurso.getIdMovil());
        } else {
            txtMonto.setText(
                    String.format("%s %s",
                            money,
                            Utilitario.fnFormatDecimal(ioBeanServicioEnCurso.getTotalServicio(), 2)));
        }

        loadFotoConductor(ioBeanServicioEnCurso.getIdConductor(), this.imvFotoConductor);
        // The rating is rounded to one decimal, and a single-character result gets ".0" appended,
        // so "5" becomes "5.0".
        String rating = SDMath.roundStr(ioBeanServicioEnCurso.getRating(), 1);
        rating = rating.length() == 1 ? rating + ".0" : rating;
        txtRating.setText(rating);
        subMostrarEstrellas(ioBeanServicioEnCurso.getRating());

        Log.i(getClass().getSimpleName(), "ioBeanServicioEnCurso.getFlagEstado():[" + ioBeanServicioEnCurso.getFlagEstado() + "]");
        switch (ioBeanServicioEnCurso.getFlagEstado()) {
            // State 3 swaps the service messages for the center message; cancel is made visible
            // here only for one client flavor.
            case 3:
                lytMensajesServicio.setVisibility(View.GONE);
                lytMensajeCentro.setVisibility(View.VISIBLE);
                if (Client.isRemisse21(context)) {
                    lytCancelarServicio.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
            case 5:
                // Shows the state time as hour:minute followed by the date part: a value "DATE
                // 14:35:20" splits on the space and becomes "14:35 DATE". Fewer than two parts, or
                // a time part shorter than five characters, throws, and the raw value is shown
                // instead.
                try {
                    String fechaHoraSer = String.valueOf(ioBeanServicioEnCurso.getFechaHoraEstados());
                    String[] fechaHora = fechaHoraSer.split(" ");
                    String date = fechaHora[1].substring(0, 5) + " " + fechaHora[0];
                    Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + date);
                    txvServicioHora.setText(date);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e.getMessage());
                    txvServicioHora.setText(ioBeanServicioEnCurso.getFechaHoraEstados());
                }
                txvServicioHoraTitulo.setText(getString(R.string.mp_servicio_curso_mensaje_llego));

                // Cancel visibility in states 4 and 5: hidden for one client flavor, otherwise
                // decided by the ocultarCancelarServicio parameter.
                if (Client.isLevelTaxi(context)) {
                    lytCancelarServicio.setVisibility(View.GONE);
                } else {
                    if (Parameters.ocultarCancelarServicio(context)) {
                        lytCancelarServicio.setVisibility(View.GONE);
                    } else {
                        lytCancelarServicio.setVisibility(View.VISIBLE);
                    }
                }
                lytMensajesServicio.setVisibility(View.VISIBLE);
                lytMensajeCentro.setVisibility(View.GONE);
                // The panic, ETA, distance and safety sections are all hidden in states 4 and 5.
                lytBotonPanico.setVisibility(View.GONE);
                lytMinAprox.setVisibility(View.GONE);
                lytDistancia.setVisibility(View.GONE);
                lytSeguridad.setVisibility(View.GONE);
                break;
            case 6:
                try {
                    String fechaHoraSer = String.valueOf(ioBeanServicioEnCurso.getFechaHoraEstados());
                    String[] fechaHora = fechaHoraSer.split(" ");
                    String date = fechaHora[1].substring(0, 5) + " " + fechaHora[0];
                    Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + date);
                    txvServicioHora.setText(date);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e.getMessage());
                    txvServicioHora.setText(ioBeanServicioEnCurso.getFechaHoraEstados());
                }
                txvServicioHoraTitulo.setText(getString(R.string.mp_servicio_curso_servicio_inicio));
                // In state 6 cancel is hidden, while the safety button follows the panic parameter
                // and its prompt may appear.
                lytCancelarServicio.setVisibility(View.GONE);
                if (Parameters.activarBotonPanico(context)) {
                    lytSeguridad.setVisibility(View.VISIBLE);
                } else {
                    lytSeguridad.setVisibility(View.GONE);
                }
                mostrarInformacionSeguridad();
                lytMensajesServicio.setVisibility(View.VISIBLE);
                lytMensajeCentro.setVisibility(View.GONE);
                lytMinAprox.setVisibility(View.GONE);
                lytDistancia.setVisibility(View.GONE);
                break;
            // Any other state clears both time labels and hides both message sections; cancel
            // follows the parameter.
            default:
                txvServicioHora.setText("");
                txvServicioHoraTitulo.setText("");
                if (Parameters.ocultarCancelarServicio(context)) {
                    lytCancelarServicio.setVisibility(View.GONE);
                } else {
                    lytCancelarServicio.setVisibility(View.VISIBLE);
                }
                lytMensajesServicio.setVisibility(View.GONE);
                lytMensajeCentro.setVisibility(View.GONE);
                break;
        }
    }

    private void subShowDialogAlerta(String mensaje) {
        txtAlertaMensaje.setText(mensaje);
        dialogAlerta.show();
    }

    /**
     * The reason dialog is built on first use and reused afterwards, so a reason picked earlier
     * stays selected.
     */
    private void subShowDialogMotivoCancel() {
        if (dialogMotivoCancel == null) {
            subCreateDialogMotivoCancel();
            dialogMotivoCancel.show();
        } else {
            dialogMotivoCancel.show();
        }
    }

    private void subTerminarServicio() {
        SDPreference.fnWrite(context, "ServicioCurso", "");
        subGoToSolicitaServicio();
    }

    /**
     * Starts one asynchronous position request for the current service id, with this activity as
     * the listener. A failure to start is only logged, and the next tick makes a new attempt.
     */
    private void subUpdatePosConductor() {
        try {
            AsyncHttpUltimaPosConductorV3 task = new AsyncHttpUltimaPosConductorV3(
                    context,
                    ioBeanServicioEnCurso.getIdServicio(),
                    this);
            task.execute();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subUpdatePosConductor>: " + ex.getMessage());
        }
    }

    //METHODS FOR MAP

    public void subMostrarMultiPuntos() {
        // Fits origin and destination on screen. Missing markers are added, and the camera
        // animates to their bounds with 130 dp of padding, using the full screen size in pixels as
        // the map size. The newer map mode calls this on every tick, so the view is re-fitted each
        // time.
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            int padding = Util.dpToPx(this, 130);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            LatLng coorOrigen = new LatLng(
                    ioBeanServicioEnCurso.getOrigenLatitud(),
                    ioBeanServicioEnCurso.getOrigenLongitud()
            );
            LatLng coorDestino = new LatLng(
                    ioBeanServicioEnCurso.getDestinoLatitud(),
                    ioBeanServicioEnCurso.getDestinoLongitud()
            );

            if (markerOrigen == null) {
                markerOrigen = subAddMarkerCustom(coorOrigen, R.drawable.vector_ic_marker_origen_1);
            }
            if (markerDestino == null) {
                markerDestino = subAddMarkerCustom(coorDestino, R.drawable.vector_ic_marker_destino_1);
            }
            builder.include(coorOrigen);
            builder.include(coorDestino);

            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                    builder.build(), width, height, padding
            );

            mMap.animateCamera(cu);


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(),"Exception[" + ex.getMessage() + "]");
        }
    }

    /**
     * Fits pickup and driver on screen and advances the driver path, doing the same path steps as
     * debug_subGetDrivers plus this camera move. The older map mode uses it while the state is 2,
     * or 3 when configured.
     */
    public void subMostrarConductorOrigen(BeanTracking poBeanTrancking) {
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            int padding = Util.dpToPx(this, 130);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            LatLng coorOrigen = new LatLng(
                    ioBeanServicioEnCurso.getOrigenLatitud(),
                    ioBeanServicioEnCurso.getOrigenLongitud()
            );

            if (markerOrigen == null) {
                markerOrigen = subAddMarkerCustom(coorOrigen, R.drawable.vector_ic_marker_origen_1);
            }
            builder.include(coorOrigen);
            if (ioCurrentBeanTracking == null) {
                Log.i(getClass().getSimpleName(), "ioCurrentBeanTracking:[" + ioCurrentBeanTracking + "]");
                ioCurrentBeanTracking = new CustomArrayList<>();
                //se agrega tres veces la posición inicial

                ioCurrentBeanTracking.addNewPosition(poBeanTrancking);
                ioCurrentBeanTracking.addNewPosition(poBeanTrancking);
                ioCurrentBeanTracking.addNewPosition(poBeanTrancking);

                ioCurrentBeanTracking.idConductor = poBeanTrancking.getIdConductor();
                ioCurrentBeanTracking.driverMarker = subAddMarkerDriver(
                        new LatLng(poBeanTrancking.getLatitud(), poBeanTrancking.getLongitud()),
                        ioBeanServicioEnCurso.getTipoServicio());
                ioCurrentBeanTracking.markerBitmap = subAddBitmap();
            } else {
                if (!subEqualsPosition(ioCurrentBeanTracking, poBeanTrancking)) {
                    ioCurrentBeanTracking.addNewPosition(poBeanTrancking);
                    ioCurrentBeanTracking.driverMarker.setVisible(true);
                }
                // The marker animates only while the current index is before the last point, so it
                // always has a next point to move to; otherwise it stays put this tick.
                if (ioCurrentBeanTracking.currentPosition < ioCurrentBeanTracking.size() - 1) {
                    debug_subStartAnimation(ioCurrentBeanTracking);
                } else {
                    Log.e(getClass().getSimpleName(), "");
                }
            }

            // The bounds include the reported driver point, not the marker's animated position.
            builder.include(new LatLng(poBeanTrancking.getLatitud(), poBeanTrancking.getLongitud()));

            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                    builder.build(), width, height, padding
            );
            mMap.animateCamera(cu);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(),"Exception[" + ex.getMessage() + "]");
        }
    }


    /*METHODS FOR Drivers*/

    private void debug_subGetDrivers(BeanTracking poBeanTrancking) {
        // Keeps the driver path and its marker in step with each tracking point. The first point
        // creates the path, the marker and its bitmap. Later points are appended only when they
        // differ from the last one, and each call animates one step when there is a point after
        // the current one.
        try {
            if (ioCurrentBeanTracking == null) {
                Log.i(getClass().getSimpleName(), "ioCurrentBeanTracking:[" + ioCurrentBeanTracking + "]");
                ioCurrentBeanTracking = new CustomArrayList<>();
                //se agrega tres veces la posición inicial

                ioCurrentBeanTracking.addNewPosition(poBeanTrancking);
                ioCurrentBeanTracking.addNewPosition(poBeanTrancking);
                ioCurrentBeanTracking.addNewPosition(poBeanTrancking);

                ioCurrentBeanTracking.idConductor = poBeanTrancking.getIdConductor();
                ioCurrentBeanTracking.driverMarker = subAddMarkerDriver(
                        new LatLng(poBeanTrancking.getLatitud(), poBeanTrancking.getLongitud()),
                        ioBeanServicioEnCurso.getTipoServicio());
                ioCurrentBeanTracking.markerBitmap = subAddBitmap();
            } else {
                if (!subEqualsPosition(ioCurrentBeanTracking, poBeanTrancking)) {
                    ioCurrentBeanTracking.addNewPosition(poBeanTrancking);
                    ioCurrentBeanTracking.driverMarker.setVisible(true);
                }
                if (ioCurrentBeanTracking.currentPosition < ioCurrentBeanTracking.size() - 1) {
                    debug_subStartAnimation(ioCurrentBeanTracking);
                } else {
                    Log.e(getClass().getSimpleName(), "");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "subGetDrivers.Exception:[" + ex.getMessage() + "]");
        }
    }

    /**
     * Updates the map from one tracking point. When activarVersionAntiguaActProcess is false, it
     * sets distance and time, fits origin and destination, and animates the driver. Otherwise it
     * chooses by state between a pickup-and-driver view, route drawing and a camera that follows
     * the driver.
     */
    public void subUpdatePosConductorMapView_ex1(BeanTracking beanTracking) {
        if (!Parameters.activarVersionAntiguaActProcess(context)) {
            // Distance is rounded to two decimals, and the time text is derived from that same
            // distance.
            txtDistanciaAprox.setText(SDMath.roundStr(beanTracking.getDistanciaAproximado(), 2));
            txtTiempoEst.setText(SDUtilMap.getTimeTravelStr(beanTracking.getDistanciaAproximado(), 0));

            //Mostrar todos los puntos en pantalla de origen y destino movil centrado

            subMostrarMultiPuntos();

            debug_subGetDrivers(beanTracking);
        } else {
            // && binds before ||, so this reads as (mostrarOrigenConductor and state 3) or state
            // 2; state 2 always takes this view.
            if (
                    Parameters.mostrarOrigenConductor(context)
                            && ioBeanServicioEnCurso.getFlagEstado() == 3
                            || ioBeanServicioEnCurso.getFlagEstado() == 2
            ) {
                subMostrarConductorOrigen(beanTracking);
            } else {
                // State 6 drops the pickup marker and the other states show it; the destination
                // marker is shown in all of them.
                if (ioBeanServicioEnCurso.getFlagEstado() == 6) {
                    subOcultarPosicionOrigen();
                } else {
                    subMostrarPosicionOrigen();
                }
                subMostrarPosicionDestino();

                txtDistanciaAprox.setText(SDMath.roundStr(beanTracking.getDistanciaAproximado(), 2));
                final LatLng coorDriver = new LatLng(
                        beanTracking.getLatitud(),
                        beanTracking.getLongitud());
                LatLng coorOrigen = new LatLng(
                        ioBeanServicioEnCurso.getOrigenLatitud(),
                        ioBeanServicioEnCurso.getOrigenLongitud());

                txtTiempoEst.setText(SDUtilMap.getTimeTravelStr(beanTracking.getDistanciaAproximado(), 0));

                Log.i(getClass().getSimpleName(), "Coordenadas" + ", ioBeanServicioEnCurso.getFlagEstado() [" + ioBeanServicioEnCurso.getFlagEstado());
                Log.i(getClass().getSimpleName(), "Coordenadas" + ", flagConsultDirections [" + flagConsultDirections);
                // A point at exactly 0,0 is treated as no position: no route, camera move or
                // animation happens this tick.
                if (coorDriver.latitude == 0 && coorDriver.longitude == 0) {
                    Log.e(getClass().getSimpleName(), "COORDENADAS 0");
                } else {
                    int flag = ioBeanServicioEnCurso.getFlagEstado();
                    Log.e(getClass().getSimpleName(), "flagConsultDirections = " + flagConsultDirections + " - " + flag + " - " + consultRouteDrive);
                    // Below state 4, and only while the screen is active, the route from the
                    // driver to the pickup is requested, throttled by subPrintRouteDriver.
                    if (flagConsultDirections && flag < 4) {
                        subPrintRouteDriver(coorOrigen, coorDriver);
                    } else {
                        // States 3, 5 and 6 draw a route when the parameter allows it; state 3
                        // reaches here only while route requests are switched off.
                        if (
                                Parameters.clienteMostrarPolylineEnCurso(context) &&
                                        (flag == 5 || flag == 6 || flag == 3)
                        ) {
                            // In state 6 the route joins the destination and the driver's point;
                            // the argument order makes the destination the request origin.
                            if (flag == 6) {
                                coorOrigen = new LatLng(beanTracking.getLatitud(), beanTracking.getLongitud());
                                LatLng coorDestino = new LatLng(
                                        ioBeanServicioEnCurso.getDestinoLatitud(),
                                        ioBeanServicioEnCurso.getDestinoLongitud());

                                subPrintRouteDriver(coorOrigen, coorDestino);
                            } else {
                                subPrintRouteDriver(coorOrigen, coorDriver);
                            }
                        } else {
                            // Otherwise any route is removed, and the camera follows the driver at
                            // zoom 17.
                            if (polylineRoute != null) {
                                polylineRoute.remove();
                            }

                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(coorDriver)      // Sets the center of the map to the driver
                                    .zoom(17)                   // Sets the zoom
                                    .build();                   // Creates a CameraPosition from the builder
                            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }

                    }
                    // In every branch with a valid position, the driver marker advances after the
                    // route or camera step.
                    debug_subGetDrivers(beanTracking);
                }
            }
        }
    }

    //validar estado de servicio para ver si se devuelve a menú principal
    private void subValidarEstadoServicio() {

        // Reloads the service from the preference and, only when one is stored, asks the server
        // for its state; with nothing stored, no request is sent.
        String jsonServicioPreferencia = SDPreference.fnRead(context, "ServicioCurso");
        Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + jsonServicioPreferencia);
        if (jsonServicioPreferencia != null && !jsonServicioPreferencia.isEmpty()) {
            ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicioPreferencia, BeanServicioEnCurso.class);
            subHttpVerificarEstadoServicio();
        }

    }

    /**
     * Acts on the check result string: "1" moves on only if the stored state is 14, "4" shows the
     * operator-cancel sheet, and "2", "3" or any other value clears the stored service and returns
     * to the request screen. A null response object changes nothing.
     */
    private void subValidarRespBeanVerifServ(long process) {
        try {
            if (getHttpConexion(process).getHttpResponseObject() != null) {
                BeanVerificarTerminoServicio resp = (BeanVerificarTerminoServicio) getHttpConexion(process).getHttpResponseObject();
                switch (resp.getResultado()) {
                    case "1":
                        Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                        subGotoActiviyCorrespondiente();
                        break;
                    case "2":
                        Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                        subBorrarPrefServicio();
                        break;
                    case "3":
                        Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                        subBorrarPrefServicio();
                        break;
                    case "4":
                        Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_CANCELADO_OPERADOR");
                        showDialogCanceladoOperador();
                        break;
                    default:
                        subBorrarPrefServicio();
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "subValidarRespBeanVerifServ.Exception[" + ex.getMessage() + "]");
        }
    }

    /**
     * Shows an alert whose button sends the state check again, so the user can retry until it
     * succeeds or the screen is left.
     */
    private void subVolverAConsultar() {
        SDDialog.showAlertDialogListener(
                context,
                getString(R.string.msg_existe_servicio_memoria),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subHttpVerificarEstadoServicio();
                    }
                });
    }

    /**
     * Returns true when the trusted-contact list is empty. Every caller opens ActSeguridad in that
     * case and messages the contacts, or offers messages for them, otherwise.
     */
    private boolean validarExisteContactosConfianza() {
        return new DaoMaestros(getContext()).fnAllContactosConfianza().isEmpty();
    }

    /**
     * Decides whether a reply's embedded push should be handled instead of comparing states. Only
     * states 2 to 7 and 14 qualify, the JSON must be present, and a notification id already known
     * to ApplicationClass is skipped. Otherwise types 2, 4, 6, 7, 8 and 10 go to OSPushServicio,
     * and true is returned for any type, so the caller skips its own state handling.
     */
    private boolean verificarEstadoNotificacion(BeanStatusService beanStatusService) {
        switch (beanStatusService.getEstado()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 14:
                break;
            default:
                return false;

        }
        String notificacionJson = beanStatusService.getNotificacion();

        if (notificacionJson == null || notificacionJson.isEmpty()) {
            return false;
        }

        BeanNotificationOS administradorNoti = BeanMapper.fromJson(notificacionJson, BeanNotificationOS.class);
        boolean exist = ApplicationClass
                .getInstance()
                .existIdNotificacion(
                        administradorNoti.getIdNotification()
                );

        if (exist) {
            return false;
        }

        switch (administradorNoti.getType()) {
            case 2:
            case 4:
            case 10:
            case 6:
            case 7:
            case 8:
                OSPushServicio
                        .getInstance(this)
                        .subRecibirMensaje(administradorNoti);
                break;
            default:
                break;
        }

        return true;

    }

    /**
     * Back is ignored and super is not called, so this screen is left only through its own
     * navigation.
     */
    @Override
    public void onBackPressed() {
    }

}
