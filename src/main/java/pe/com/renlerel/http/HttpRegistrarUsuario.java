/*
 * Posts a BeanClienteUsuario to the app server's registrarUsuario call and reads back a
 * BeanResSuscriptor. That reply's own result id and text become this request's id and message. The
 * constructor passes "Registrando Usuario..." to the four-argument HttpConexion constructor.
 * Without signal, OnPreConnect records an out-of-coverage error and returns false, and OnConnect
 * delegates to suConnectHttp. OnPostConnect is empty, so suConnectHttp's values are final.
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
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRegistrarUsuario extends HttpConexion {
    /**
     * Hides the inherited ioContext; assigned in the constructor.
     */
    private Context ioContext;
    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpRegistrarUsuario(Context poContext, BeanClienteUsuario poBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int poIdRequest)
    {
        super(poContext,"Registrando Usuario...",poEnumTipActividad,poIdRequest);
        ioContext =poContext;
        ioBeanClienteUsuario = poBeanClienteUsuario;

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
    public void OnConnect() {
        suConnectHttp();
    }
    @Override
    public void OnPostConnect() {

    }

    protected void suConnectHttp(){
        try {
            String UrlServer = Util.fnGetUrlServer(ioContext);

            // Both timeouts are 60 seconds; the client is rebuilt together with the Retrofit
            // instance on every call.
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
            Call<BeanResSuscriptor> nexReqRegistrarUsuario = service.registrarUsuario(ioBeanClienteUsuario);

            // The logged URL is built by hand, separate from the path declared in STLogicRetrofit.
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + UrlServer+"api/usuario/wmRegistrarUsuario");
            // The whole request bean is serialized into the log.
            Log.i(this.getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(ioBeanClienteUsuario));

            Response response = nexReqRegistrarUsuario.execute();
            if(response.code()==200) {
                // On HTTP 200 the body decides success through getIdResultado; a null body throws
                // here, and the catch records ERROR_MSG instead.
                subSetHttpResponseIdMessage(((BeanResSuscriptor)response.body()).getIdResultado(), ((BeanResSuscriptor)response.body()).getResultado());
                setHttpResponseObject(response.body());
            }else{
                // Only exactly 200 is treated as a reply; e.g. a 500 logs the consumed error body
                // and records "Error code:500".
                Log.e("Retrofit", "error code " + response.code() + " - "+response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:"+response.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A null exception message gives "Error :null".
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+ex.getMessage());
        }
    }


}
