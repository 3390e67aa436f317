/*
 * Fetches the server's notes through the argument-less getObtenerNotas call and stores the body as
 * the HttpConexion response object. OnPreConnect records an out-of-coverage error and returns
 * false when there is no signal. OnConnect delegates to suConnectHttp, and OnPostConnect then
 * rewrites the id when a body is held. Every error path here records ERROR_MSG.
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
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerNotas extends HttpConexion {
    /**
     * Hides the inherited ioContext; assigned in the constructor.
     */
    private Context ioContext;

    public HttpObtenerNotas(Context poContext, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int poIdRequest)
    {
        super(poContext,"...",poEnumTipActividad,poIdRequest,false);//ocultando Progress
        ioContext = poContext;
    }
    @Override
    public void OnConnect() {
        suConnectHttp();
    }
    @Override
    public void OnPostConnect() {
        // When a body was stored, the id is set again to OK_NOMSG with an empty
        // message.
        if(getHttpResponseObject()!=null){
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(Configuracion.RESPONSE_SERVER_OK_NOMSG), "");
        }
    }
    @Override
    public boolean OnPreConnect() {
        if(!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp(){

        try {
            String UrlServer = Util.fnGetUrlServer(ioContext);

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
            // A raw Call with no request argument; the body type is whatever the converter
            // returns.
            Call nexReqObtenerNotas = service.getObtenerNotas();

            // This URL is assembled by hand for the log, not read from the call, so it can
            // disagree with the endpoint declared in STLogicRetrofit.
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + UrlServer+"api/service/notas");

            Response response = nexReqObtenerNotas.execute();
            if(response.code()==200) {
                Log.i(this.getClass().getSimpleName(), "Json Response = " + BeanMapper.toJson(response.body()));
                // The id is set before the body is stored; with a null body nothing is stored and
                // OK_NOMSG "OK" remains, while a non-null body has its id reset in OnPostConnect.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "OK");
                setHttpResponseObject(response.body());
            }else{
                Log.e(this.getClass().getSimpleName(), "error code " + response.code() + " - "+response.errorBody().string());
                // Any other status, including other 2xx codes, gives e.g. "Error code:404" after
                // the error body is logged.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:"+response.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A null exception message gives "Error :null".
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+ex.getMessage());
        }

    }


}
