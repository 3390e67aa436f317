/*
 * Sends a BeanLocalizacionCliente to the app server, whose base URL comes from
 * Util.fnGetUrlServer, and stores whatever body comes back as the HttpConexion response object.
 * OnConnect only delegates to suConnectHttp, which builds a client, executes the call
 * synchronously and records either the body or an ERROR_MSG text. OnPostConnect does nothing, so
 * on success no id is set here and the base class keeps whatever it held.
 */
package pe.com.renlerel.http;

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
import pe.com.renlerel.bean.BeanLocalizacionCliente;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpLocalizacionCliente extends HttpConexion {
    /**
     * Hides the inherited ioContext field; the methods here read this copy, set in the
     * constructor.
     */
    private Context ioContext;
    private BeanLocalizacionCliente ioLocalizacionCliente;

    public HttpLocalizacionCliente(Context poContext, BeanLocalizacionCliente poBeanLocalizacionCliente,
                                   ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int poIdRequest)
    {
        super(poContext,"...",poEnumTipActividad,poIdRequest,false);//ocultando Progress
        ioContext = poContext;
        ioLocalizacionCliente = poBeanLocalizacionCliente;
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
        if(!SDPhone.fnVerSignal(ioContext)) {
            // With no signal an ERROR_MSG with the out-of-coverage text is recorded before
            // returning false.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp(){
        try {
            String UrlServer = Util.fnGetUrlServer(ioContext);
            // Read and connect timeouts are 60 seconds each; the client is rebuilt for every
            // request.
            OkHttpClient clientHttp = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit nexRetrofitService = new Retrofit.Builder()
                    .baseUrl(UrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(clientHttp)
                    .build();

            //Se asigna el mapeo de las interfaces creadas
            STLogicRetrofit service = nexRetrofitService.create(STLogicRetrofit.class);
            // A raw Call, so the body is an untyped Object stored exactly as the converter
            // produced it.
            Call nexReqLocalizacionCliente = service.LocalizacionCliente(ioLocalizacionCliente);

            // request() only builds the request for logging; nothing is sent until execute().
            Log.i(this.getClass().getSimpleName(), "LocalizacionCliente URL: " + nexReqLocalizacionCliente.request().url().toString());
            Log.i(this.getClass().getSimpleName(), "localizacionCliente: " + BeanMapper.toJson(ioLocalizacionCliente));

            Response response = nexReqLocalizacionCliente.execute();
            // A non-2xx status is reported as ERROR_MSG with the HTTP status code.
            if(response.isSuccessful()){
                // Only exactly 200 stores the body: another 2xx such as 204 gives "Error HTTP: el
                // servidor respondio 204", while a 500 gives "Error HTTP: 500".
                if(response.code()==200) {
                    setHttpResponseObject(response.body());
                }else
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,"Error HTTP: el servidor respondio " + response.code());
            }else
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,"Error HTTP: " + response.code());
        } catch (Exception ex) {
            // A null exception message still ends up as the text "Error HTTP: null".
            ex.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "Error: " + ex.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,"Error HTTP: " + ex.getMessage());
        }
    }
}
