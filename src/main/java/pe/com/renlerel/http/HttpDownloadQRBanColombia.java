/*
 * Requests the QR data for one driver id from the app server and keeps the decoded body as the
 * response object of the HttpConexion flow. OnPreConnect checks for mobile signal, OnConnect runs
 * the blocking Retrofit call through suConnectHttp, and OnPostConnect turns a stored body into an
 * OK_NOMSG status. A failure never stores a body; it only sets an ERROR_MSG status with the HTTP
 * code or the exception text, and OnPostConnect leaves that status alone.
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

public class HttpDownloadQRBanColombia extends HttpConexion {

    private Context ioContext;
    private String ioIdConductor;

    /**
     * The progress flag passed to super is fixed at false, and idConductor is later sent unchanged
     * as the request argument.
     */
    public HttpDownloadQRBanColombia(Context context, String idConductor, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int idCodigo) {
        super(context, "Descargando QRBanColombia ...", poEnumTipActividad, idCodigo, false);
        this.ioContext = context;
        ioIdConductor = idConductor;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // OK_NOMSG is set only when a 200 body was stored; otherwise the error message from
        // suConnectHttp stands.
        if (getHttpResponseObject() != null) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(Configuracion.RESPONSE_SERVER_OK_NOMSG), "");
        }
    }

    @Override
    public boolean OnPreConnect() {
        // Without signal, the out-of-coverage string resource becomes the error message and false
        // is returned before any request is built.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {
            String S_URL = Util.fnGetUrlServer(ioContext);

            // Both timeouts are raised to 60 seconds, where OkHttp's default is 10 seconds each.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Log.i(getClass().getSimpleName(),"idConductor: "+ BeanMapper.toJson(ioIdConductor));
            Call<?> retro = new Retrofit.Builder()
                    .baseUrl(S_URL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(STLogicRetrofit.class)
                    .downloadQRBanColombia(ioIdConductor);

            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+retro.request().url().toString());
            // execute() blocks the calling thread; a network failure throws an IOException, which
            // the catch below turns into an error message.
            Response<?> res_bean = retro.execute();
            // Only status 200 stores the body; any other code, including other 2xx codes, goes to
            // the error branch.
            if (res_bean.code() == 200) {
                setHttpResponseObject(res_bean.body());
            }else {
                // errorBody().string() reads the whole error body into the log, while the message
                // shown to the user carries only the status code.
                Log.e("Retrofit", "error code "+res_bean.code()+" - "+res_bean.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG , "Error code:"+res_bean.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+e.getMessage());
        }
    }
}
