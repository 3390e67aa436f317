/*
 * Shows the summary of a finished ride, lets the rider rate the driver and then closes the
 * service. The service is read as JSON from the "ServicioCurso" preference, and a status check is
 * sent right away. Its answer either sends the user back to the in-progress screen, may ask for a
 * security PIN, or clears the preference and leaves for the request flow. Tapping the finish
 * button checks the rating and comment rules and may offer to save the route as a favorite. It
 * then sends either a combined finish-and-rate request carrying the PIN or a plain rating request,
 * depending on the payment type. Every server answer arrives in subAccDesMensaje keyed by the
 * PROCESS_ constants, and flagClick blocks a repeated submission until an answer resets it.
 */
package com.fenlero.client.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ImageViewCompat;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.sielibsdroid.GlideApp;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.bean.BeanDestino;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTerminarCalificar;
import pe.com.renlerel.bean.BeanVerificaValeElectronico;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.place.HttpSaveFavoritos;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

public class ActServiceResume extends SDCompactActivity {
    @SDBindView(R.id.res_cal_btn_add_direc_favoritos)
    Button btnAddDirecFavoritos;
    @SDBindView(R.id.res_cal_btn_compartir_app)
    Button btnCompartirApp;
    @SDBindView(R.id.res_cal_btn_terminar)
    Button btnTerminarOVerificar;

    @SDBindView(R.id.dlg_res_serv_final_lyt_det_destinos)
    LinearLayout dlgLytDetalleDestinos;

    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_espera)
    LinearLayout dlgLytEspera;

    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_montos_adicionales)
    LinearLayout dlgLytMontosAdicionalesTitle;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_otros)
    LinearLayout dlgLytOtros;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_parqueo)
    LinearLayout dlgLytParqueo;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_peaje)
    LinearLayout dlgLytPeaje;

    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_tiempo_espera)
    LinearLayout dlgLytTotalTiempoEspera;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_espera)
    TextView dlgTxvMontoEspera;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_otros)
    TextView dlgTxvMontoOtros;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_parqueo)
    TextView dlgTxvMontoParqueo;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_peaje)
    TextView dlgTxvMontoPeaje;

    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_tpago)
    TextView dlgTxvTipoPago;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_tserv)
    TextView dlgTxvTipoServicio;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_tiempo_espera)
    TextView dlgTxvTotalTiempoEspera;
    @SDBindView(R.id.res_cal_edt_comentario)
    EditText edtComantario;
    /**
     * Not bound by annotation: it lives in the PIN dialog's layout and is looked up from the
     * dialog builder in subCreateDialogPinSeguridad, so it is null until that method runs.
     */
    private EditText edtPinSeguridad;
    @SDBindView(R.id.activity_act_resumen_calificar_detalle_expand_imv_arrow)
    ImageView imvArrow;
    @SDBindView(R.id.res_cal_imv_foto)
    ImageView imvFotoConductor;
    @SDBindView(R.id.view_ld_logo_dark)
    ImageView imvLogoDarkServiceResume;
    @SDBindView(R.id.activity_act_resumen_calificar_detalle_content)
    LinearLayout lytMontosAdicionalesContent;
    @SDBindView(R.id.activity_act_resumen_calificar_detalle_expand)
    LinearLayout lytMontosAdicionalesTitle;
    @SDBindView(R.id.layout_card_precio)
    LinearLayout lytPrecio;
    @SDBindView(R.id.res_cal_rtb_stars)
    MaterialRatingBar rtbConductorEstrellas;
    @SDBindView(R.id.dlg_res_cal_inf_txv_id_movil)
    TextView txtIdMovil;
    @SDBindView(R.id.dlg_res_cal_inf_txv_movil)
    TextView txtMovil;
    @SDBindView(R.id.res_cal_txv_curencySymbol)
    TextView txvCurrencySymbol;
    @SDBindView(R.id.res_cal_txv_destino)
    TextView txvDestino;
    @SDBindView(R.id.dlg_res_cal_inf_txv_modelo_color)
    TextView txvModeloColor;
    @SDBindView(R.id.res_cal_txv_monto_total)
    TextView txvMontoTotal;
    @SDBindView(R.id.dlg_res_cal_inf_txv_nombre)
    TextView txvNombre;
    @SDBindView(R.id.res_cal_txv_origen)
    TextView txvOrigen;
    @SDBindView(R.id.dlg_res_cal_inf_txv_placa)
    TextView txvPlaca;
    @SDBindView(R.id.res_cal_txv_tarifa_pactada)
    TextView txvTarifaPactada;
    /**
     * Compared with the formaCalculo string of the status-check response; a match shows
     * txvTarifaPactada for one client variant.
     */
    private final String CALCULO_PACTADO = "3";
    /**
     * Process keys passed to each request and read back through getIiProcessKey in
     * subAccDesMensaje to tell the answers apart, so each value must stay distinct.
     */
    private final int PROCESS_CALIFICAR_CONDUCTOR = 8;
    private final int PROCESS_SAVE_PLACES = 9;
    private final int PROCESS_SAVE_PLACE_ORIGEN = 10;
    private final int PROCESS_TERMINAR_CALIFICAR = 7;
    private final int PROCESS_VALE_ELECTRONICO_CREAR = 3;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 4;
    /**
     * Rebuilt on each finish tap from the current stars and comment, and attached to
     * ioBeanTerminarCalificar before the combined request.
     */
    BeanServicioCalif ioBeanServicioCalif = new BeanServicioCalif();
    /**
     * Carries the rating plus the PIN wrapper for the combined finish-and-rate request; a retry
     * resends whatever this bean holds at that moment.
     */
    BeanTerminarCalificar ioBeanTerminarCalificar = new BeanTerminarCalificar();
    private AlertDialog dialogInfoConductor;
    private AlertDialog dialogPinSeguridad;
    /**
     * Shared by the origin and route favorite saves; each save response writes the server's id
     * into whatever bean this field holds when the answer arrives.
     */
    private BeanFavorito beanFavorito;
    private int contIntentos = 0;
    /**
     * Both context fields point to this activity; ioContext is used for intents, animations and
     * web-service clients, thisContext for the PIN hint toast.
     */
    private Context ioContext = this;
    private BeanServicioEnCurso ioBeanServicioEnCurso = new BeanServicioEnCurso();
    /**
     * PIN typed in the security dialog, later sent as the dni of the vale bean; empty until the
     * dialog is accepted, and reset to empty when the server excludes the PIN.
     */
    private String isPinSeguridad = "";
    /**
     * Either 0 or 1, set in onCreate; a rating below it blocks the finish tap.
     */
    private int estrellas_minimas = 0;
    /**
     * Copied from each status-check response; when true, subShowDlgPinSeguridad skips the dialog.
     */
    private boolean excluirPinSeguridad = false;
    /**
     * Set to true just before a rating submission starts from the route-favorite paths. It is
     * reset by the status, rating and vale answers and by any error, so taps in between start no
     * second submission.
     */
    private boolean flagClick = false;
    private Context thisContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the main thread's StrictMode policy with one that permits every operation, so
        // disk or network work on this thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Read once here, so a parameter change while the screen is open has no effect on the star
        // check.
        estrellas_minimas = getEstrellasMinimas();
        subBorrarNotificacion();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void subAccDesMensaje(final long lValue) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process: " + lValue);
        // Dispatches in two levels: first by result kind (success with or without message, error
        // with or without message), then by the request's process key.
        switch (getIdHttpResultado(lValue)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(lValue).getIiProcessKey()) {
                    // Every successful rating, finish or vale request ends the same way:
                    // subTerminarServicio clears the stored service and leaves the screen.
                    case PROCESS_VALE_ELECTRONICO_CREAR:
                        flagClick = false;
                        subTerminarServicio();
                        break;
                    // The status check does not leave the screen directly;
                    // subValidarRespBeanVerifServ decides where to go from the server's resultado.
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        flagClick = false;
                        subValidarRespBeanVerifServ(lValue);
                        break;
                    case PROCESS_TERMINAR_CALIFICAR:
                        flagClick = false;
                        subTerminarServicio();
                        break;
                    case PROCESS_CALIFICAR_CONDUCTOR:
                        flagClick = false;
                        subTerminarServicio();
                        break;
                    case PROCESS_SAVE_PLACES:
                        // The save answer carries the new favorite id as text, and
                        // Integer.parseInt throws if it is not a whole number. The id is stored
                        // locally, and the flow then continues to the rating submission without
                        // checking flagClick.
                        BeanGeneric httpResponseRuta = (BeanGeneric) getHttpConexion(lValue).getHttpResponseObject();
                        int idFavoritoRuta = Integer.parseInt(httpResponseRuta.getValue());
                        beanFavorito.setIdClienteFavorito(idFavoritoRuta);
                        DaoMaestros daoMaestros = new DaoMaestros(ActServiceResume.this);
                        daoMaestros.fnGrabarFavoritoRuta(beanFavorito);
                        SDToast.showToastCustom(ActServiceResume.this, getString(R.string.mp_act_frag_servicio_curso_ruta_ok));
                        subValidarTerminarCalificarVale();
                        break;
                    // The origin favorite is independent of finishing: it is saved locally and
                    // acknowledged with a toast, but no rating is sent.
                    case PROCESS_SAVE_PLACE_ORIGEN:
                        BeanGeneric httpResponse = (BeanGeneric) getHttpConexion(lValue).getHttpResponseObject();
                        int idFavorito = Integer.parseInt(httpResponse.getValue());
                        beanFavorito.setIdClienteFavorito(idFavorito);
                        DaoMaestros daoMaestros1 = new DaoMaestros(ActServiceResume.this);
                        daoMaestros1.fnGrabarFavorito(beanFavorito);
                        SDToast.showToastCustom(ActServiceResume.this, getString(R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen()));
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_MSG:
                flagClick = false;
                // A server error with a message on the combined request reopens the PIN dialog, or
                // clears the PIN when it is excluded. Nothing is resent until the finish button is
                // tapped again.
                if (getHttpConexion(lValue).getIiProcessKey() == PROCESS_TERMINAR_CALIFICAR) {
                    subShowDlgPinSeguridad();
                } else if (getHttpConexion(lValue).getIiProcessKey() == PROCESS_CALIFICAR_CONDUCTOR) {
                    flagClick = false;
                    subTerminarServicio();
                }
                break;
            case ERROR_NOMSG:
                flagClick = false;
                switch (getHttpConexion(lValue).getIiProcessKey()) {
                    // Errors without a message offer a retry dialog for the rating and vale
                    // requests and a re-check for the status request; favorite saves only show a
                    // toast.
                    case PROCESS_VALE_ELECTRONICO_CREAR:
                        subVolverAConsultar(lValue);
                        break;
                    case PROCESS_VALIDAR_ESTADO_SERVICIO:
                        subVolverAValidar();
                        break;
                    case PROCESS_TERMINAR_CALIFICAR:
                        subVolverAConsultar(lValue);
                        break;
                    case PROCESS_CALIFICAR_CONDUCTOR:
                        subVolverAConsultar(lValue);
                        break;
                    case PROCESS_SAVE_PLACES:
                        Toast.makeText(ActServiceResume.this, getString(R.string.msg_problema_guardar_favorito), Toast.LENGTH_LONG).show();
                        break;
                    case PROCESS_SAVE_PLACE_ORIGEN:
                        SDToast.showToastCustom(ActServiceResume.this, getString(R.string.msg_problema_guardar_favorito));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_service_resume);
        setStatusBarDark(false);

        // Tapping the header toggles the additional-amounts panel. Both branches run a 200 ms
        // animation to translationY 0, and only in onAnimationEnd do they flip visibility, arrow
        // icon and tint, so the change appears once the animation finishes.
        lytMontosAdicionalesTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lytMontosAdicionalesContent.getVisibility() == View.VISIBLE) {
                    lytMontosAdicionalesContent.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            lytMontosAdicionalesContent.setVisibility(View.GONE);
                            lytMontosAdicionalesContent.clearAnimation();

                            imvArrow.setImageDrawable(getDrawable(ioContext, R.drawable.png_expand_arrow_24));
                            imvArrow.setColorFilter(getColor(ioContext, R.color.colorDark));
                        }
                    });
                } else {
                    lytMontosAdicionalesContent.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            lytMontosAdicionalesContent.setVisibility(View.VISIBLE);
                            lytMontosAdicionalesContent.clearAnimation();

                            imvArrow.setImageDrawable(getDrawable(ioContext, R.drawable.png_collapse_arrow_24));
                            imvArrow.setColorFilter(getColor(ioContext, R.color.colorPrimary));
                        }
                    });
                }
            }
        });

        // For this client variant the logo is swapped and its tint removed, so the drawable keeps
        // its own colors.
        if (Client.isMiTaxi(context)) {
            imvLogoDarkServiceResume.setImageResource(R.drawable.png_company_logo_dark_service_resume);
            ImageViewCompat.setImageTintList(imvLogoDarkServiceResume, null);
        }

        // Order matters: the preference load fills ioBeanServicioEnCurso and starts the status
        // check, and the PIN dialog must exist before any answer can show it. Only after both are
        // the service fields copied into the views.
        subCargarPreferenciaServicioCurso();
        subCreateDialogPinSeguridad();
        subCargarDatosServicio();

        txvNombre.setText(ioBeanServicioEnCurso.getNombreCompleto());
        // Vehicle type and color are trimmed and joined, e.g. "Sedan " and " Blue" become "Sedan -
        // Blue".
        txvModeloColor.setText(ioBeanServicioEnCurso.getTipovehiculo().trim() + " - " + ioBeanServicioEnCurso.getColor().trim());
        txvPlaca.setText(ioBeanServicioEnCurso.getPlaca());

        // Two client variants show the mobile label with the driver id; all others hide both
        // views.
        if (Client.isTaxiAlo45(context) || Client.isMiTaxi(context)) {
            txtMovil.setVisibility(View.VISIBLE);
            txtIdMovil.setVisibility(View.VISIBLE);
            txtIdMovil.setText(ioBeanServicioEnCurso.getIdConductor());


        } else {
            txtMovil.setVisibility(View.GONE);
            txtIdMovil.setVisibility(View.GONE);

        }


        rtbConductorEstrellas.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
            }
        });

        // The star bar starts at the value from Parameters.calificacionDefault, not at zero.
        rtbConductorEstrellas.setRating(Parameters.calificacionDefault(context));

        subCreateDialogInfo();

        // Validation runs in a fixed order, and any failure returns before a request is built. It
        // checks the company-specific comment rule, then a variant rule requiring a comment at 3
        // stars or fewer, then the global minimum.
        btnTerminarOVerificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float estrellas = rtbConductorEstrellas.getRating();

                // For a company listed in empresasObligatorias with the comment flag set, a rating
                // at or below that company's minimum needs a non-blank comment. E.g. entry
                // "12-1-3" with 3 stars and an empty comment shows the toast and stops.
                if (Client.isLevelTaxi(context) && existEmpresa()) {
                    if (existEmpresaComentario()) {
                        if (estrellas <= existEmpresaEstrellasMinimas()) {
                            if (edtComantario.getText().toString().trim().equals("")) {
                                flagClick = false;
                                SDToast.showToastCustom(context, getString(R.string.msg_añadir_comentario));
                                return;
                            }
                        }
                    }
                }
                if (Client.isTaxSat(context) && estrellas <= 3) {
                    if (edtComantario.getText().toString().trim().isEmpty()) {
                        flagClick = false;
                        SDToast.showToastCustom(context, getString(R.string.msg_añadir_comentario));
                        return;
                    }
                }
                // With estrellas_minimas at 0 this never blocks; with 1, a rating of 0 is refused.
                if (estrellas < estrellas_minimas) {
                    flagClick = false;
                    SDToast.showToastCustom(context, getString(R.string.msg_ingrese_cantidad_estrellas));
                    return;
                }

                // A fresh bean per tap, so a new submission carries the latest comment and stars.
                ioBeanServicioCalif = new BeanServicioCalif();
                ioBeanServicioCalif.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
                ioBeanServicioCalif.setObservacion(edtComantario.getText().toString().trim());
                ioBeanServicioCalif.setEstrellas(estrellas);


                // Continues through the route-favorite step, which decides whether to offer saving
                // the route before the rating is sent.
                subFavoritoRuta();
            }
        });


        btnCompartirApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = Parameters.mensajeCompartirApp(context);
                // Hands the configured share message to Util.fnShareText with the chooser title
                // "Compartir con".
                Util.fnShareText(ActServiceResume.this, content + "", "Compartir con");
            }
        });

        btnAddDirecFavoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFavoritoOrigen();
            }
        });
        // Hidden by default; subValidarRespBeanVerifServ shows it when the status answer reports
        // the agreed-fare calculation for that variant.
        txvTarifaPactada.setVisibility(View.GONE);

        // Loads the driver photo into imvFotoConductor.
        subObtenerFotoConductor();

        // Two client variants hide the price card entirely.
        if (Client.isGo506(context) || Client.isTaxisCTG(context)) {
            lytPrecio.setVisibility(View.GONE);
        }

        // The add-favorite and share buttons are shown or hidden from Parameters switches.
        if (Parameters.hideButtonAddFavoriteTerminoApp(context)) {
            btnAddDirecFavoritos.setVisibility(View.GONE);
        }

        if (Parameters.showButtonShareApp(context)) {
            btnCompartirApp.setVisibility(View.VISIBLE);
        } else {
            btnCompartirApp.setVisibility(View.GONE);
        }

    }


    /**
     * Appends one inflated item_destinos row per destination to dlgLytDetalleDestinos. The
     * container is never cleared, so a second call would list each destination twice. Tariffs are
     * formatted with 2 as the decimal argument.
     */
    private void cargarListaDestinos() {
        int size = ioBeanServicioEnCurso.getListBeanDestino().size();
        for (int i = 0; i < size; i++) {
            BeanDestino destino = ioBeanServicioEnCurso.getListBeanDestino().get(i);
            View itemView = getLayoutInflater().inflate(R.layout.item_destinos, null);
            TextView itemOrigen = itemView.findViewById(R.id.item_destino_origen);
            TextView itemDestino = itemView.findViewById(R.id.item_destino_destino);
            TextView itemEspera = itemView.findViewById(R.id.item_destino_espera);
            TextView itemPrecio = itemView.findViewById(R.id.item_destino_precio);

            itemOrigen.setText(String.valueOf(destino.getDirOrigen()));
            itemDestino.setText(String.valueOf(destino.getDirDestino()));
            itemEspera.setText(String.valueOf(destino.getEspera()));
            itemPrecio.setText(Utilitario.fnFormatDecimal(destino.getTarifa(), 2));
            dlgLytDetalleDestinos.addView(itemView);
            dlgLytDetalleDestinos.invalidate();
        }
    }



    /**
     * empresasObligatorias is a comma-separated list of entries whose first dash-separated field
     * is a company id. Returns true when any entry's id equals the current user's company id,
     * ignoring case; e.g. "12-1-3,40-0-2" with company 40 gives true.
     */
    private boolean existEmpresa() {
        String idEmpresaCliente = String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
        String[] empresaFilter = Parameters.empresasObligatorias(context).split(",");

        if (empresaFilter.length > 0) {

            for (String s : empresaFilter) {

                if (s.split("-")[0].equalsIgnoreCase(idEmpresaCliente)) {
                    return true;
                }

            }
        }

        return false;
    }


    /**
     * Same scan, but returns whether the first matching entry's second field is "1". With
     * "12-1-3,40-0-2", company 12 gives true and company 40 false; no match gives false.
     */
    private boolean existEmpresaComentario() {
        String idEmpresaCliente = String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
        String[] empresaFilter = Parameters.empresasObligatorias(context).split(",");
        String[] empresa;
        if (empresaFilter.length > 0) {

            for (String s : empresaFilter) {
                empresa = s.split("-");
                if (empresa[0].equalsIgnoreCase(idEmpresaCliente)) {
                    return empresa[1].equalsIgnoreCase("1") ? true : false;
                }

            }
        }

        return false;
    }

    /**
     * Returns the third field of the first matching entry as an int, e.g. 3 for company 12 in
     * "12-1-3". Integer.parseInt throws if that field is not numeric; no match gives 0.
     */
    private int existEmpresaEstrellasMinimas() {
        String idEmpresaCliente = String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdEmpresa());
        String[] empresaFilter = Parameters.empresasObligatorias(context).split(",");
        String[] empresa;
        if (empresaFilter.length > 0) {

            for (String s : empresaFilter) {
                empresa = s.split("-");
                if (empresa[0].equalsIgnoreCase(idEmpresaCliente)) {
                    return Integer.parseInt(empresa[2]);
                }

            }
        }

        return 0;
    }


    /**
     * Maps the minimaPuntuacion1 switch to a minimum of 1 star, otherwise 0.
     */
    private int getEstrellasMinimas() {
        if (Parameters.minimaPuntuacion1(context)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Falls back to the app's ms_money string when the service carries no currency symbol (null or
     * empty).
     */
    private String getMoney(String currencySimbol) {
        if (currencySimbol == null || currencySimbol.isEmpty()) {
            return getString(R.string.ms_money);
        }
        return currencySimbol;
    }

    /**
     * True only for a tipoCliente of exactly "C"; the comparison is case-sensitive.
     */
    private boolean isCorporativo() {
        return ioBeanServicioEnCurso.getTipoCliente().equals("C");
    }

    /**
     * Cancels this app's notification with id 8 when the summary opens.
     */
    private void subBorrarNotificacion() {
        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(8);
    }

    /**
     * Overwrites the stored service JSON with an empty string. subCargarPreferenciaServicioCurso
     * treats empty as no service, so reopening this screen afterwards shows the no-service dialog.
     */
    private void subBorrarPrefServicioCurso() {
        SDPreference.fnWrite(context, "ServicioCurso", "");
    }

    /**
     * Addresses go through String.valueOf, so a missing address shows as the text "null"; the
     * total uses 2 as the decimal argument.
     */
    private void subCargarDatosServicio() {
        txvOrigen.setText(String.valueOf(ioBeanServicioEnCurso.getDirOrigen()));
        txvDestino.setText(String.valueOf(ioBeanServicioEnCurso.getDirDestino()));
        txvCurrencySymbol.setText(getMoney(ioBeanServicioEnCurso.getCurrencySymbol()));
        txvMontoTotal.setText(Utilitario.fnFormatDecimal(ioBeanServicioEnCurso.getTotalPagar(), 2));
    }

    /**
     * Hides the additional-amounts title first; then each nonzero amount shows its own row and
     * re-shows the title. E.g. parqueo 0 and peaje 2.5 leave only the peaje row and the title
     * visible; amounts are compared with 0.00 exactly.
     */
    private void subCargarDatosServicioDlg() {
        dlgTxvTipoPago.setText(Util.fnGetDescriptionTipoPago(this, ioBeanServicioEnCurso.getIdTipoPago()));

        dlgTxvTipoServicio.setText(Util.fnGetDescriptionTipoServicio(this, ioBeanServicioEnCurso.getTipoServicio()));

        dlgLytMontosAdicionalesTitle.setVisibility(View.GONE);

        // An invoiced service appends a suffix string to the service type text.
        if (ioBeanServicioEnCurso.isFactura()) {
            dlgTxvTipoServicio.setText(dlgTxvTipoServicio.getText() + getString(R.string.mp_resumen_serv_final_factura));
        }


        if (ioBeanServicioEnCurso.getTotalParqueo() == 0.00) {
            dlgLytParqueo.setVisibility(View.GONE);
        } else {
            dlgLytMontosAdicionalesTitle.setVisibility(View.VISIBLE);
            dlgLytParqueo.setVisibility(View.VISIBLE);
            dlgTxvMontoParqueo.setText(Utilitario.fnFormatDecimal(ioBeanServicioEnCurso.getTotalParqueo(), 2));
        }


        if (ioBeanServicioEnCurso.getTotalPeaje() == 0.00) {
            dlgLytPeaje.setVisibility(View.GONE);
        } else {
            dlgLytMontosAdicionalesTitle.setVisibility(View.VISIBLE);
            dlgLytPeaje.setVisibility(View.VISIBLE);
            dlgTxvMontoPeaje.setText(Utilitario.fnFormatDecimal(ioBeanServicioEnCurso.getTotalPeaje(), 2));
        }
        if (ioBeanServicioEnCurso.getTotalOtro() == 0.00) {
            dlgLytOtros.setVisibility(View.GONE);
        } else {
            dlgLytMontosAdicionalesTitle.setVisibility(View.VISIBLE);
            dlgLytOtros.setVisibility(View.VISIBLE);
            dlgTxvMontoOtros.setText(Utilitario.fnFormatDecimal(ioBeanServicioEnCurso.getTotalOtro(), 2));
        }
        if (ioBeanServicioEnCurso.getTotalEspera() == 0.00) {
            dlgLytEspera.setVisibility(View.GONE);
        } else {
            dlgLytMontosAdicionalesTitle.setVisibility(View.VISIBLE);
            dlgLytEspera.setVisibility(View.VISIBLE);
            dlgTxvMontoEspera.setText(Utilitario.fnFormatDecimal(ioBeanServicioEnCurso.getTotalEspera(), 2));

        }

        // Wait minutes arrive as text: null, blank or "0" hide the row, and anything else shows
        // the value normalised by subValidarTiempoEspera.
        if (ioBeanServicioEnCurso.getTotalMinutosEspera() != null) {
            if (ioBeanServicioEnCurso.getTotalMinutosEspera().trim().equals("") || ioBeanServicioEnCurso.getTotalMinutosEspera().trim().equals("0")) {
                dlgLytTotalTiempoEspera.setVisibility(View.GONE);
            } else {
                dlgLytMontosAdicionalesTitle.setVisibility(View.VISIBLE);
                dlgLytTotalTiempoEspera.setVisibility(View.VISIBLE);
                dlgTxvTotalTiempoEspera.setText(subValidarTiempoEspera(ioBeanServicioEnCurso.getTotalMinutosEspera()));
            }
        } else {
            dlgLytTotalTiempoEspera.setVisibility(View.GONE);
        }
    }

    /**
     * The service saved under the "ServicioCurso" preference key is the only data source; if it is
     * empty, the user gets an alert whose button finishes the activity.
     */
    private void subCargarPreferenciaServicioCurso() {
        String jsonServicio = SDPreference.fnRead(context, "ServicioCurso");
        Log.v(getClass().getSimpleName(), "<onCreate> jsonServicio = " + jsonServicio);
        if (jsonServicio.isEmpty()) {
            //Mostrar dialog de que no hay registro de servicio
            SDDialog.showAlertDialogListener(context, getString(R.string.mp_resumen_serv_final_no_registro_servicio), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } else {
            // setDefaults runs before any field is read, then the status check is sent; its answer
            // arrives in subAccDesMensaje.
            ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
            ioBeanServicioEnCurso.setDefaults();

            subHttpVerificarEstadoServicio();
        }
    }

    /**
     * Only fills the dlg-prefixed views via subCargarDatosServicioDlg; no dialog is created here.
     */
    private void subCreateDialogInfo() {
        subCargarDatosServicioDlg();
    }

    /**
     * Builds the PIN dialog once and keeps it in dialogPinSeguridad for reuse. The positive button
     * stores the trimmed PIN and dismisses only when the text is non-blank; otherwise a hint toast
     * is shown. Accepting sends nothing, and the next finish tap sends the stored PIN.
     */
    private void subCreateDialogPinSeguridad() {
        SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_resumen_calificar_pin, R.string.mp_resumen_serv_final_codigo_verificar);

        builder.setPositiveButton(getString(R.string.mp_dlg_button_registrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtPinSeguridad.getText().toString().trim().isEmpty() || edtPinSeguridad.getText().toString().trim() == "") {
                    SDToast.showToastCustom(thisContext, getString(R.string.mp_resumen_serv_final_hint_condigo_verificar));
                } else {
                    isPinSeguridad = edtPinSeguridad.getText().toString().trim();
                    dialogPinSeguridad.dismiss();
                }
            }
        });

        dialogPinSeguridad = builder.getAlertDialog();
        edtPinSeguridad = (EditText) builder.findViewById(R.id.dlg_res_cal_edt_pin);
    }

    /**
     * With no destinations, goes straight to the rating submission. Otherwise builds a route
     * favorite from the service origin and the last destination; e.g. with three destinations, the
     * one at index 2 supplies the route end.
     */
    private void subFavoritoRuta() {
        if (validateListEmpty(ioBeanServicioEnCurso.getListBeanDestino())) {
            if (!flagClick) {
                flagClick = true;
                subValidarTerminarCalificarVale();
            }

        } else {
            try {
                int idCliente = ApplicationClass.getInstance().getCurrentUsuario().getIdCliente();

                beanFavorito = new BeanFavorito();
                beanFavorito.setIdCliente(idCliente);
                beanFavorito.setNombreOrigen(ioBeanServicioEnCurso.getDirOrigen());
                beanFavorito.setDescripcionOrigen(getString(R.string.mp_resumen_serv_final_origen_text));
                beanFavorito.setLatitudOrigen(ioBeanServicioEnCurso.getOrigenLatitud());
                beanFavorito.setLongitudOrigen(ioBeanServicioEnCurso.getOrigenLongitud());

                int lastIndex = ioBeanServicioEnCurso.getListBeanDestino().size() - 1;
                BeanDestino destino = ioBeanServicioEnCurso.getListBeanDestino().get(lastIndex);

                beanFavorito.setNombreDestino(destino.getDirDestino());
                beanFavorito.setDescripcionDestino(getString(R.string.mp_resumen_serv_final_destino_text));
                beanFavorito.setLatitudDestino(destino.getDestinoLat());
                beanFavorito.setLongitudDestino(destino.getDestinoLong());
                DaoMaestros daoMaestros = new DaoMaestros(ActServiceResume.this);
                // When the local check returns true, the rider is asked whether to save the route.
                // Accepting sends HttpSaveFavoritos under PROCESS_SAVE_PLACES, whose successful
                // answer continues to the rating; the other button goes straight to the rating.
                boolean boEdit = daoMaestros.fnValidateFavoritoRuta(beanFavorito);

                if (boEdit) {
                    SDDialog.showAlertDialogListener(context, getString(R.string.mp_act_frag_servicio_curso_ruta_dialog), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            beanFavorito.setRuta(true);
                            beanFavorito.setEstado(true);
                            HttpSaveFavoritos httpSaveRuta = new HttpSaveFavoritos(ActServiceResume.this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SAVE_PLACES);
                            httpSaveRuta.execute();

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!flagClick) {
                                flagClick = true;
                                subValidarTerminarCalificarVale();
                            }
                        }
                    });
                } else {
                    // When the local check returns false, the route is not offered.
                    if (!flagClick) {
                        flagClick = true;
                        subValidarTerminarCalificarVale();
                    }
                }
            } catch (Exception e) {
                // Any exception while building the route favorite falls back to submitting the
                // rating, so the finish tap still leads to a request.
                e.printStackTrace();
                if (!flagClick) {
                    flagClick = true;
                    subValidarTerminarCalificarVale();
                }
            }
        }

    }

    /**
     * Saves only the origin as a favorite; the answer is handled under PROCESS_SAVE_PLACE_ORIGEN
     * and does not finish the service.
     */
    private void saveFavoritoOrigen() {
        beanFavorito = new BeanFavorito();
        beanFavorito = getBeanFavorito();
        HttpSaveFavoritos http = new HttpSaveFavoritos(getContext(), beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SAVE_PLACE_ORIGEN);
        http.execute();
    }

    /**
     * Builds an origin-only favorite with the service's client id, reference text and coordinates,
     * marked as a favorite and not as a route.
     */
    public BeanFavorito getBeanFavorito() {
        BeanFavorito beanFavorito = new BeanFavorito();
        beanFavorito.setNombreOrigen(ioBeanServicioEnCurso.getDirOrigen());
        beanFavorito.setReferenciaDireccionOrigen(ioBeanServicioEnCurso.getReferencia());
        beanFavorito.setLatitudOrigen(ioBeanServicioEnCurso.getOrigenLatitud());
        beanFavorito.setLongitudOrigen(ioBeanServicioEnCurso.getOrigenLongitud());
        beanFavorito.setIdCliente(ioBeanServicioEnCurso.getIdCliente());
        beanFavorito.setRuta(false);
        beanFavorito.setFavorito(true);
        return beanFavorito;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP plus finish makes the in-progress screen replace this one.
     */
    private void subGoToServicioEnCurso() {
        final Intent ioIntent = new Intent(ioContext, ActServiceProgress.class);
        ioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ioIntent);
        finish();
    }

    /**
     * Opens the activity that ApplicationClass.flujoServiceBeforeCreate returns, the same target
     * used by subTerminarServicio, and closes this screen.
     */
    public void subGoToSolicitaServicio() {
        final Intent ioIntent = new Intent(ioContext, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        ioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ioIntent);
        finish();
    }

    private void subGotoActiviyCorrespondiente() {
        // States 2, 4 and 6 keep the service in progress; 14 means it is finished
        switch (ioBeanServicioEnCurso.getFlagEstado()) {
            case 2:
            case 4:
            case 6:
                subGoToServicioEnCurso();
                break;

            // A finished service only needs an extra step for payment type 6, handled by
            // subValidarTipoPago; any other state code keeps the rider here.
            case 14:
                subValidarTipoPago();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the rating alone; the JSON is built only for the log, and the request takes the bean
     * itself. Failures while building the request are only logged.
     */
    private void subHttpCalifConductor() {

        try {
            String json = BeanMapper.toJson(ioBeanServicioCalif);
            Log.i(getClass().getSimpleName(), "JSON:" + json);

            HttpCalificarConductor httpCalificar = new HttpCalificarConductor(this, ioBeanServicioCalif, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CALIFICAR_CONDUCTOR);
            httpCalificar.execute();

        } catch (Exception ioException) {
            Log.e(getClass().getSimpleName(), "Error <subHttpCalifConductor>: " + ioException.getMessage());
        }
    }

    /**
     * Wraps the current PIN as the dni of a BeanVerificaValeElectronico with the service id. It
     * sends that together with the rating already stored in ioBeanTerminarCalificar, so
     * subValidarTerminarCalificarVale must have set that rating first.
     */
    private void subHttpTerminarCalificar() {
        try {

            BeanVerificaValeElectronico beanVerificaValeElectronico = new BeanVerificaValeElectronico();
            beanVerificaValeElectronico.setDni(isPinSeguridad);
            beanVerificaValeElectronico.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            ioBeanTerminarCalificar.setBeanVerificaValeElectronico(beanVerificaValeElectronico);

            String json = BeanMapper.toJson(ioBeanTerminarCalificar);
            Log.v(getClass().getSimpleName(), "<subHttpTerminarCalificar> json : " + json);
            WSServiciosCliente ws = new WSServiciosCliente(ioContext, PROCESS_TERMINAR_CALIFICAR);
            ws.subTerminarCalificar(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ioException) {
            Log.e(getClass().getSimpleName(), "Error <subHttpTerminarCalificar>: " + ioException.getMessage());
        }
    }

    /**
     * Sends a vale request with the service id under PROCESS_VALE_ELECTRONICO_CREAR; a success
     * ends the service like the other submissions.
     */
    private void subHttpValeElectronicoCrear() {
        try {
            BeanVerificaValeElectronico beanVerificaValeElectronico = new BeanVerificaValeElectronico();
            beanVerificaValeElectronico.setDni("");
            beanVerificaValeElectronico.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            String json = BeanMapper.toJson(beanVerificaValeElectronico);
            Log.v(getClass().getSimpleName(), "<subHttpValeElectronicoCrear> json : " + json);
            WSServiciosCliente ws = new WSServiciosCliente(ioContext, PROCESS_VALE_ELECTRONICO_CREAR);
            ws.subValeElectronicoCrear(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ioException) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValeElectronicoCrear>: " + ioException.getMessage());
        }
    }

    /**
     * Sends the service and driver ids under PROCESS_VALIDAR_ESTADO_SERVICIO; the answer drives
     * navigation in subValidarRespBeanVerifServ.
     */
    private void subHttpVerificarEstadoServicio() {
        try {

            BeanVerificarTerminoServicio beanVerifTermServ = new BeanVerificarTerminoServicio();
            beanVerifTermServ.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
            beanVerifTermServ.setIdConductor(ioBeanServicioEnCurso.getIdConductor());

            String json = BeanMapper.toJson(beanVerifTermServ);
            WSServiciosCliente ws = new WSServiciosCliente(ioContext, PROCESS_VALIDAR_ESTADO_SERVICIO);
            ws.subVerificarEstadoServicio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ioException) {
            Log.e(getClass().getSimpleName(), "Error <subHttpObtenerVersionApp>: " + ioException.getMessage());
        }
    }


    /**
     * The photo URL is the configured download URL for the server base, plus the driver id and
     * ".jpg". The same placeholder drawable shows while loading and on error.
     */
    private void subObtenerFotoConductor() {
        String isUrlServerBase = Util.fnGetUrlServer(context, Enums.ParamProperties.SERVER);
        String isUrlServerImage = Configuracion.fnUrl(Configuracion.EnumUrl.DESCARGARFOTOCONDUCTOR, isUrlServerBase);
        isUrlServerImage += ioBeanServicioEnCurso.getIdConductor() + ".jpg";
        GlideApp.with(context)
                .load(isUrlServerImage)
                .error(R.drawable.vector_driver_holder)
                .placeholder(R.drawable.vector_driver_holder).into(imvFotoConductor);
    }

    /**
     * When the last status answer excluded the PIN, the stored PIN is cleared and no dialog
     * appears, so the combined request goes out with an empty dni.
     */
    private void subShowDlgPinSeguridad() {
        if (excluirPinSeguridad) {
            isPinSeguridad = "";
        } else {
            dialogPinSeguridad.show();
        }
    }


    /**
     * Ends the flow: clears the stored service so this screen will not reload it, and records true
     * with Util.fnRateDriveWrite. It then replaces this screen with the request-flow activity.
     */
    private void subTerminarServicio() {
        subBorrarPrefServicioCurso();
        Util.fnRateDriveWrite(this, true);
        final Intent ioIntent = new Intent(ioContext, ApplicationClass.getInstance().flujoServiceBeforeCreate());
        ioIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ioIntent);
        finish();
    }

    /**
     * Sets excluirPinSeguridad first, so later PIN prompts follow it. Result "1" routes by service
     * state and "2" only logs and stays; "3" and any other value clear the stored service and open
     * the request flow.
     */
    private void subValidarRespBeanVerifServ(final long lValue) {
        BeanVerificarTerminoServicio beanVerifServ = (BeanVerificarTerminoServicio) getHttpConexion(lValue).getHttpResponseObject();
        excluirPinSeguridad = beanVerifServ.isExcluirPin();
        switch (beanVerifServ.getResultado()) {
            case "1":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                subGotoActiviyCorrespondiente();
                break;
            case "2":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                break;
            case "3":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                subBorrarPrefServicioCurso();
                subGoToSolicitaServicio();
                break;
            default:
                subBorrarPrefServicioCurso();
                subGoToSolicitaServicio();
                break;
        }

        // Runs after the switch even when navigation has started, since finish does not stop this
        // method.
        if (Client.isVets(context)) {
            if (beanVerifServ.getFormaCalculo().equals(CALCULO_PACTADO)) {
                txvTarifaPactada.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Payment type 6 uses the combined finish-and-rate request carrying the PIN; every other type
     * sends the plain rating.
     */
    private void subValidarTerminarCalificarVale() {
        if (ioBeanServicioEnCurso.getIdTipoPago() == 6) {
            ioBeanTerminarCalificar.setBeanServicioCalif(ioBeanServicioCalif);
            subHttpTerminarCalificar();
        } else {
            subHttpCalifConductor();
        }
    }

    /**
     * Normalises wait minutes: "12" gives "12" and "-5" gives "0". Text that Integer.parseInt
     * rejects, such as "abc" or " 7 " with spaces, also gives "0".
     */
    private String subValidarTiempoEspera(String totalMinutosEspera) {
        try {
            int minutos = Integer.parseInt(totalMinutosEspera);
            if (minutos < 0) {
                return "0";
            } else {
                return String.valueOf(minutos);
            }
        } catch (Exception ioException) {
            Log.e(getClass().getSimpleName(), "ERROR <subValidarTiempoEspera>:" + ioException.getMessage());
            return "0";
        }

    }

    /**
     * Only payment type 6 prompts for the PIN once the service is already finished.
     */
    private void subValidarTipoPago() {
        if (ioBeanServicioEnCurso.getIdTipoPago() == 6) {
            subShowDlgPinSeguridad();
        }
    }

    /**
     * Shows a retry message. Accepting resends the rating, combined or vale request when lValue
     * equals that request's process constant, and sends nothing for any other value.
     */
    private void subVolverAConsultar(final long lValue) {
        SDDialog.showAlertDialogListener(context, getString(R.string.msg_inconveniente_realizar_accion), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lValue == PROCESS_VALE_ELECTRONICO_CREAR) {
                    subHttpValeElectronicoCrear();
                } else if (lValue == PROCESS_TERMINAR_CALIFICAR) {
                    subHttpTerminarCalificar();
                } else if (lValue == PROCESS_CALIFICAR_CONDUCTOR) {
                    subHttpCalifConductor();
                }
            }
        });

    }

    /**
     * Accepting re-sends the status check, which can lead back to this dialog on repeated errors.
     */
    private void subVolverAValidar() {
        SDDialog.showAlertDialogListener(context, getString(R.string.msg_existe_servicio_memoria), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpVerificarEstadoServicio();
            }
        });

    }

    /**
     * Returns true when the list is null or has no entry. For TaxisPe it is always false, so
     * subFavoritoRuta always takes the route-favorite path.
     */
    private boolean validateListEmpty(List<BeanDestino> list) {
        if (Client.isTaxisPe(context)) {
            return false;
        }

        if (list == null || list.size() < 1) {
            return true;
        }
        return false;
    }
}
