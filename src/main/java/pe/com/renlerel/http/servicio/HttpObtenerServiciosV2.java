/*
 * Asks the server for a client's services through obtenerServiciosV2, which answers with a single
 * BeanServicioEnLinea rather than a list, and stores it as the response object. OnPreConnect
 * blocks the request when there is no signal. OnConnect's suConnectHttp sets OK_NOMSG or ERROR_MSG
 * itself, which is why OnPostConnect is empty. The progress text comes from the login-verification
 * string resource.
 */
package pe.com.renlerel.http.servicio;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanServicioEnLinea;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerServiciosV2 extends HttpConexion {

    private Context ioContext;
    private String idCliente;

    /**
     * Only this form forwards showProgress to the base class; the other omits it.
     */
    public HttpObtenerServiciosV2(Context poContext, String idCliente, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int action_request, boolean showProgress) {
        super(poContext, poContext.getString(R.string.mp_login_http_verificar_datos), poEnumTipActividad, action_request,showProgress);
        ioContext = poContext;
        this.idCliente = idCliente;
    }

    public HttpObtenerServiciosV2(Context poContext, String idCliente, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int action_request) {
        super(poContext, poContext.getString(R.string.mp_login_http_verificar_datos), poEnumTipActividad, action_request);
        ioContext = poContext;
        this.idCliente = idCliente;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {

    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {

            String url = Util.fnGetUrlServer(ioContext);


            OkHttpClient oHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Built only for the log; Retrofit builds the real URL from obtenerServiciosV2.
            Log.i(getClass().getSimpleName(),"suConnectHttp URL: "+url+"api/usuario/wmObtenerServiciosV2?idCliente="+idCliente);


            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(oHttpClient)
                    .build();


            STLogicRetrofit request = retrofit.create(STLogicRetrofit.class);
            Call<BeanServicioEnLinea> call = request.obtenerServiciosV2(idCliente);
            // A blocking call, with up to 60 seconds each for connecting and for waiting on reads.
            Response<BeanServicioEnLinea> response = call.execute();

            // On 200 the status becomes OK_NOMSG with empty text, and then the body, which may be
            // null, is stored and logged as JSON.
            if(response.code() == 200){
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
                setHttpResponseObject(response.body());

                String serializarData = BeanMapper.toJson(response.body());
                Log.i(getClass().getSimpleName(),"REPONSE bean cliente : "+serializarData);

            }else{
                // If reading the error body throws, control goes to the catch, which replaces this
                // status with the generic retry text.
                Log.e("Retrofit","error code "+response.code()+" - "+response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,"Error code:"+response.code());
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, from URL setup to JSON decoding, leaves the response object unset.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }
}
