/*
 * Declares the app's REST endpoints as Retrofit methods. Retrofit's create builds an
 * implementation, and each returned Call does nothing until it is executed. HttpConexionRetrofit
 * creates that implementation from its own Retrofit, and each request subclass picks one method in
 * fnCall. Body beans go through the converter factory the Retrofit was built with, Query and
 * QueryMap values are URL-encoded onto the path, and Url replaces the whole address. Replies typed
 * ResponseBody arrive raw, for callers that parse them themselves and must read them only once.
 */
package pe.com.renlerel.http;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import pe.com.sielibsdroid.bean.BeanHTTP;
import pe.com.renlerel.bean.BeanCampoDinamico;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanGuardarFactura;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanLocalizacionCliente;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioCalifRef;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnLinea;
import pe.com.renlerel.bean.BeanStatusService;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.bean.actualizarDestino.BeanActualizarDestinoResquest;
import pe.com.renlerel.bean.banner.BeanBannerRequest;
import pe.com.renlerel.bean.banner.BeanBannerResponse;
import pe.com.renlerel.bean.contacto.BeanBase;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import pe.com.renlerel.bean.oferta.BeanOferta;
import pe.com.renlerel.bean.oferta.BeanOfertaAceptaResponse;
import pe.com.renlerel.bean.oferta.BeanOfertaAumentar;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.bean.push.BeanNotification;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import pe.com.renlerel.bean.tarifav2.BeanTarifaV2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The REST calls of the app. Paths are relative to the base URL each caller gives, which is
 * Util.fnGetUrlServer (URL_SERVER + "/") unless the caller says otherwise.
 */
public interface STLogicRetrofit {

    // api/usuario
    @POST("api/usuario/wmValidarUsuario")
    Call<BeanClienteUsuario> validarUsuario(@Body BeanClienteUsuario poBeanClienteUsuario);

    /**
     * Uses the same body and reply type as validarUsuario; only the path differs.
     */
    @POST("api/usuario/wmValidarAccesoEmailApiFB")
    Call<BeanClienteUsuario> valodarAccesoEmailApiFB(@Body BeanClienteUsuario poBeanClienteUsuario);

    /**
     * Sends the same BeanClienteUsuario shape but reads the reply as a BeanResSuscriptor.
     */
    @POST("api/usuario/wmRegistrarUsuario")
    Call<BeanResSuscriptor> registrarUsuario(@Body BeanClienteUsuario poBeanClienteUsuario);

    /**
     * The reply must be a bare JSON array of strings, with no wrapping object carrying a result
     * id.
     */
    @POST("api/usuario/wmDescMaestCliente")
    Call<List<String>> desMaestrosCliente(@Body BeanClienteUsuario poBeanClienteUsuario);

    /**
     * Takes the same request as desMaestrosCliente, but reads the reply as a whole
     * BeanClienteUsuario.
     */
    @POST("api/usuario/wmDescMaestClienteData")
    Call<BeanClienteUsuario> desMaestrosClienteData(@Body BeanClienteUsuario poBeanClienteUsuario);

    /**
     * A GET, so the code travels URL-encoded in the query; for example "AB 1" becomes
     * codigoActivacion=AB%201, and a null code drops the parameter.
     */
    @GET("api/usuario/wmValidarCorporativo")
    Call<BeanClienteUsuario> validarCorporativo(@Query("codigoActivacion") String codigoActivacion);

    /**
     * idCliente is a String here, so a null id drops the parameter rather than sending 0. The
     * reply must be a JSON array.
     */
    @GET("api/usuario/wmObtenerServicios")
    Call<List<BeanServicioEnLinea>> obtenerServicios(@Query("idCliente") String idCliente);

    /**
     * Uses the same query as obtenerServicios, but the reply is a single BeanServicioEnLinea
     * object.
     */
    @GET("api/usuario/wmObtenerServiciosV2")
    Call<BeanServicioEnLinea> obtenerServiciosV2(@Query("idCliente") String idCliente);

    /**
     * Uses the same query and reply type as obtenerServiciosV2, at its own path.
     */
    @GET("api/usuario/wmObtenerServicios_refactor")
    Call<BeanServicioEnLinea> obtenerServicios_refactor(@Query("idCliente") String idCliente);

    // api/Plaza (the two logged paths, as printed)
    @POST("api/Plaza/wmCrearUsuarioTemporal")
    Call<BeanResSuscriptor> validarCelular(@Body BeanClienteUsuario poBeanClienteUsuario);

    /**
     * Shares validarCelular's request and reply types; only the path differs.
     */
    @POST("api/plaza/getTelefono")
    Call<BeanResSuscriptor> registrarUsuarioTemporal(@Body BeanClienteUsuario poBeanClienteUsuario);

    // api/service
    @POST("api/service/wmCalificarConductor")
    Call<BeanServicio> getCalificarConductor(@Body BeanServicioCalif poBeanServicioCalif);

    /**
     * Takes a BeanServicioCalifRef body in place of getCalificarConductor's BeanServicioCalif; the
     * reply type is the same.
     */
    @POST("api/service/wmCalificarConductor_refactor")
    Call<BeanServicio> getCalificarConductorV2(@Body BeanServicioCalifRef poBeanServicioCalifRef);

    /**
     * The reply comes back as a BeanFotoPerfil, the same type as the request.
     */
    @POST("api/service/wmDescargarFotoPerfil")
    Call<BeanFotoPerfil> descargarFoto(@Body BeanFotoPerfil poBeanFotoPerfil);

    /**
     * Posts a BeanTracking and reads the generic BeanGeneric reply.
     */
    @POST("api/service/wmConsultaConductores")
    Call<BeanGeneric> getConductoresCercanos(@Body BeanTracking poBeanTracking);

    /**
     * A GET with no parameters. The Object reply type leaves the JSON untyped, so callers must
     * cast whatever the converter produces.
     */
    @GET("api/service/notas")
    Call<Object> getObtenerNotas();

    /**
     * Sends a BeanServicioDet, like the save calls below, but reads the reply as a
     * BeanHistorialCarrera.
     */
    @POST("api/Service/EditarReserva")
    Call<BeanHistorialCarrera> actualizarReserva(@Body BeanServicioDet poBeanServicioDet);

    /**
     * Both save calls take the same BeanServicioDet body and return a BeanGeneric.
     */
    @POST("api/service/wmGuardarServicio_EX2")
    Call<BeanGeneric> wmGuardarServicio_EX2(@Body BeanServicioDet poBeanServicioDet);

    /**
     * Same body and reply as wmGuardarServicio_EX2, at its own path.
     */
    @POST("api/service/wmGuardarServicioRefactor")
    Call<BeanGeneric> wmGuardarServicioRefactor(@Body BeanServicioDet poBeanServicioDet);

    /**
     * Posts a BeanGuardarFactura and reads a BeanGeneric reply.
     */
    @POST("api/service/wmGuardarFacturaServicio")
    Call<BeanGeneric> wmGuardarFacturaServicio(@Body BeanGuardarFactura poBeanGuardarFactura);

    /**
     * Both history lists post the client bean and read the reply as a BeanHistorialCarrera.
     */
    @POST("api/service/wmListarHistCarrera_v2")
    Call<BeanHistorialCarrera> wmListarHistCarrera_v2(@Body BeanClienteUsuario poBeanClienteUsuario);

    /**
     * Same request and reply types as wmListarHistCarrera_v2.
     */
    @POST("api/service/wmListarReservas_v2")
    Call<BeanHistorialCarrera> wmListarReservas_v2(@Body BeanClienteUsuario poBeanClienteUsuario);

    /**
     * Any coordinate left unset in the BeanSolicitarTarifa is sent as 0.0.
     */
    @POST("api/service/SolicitarPrecio_V2")
    Call<BeanTarifaV2> SolicitarPrecio_V2(@Body BeanSolicitarTarifa poBeanSolicitarTarifa);

    /**
     * The Object reply gives the caller the converter's generic form of the JSON.
     */
    @POST("api/service/actualizarDestino")
    Call<Object> actualizarDestino(@Body BeanActualizarDestinoResquest poRequest);

    /**
     * idConductor is a String query value, so null drops it from the URL.
     */
    @GET("api/service/downloadQRBanColombia")
    Call<Object> downloadQRBanColombia(@Query("idConductor") String idConductor);

    /**
     * The reply is untyped like actualizarDestino's; callers must cast what comes back.
     */
    @POST("api/service/LocalizacionCliente")
    Call<Object> LocalizacionCliente(@Body BeanLocalizacionCliente poBeanLocalizacionCliente);

    /**
     * The request and the reply each have their own banner bean type.
     */
    @POST("api/service/obtenerBannerDemanda")
    Call<BeanBannerResponse> obtenerBannerDemanda(@Body BeanBannerRequest poBeanBannerRequest);

    /**
     * Sends and receives a BeanGeneric.
     */
    @POST("api/service/consultarEstado")
    Call<BeanGeneric> consultarEstado(@Body BeanGeneric poBeanGeneric);

    /**
     * Same types as consultarEstado, at its own path.
     */
    @POST("api/service/consultarEstadoDespachador")
    Call<BeanGeneric> consultarEstadoDespachador(@Body BeanGeneric poBeanGeneric);

    /**
     * idServicio is an int, so it is always present in the query, 0 included.
     */
    @GET("api/service/ultimaPosConductorV3")
    Call<BeanStatusService> ultimaPosConductorV3(@Query("idServicio") int idServicio);

    // other groups of the client server
    @POST("api/notificacion/wmObtenerNotificacionOS")
    Call<BeanNotification> getNotification(@Body BeanNotificationOS poBeanNotificationOS);

    /**
     * Posts a BeanGeneric and reads an untyped Object.
     */
    @POST("api/airport/getAirPorts")
    Call<Object> getAirports(@Body BeanGeneric poBeanGeneric);

    /**
     * BeanCampoDinamico serves as both the body and the reply.
     */
    @POST("api/Encuesta/GetEncuesta")
    Call<BeanCampoDinamico> obtenerPregunta(@Body BeanCampoDinamico poBeanCampoDinamico);

    // api/contacto
    @POST("api/contacto/contactoListar")
    Call<BeanContactoPanico> contactoListar(@Body BeanContactoPanico poBeanContactoPanico);

    /**
     * Posts a single BeanContacto and gets back a BeanContactoPanico, the same reply type as
     * contactoListar.
     */
    @POST("api/contacto/contactoRegistrar")
    Call<BeanContactoPanico> contactoRegistrar(@Body BeanContacto poBeanContacto);

    /**
     * Same types as contactoRegistrar, at its own path.
     */
    @POST("api/contacto/contactoEliminar")
    Call<BeanContactoPanico> contactoEliminar(@Body BeanContacto poBeanContacto);

    /**
     * BeanBase is used in both directions.
     */
    @POST("api/contacto/informarBase")
    Call<BeanBase> informarBase(@Body BeanBase poBeanBase);

    // api/cliente
    @GET("api/cliente/informacionCliente")
    Call<BeanClienteUsuario> informacionCliente(@Query("idCliente") int idCliente);

    /**
     * Posts the client bean; the reply is the generic BeanGeneric.
     */
    @POST("api/cliente/actualizarPerfil")
    Call<BeanGeneric> actualizarPerfil(@Body BeanClienteUsuario poBeanClienteUsuario);

    /**
     * The reply is a raw ResponseBody so that HttpActualizarClave can read a refusal from the
     * error body. Its stream can be consumed only once.
     */
    @POST("api/cliente/actualizarClave")
    Call<ResponseBody> actualizarClave(@Body BeanUpdatePass poBeanUpdatePass);

    // the upload goes to the download path, as ActEditarPerfil.IRetrofit.actualizarFoto does
    @POST("api/service/wmDescargarFotoPerfil")
    Call<BeanFotoPerfil> actualizarFoto(@Body BeanFotoPerfil poBeanFotoPerfil);

    // api/misruc
    @POST("api/misruc/listarRuc")
    Call<BeanMisRuc> listarRuc(@Body BeanMisRuc poBeanMisRuc);

    /**
     * Posts one BeanFactura; the reply is a whole BeanMisRuc, like listarRuc's.
     */
    @POST("api/misruc/registrarRuc")
    Call<BeanMisRuc> registrarRuc(@Body BeanFactura poBeanFactura);

    /**
     * Same types as registrarRuc, at its own path.
     */
    @POST("api/misruc/eliminarRuc")
    Call<BeanMisRuc> eliminarRuc(@Body BeanFactura poBeanFactura);

    // api/pasajero
    @POST("api/pasajero/listarPasajeros")
    Call<BeanPasajero> listarPasajeros(@Body BeanPasajero poBeanPasajero);

    // api/payu
    @GET("api/payu/methodPayUGet")
    Call<BeanGeneric> methodPayUGet(@Query("idCliente") String idCliente);

    /**
     * The card calls share the BeanCardPaymentInfo body and the BeanGeneric reply.
     */
    @POST("api/payu/methodPayUPost")
    Call<BeanGeneric> methodPayUPost(@Body BeanCardPaymentInfo poBeanCardPaymentInfo);

    /**
     * Same types as methodPayUPost.
     */
    @POST("api/payu/methodPayUDelete")
    Call<BeanGeneric> methodPayUDelete(@Body BeanCardPaymentInfo poBeanCardPaymentInfo);

    /**
     * Same types as methodPayUPost.
     */
    @POST("api/payu/methodPayUUpdate")
    Call<BeanGeneric> methodPayUUpdate(@Body BeanCardPaymentInfo poBeanCardPaymentInfo);

    // api/place
    @GET("api/place/getPlaces")
    Call<BeanGeneric> getPlaces(@QueryMap Map<String, String> poParams);

    /**
     * Posts a BeanFavorito and reads a BeanGeneric reply.
     */
    @POST("api/place/saveFavoritos")
    Call<BeanGeneric> saveFavoritos(@Body BeanFavorito poBeanFavorito);

    /**
     * Same types as saveFavoritos, at its own path.
     */
    @POST("api/place/updateFavoritos")
    Call<BeanGeneric> updateFavoritos(@Body BeanFavorito poBeanFavorito);

    // api/promocion
    @GET("api/promocion/obtenerPromocion")
    Call<ArrayList<BeanPromocion>> obtenerPromocion(@Query("idCliente") int idCliente);

    /**
     * The raw ResponseBody reply, like actualizarClave's, keeps an error body readable by the
     * caller.
     */
    @POST("api/promocion/registrarPromocion")
    Call<ResponseBody> registrarPromocion(@Body BeanPromocionSend poBeanPromocionSend);

    // api/oferta
    @POST("api/oferta/ofertaAcepta")
    Call<BeanOfertaAceptaResponse> ofertaAcepta(@Body BeanOferta poBeanOferta);

    /**
     * Posts a BeanOfertaAumentar and reads the generic BeanGeneric reply.
     */
    @POST("api/oferta/ofertaAumentar")
    Call<BeanGeneric> ofertaAumentar(@Body BeanOfertaAumentar poBeanOfertaAumentar);

    /**
     * idServicio is a String query value here, but an int in ultimaPosConductorV3.
     */
    @GET("api/oferta/ofertaVerifica")
    Call<BeanOfertaConsultarResponse> ofertaVerifica(@Query("idServicio") String idServicio);

    // base <driver server>/api/oferta/Registrar/ (HttpOfertaRegistrar)
    @POST(".")
    Call<BeanHTTP> registrarOferta(@Body JsonObject poOferta);

    // base <SERVER>/ServicioSMS/api/mensaje/<Parameters.urlSMS>/ (HttpEnviarSMS)
    @POST(".")
    Call<BeanVerificacionTelefono> getEnviarSMS(@Body BeanVerificacionTelefono poBeanVerificacionTelefono);

    // base <SERVER>/ (HttpSendMail)
    @GET("intranet/web_logic/correo/EnviarCorreoCorporativo2.aspx")
    Call<ResponseBody> sendMail(@Query("idservicio") int idServicio);

    // the full URL from the Parameters.urlDirectionService template (HttpDirectionPointsServer)
    @GET
    Call<ResponseBody> getDirectionStringSatelital(@Url String url);

    // third parties
    @GET("maps/api/directions/json")
    Call<ResponseBody> getDirectionString(@QueryMap Map<String, String> poParams);

    /**
     * Every entry of the header map is added at call time, and Retrofit rejects null keys or
     * values. The relative path resolves against whatever base URL the caller builds.
     */
    @POST("v2/tokens")
    Call<BeanCulquiCard> registrarToken(@HeaderMap Map<String, String> poHeaders, @Body BeanCulquiCard poBeanCulquiCard);

    /**
     * A bare path with no api/ prefix, so it resolves directly under the base URL, as in
     * <base>/getDatosReglaAntifraude.
     */
    @POST("getDatosReglaAntifraude")
    Call<BeanGeneric> getDatosReglaAntifraude(@Body BeanClienteUsuario poBeanClienteUsuario);
}
