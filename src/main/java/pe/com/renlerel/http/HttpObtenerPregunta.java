/*
 * Posts a BeanCampoDinamico to the app server's obtenerPregunta call and receives another
 * BeanCampoDinamico. The reply's own result id and text become this request's id and message. The
 * constructor passes "Cargando..." to the four-argument HttpConexion constructor. OnPreConnect
 * records an out-of-coverage error and OnConnect delegates to suConnectHttp. OnPostConnect is
 * empty, so the values set in suConnectHttp stand.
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
import pe.com.renlerel.bean.BeanCampoDinamico;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerPregunta extends HttpConexion {
    /**
     * Hides the inherited ioContext; assigned in the constructor.
     */
    private Context ioContext;
    /**
     * The same bean type serves as the outgoing request and the decoded reply.
     */
    private BeanCampoDinamico ioBeanCampoDinamico;

    public HttpObtenerPregunta(Context poContext, BeanCampoDinamico poBeanCampoDinamico, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int poIdRequest)
    {
        super(poContext,"Cargando...",poEnumTipActividad,poIdRequest);
        ioContext =poContext;
        ioBeanCampoDinamico = poBeanCampoDinamico;
    }

    @Override
    public boolean OnPreConnect() {
        if(!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
    @Override
    public void OnPostConnect() {
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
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
            Call<BeanCampoDinamico> nexReqObtenerPregunta = service.obtenerPregunta(ioBeanCampoDinamico);

            // The logged URL is assembled by hand and may differ from the path STLogicRetrofit
            // declares.
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + UrlServer+"api/Encuesta/GetEncuesta");
            Log.i(this.getClass().getSimpleName(), "ioBeanCampoDinamico: " + BeanMapper.toJson(ioBeanCampoDinamico));

            Response response = nexReqObtenerPregunta.execute();
            if(response.code()==200) {
                // Even on HTTP 200 the server decides success through getIdResultado; a null body
                // throws here before anything is stored, and the catch records ERROR_MSG.
                subSetHttpResponseIdMessage(((BeanCampoDinamico)response.body()).getIdResultado(), ((BeanCampoDinamico)response.body()).getResultado());
                setHttpResponseObject(response.body());
            }else{
                // Logged under the fixed tag "Retrofit", not the class name; reading errorBody
                // consumes it.
                Log.e("Retrofit", "error code " + response.code() + " - "+response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:"+response.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // ex.getMessage() may be null, which gives "Error :null".
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+ex.getMessage());
        }
    }

}
