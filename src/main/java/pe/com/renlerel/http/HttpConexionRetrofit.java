package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import pe.com.sielibsdroid.bean.BeanHTTP;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A request that makes one call of STLogicRetrofit on the client server (Util.fnGetUrlServer).
 * Without signal it gives ERROR_MSG with the out-of-coverage text and sends nothing. A 200 reply
 * gives the reply's own result id and message, with the reply as the response object; any other
 * status, or a failure, gives ERROR_MSG with its code or text.
 */
public abstract class HttpConexionRetrofit<T> extends HttpConexion {

    public HttpConexionRetrofit(Context poContext, String psMensaje,
                                ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, psMensaje, poEnumTipActividad, process);
    }

    public HttpConexionRetrofit(Context poContext, String psMensaje,
                                ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process, boolean showProgress) {
        super(poContext, psMensaje, poEnumTipActividad, process, showProgress);
    }

    /** The call of this request. */
    protected abstract Call<T> fnCall(STLogicRetrofit poService);

    /** Reads the reply into the result id, message and response object. */
    protected void subRespuesta(Response<T> poResponse) throws Exception {
        if (poResponse.code() == 200) {
            BeanHTTP loRespuesta = (BeanHTTP) poResponse.body();
            setHttpResponseObject(loRespuesta);
            subSetHttpResponseIdMessage(loRespuesta.getIdResultado(), loRespuesta.getResultado());
        } else {
            Log.e("Retrofit", "error code " + poResponse.code() + " - " + poResponse.errorBody().string());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + poResponse.code());
        }
    }

    /**
     * Reads a reply whose refusal carries a codeError (password change, promotion code): a
     * positive result id is a success; a refusal (an HTTP error, or a result id of 0 or less) is
     * ERROR_NOMSG, with the reply read as poTipoError as the response object.
     */
    protected void subRespuestaConCodigoError(Response<ResponseBody> poResponse, Class<?> poTipoError) throws Exception {
        String lsJson = (poResponse.isSuccessful() ? poResponse.body() : poResponse.errorBody()).string();
        Log.i(getClass().getSimpleName(), "Response " + poResponse.code() + ": " + lsJson);
        BeanGeneric loRespuesta = BeanMapper.fromJson(lsJson, BeanGeneric.class);
        if (poResponse.code() == 200 && loRespuesta != null && loRespuesta.getIdResultado() > 0) {
            subSetHttpResponseIdMessage(loRespuesta.getIdResultado(), loRespuesta.getResultado());
        } else {
            setHttpResponseObject(BeanMapper.fromJson(lsJson, poTipoError));
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,
                    loRespuesta != null ? loRespuesta.getResultado() : "Error code:" + poResponse.code());
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    @Override
    public void OnConnect() {
        try {
            // Connecting may take 60 s, and each stalled read another 60 s.
            OkHttpClient lhhttp = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Util.fnGetUrlServer(ioContext))
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(lhhttp)
                    .build();

            Call<T> call = fnCall(retrofit.create(STLogicRetrofit.class));
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            Response<T> response = call.execute();
            if (response.isSuccessful() && !(response.body() instanceof ResponseBody)) {
                Log.i(getClass().getSimpleName(), "Response: " + BeanMapper.toJson(response.body()));
            }
            subRespuesta(response);
        } catch (Exception e) {
            e.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

    @Override
    public void OnPostConnect() {

    }
}
