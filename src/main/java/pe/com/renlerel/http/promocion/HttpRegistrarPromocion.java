package pe.com.renlerel.http.promocion;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.promocion.BeanServerError;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Activates a promotion code for the client. A success gives the reply's result id and
 * message. A refusal (an HTTP error, or a negative idResultado) is ERROR_NOMSG, with the reply read
 * as a BeanServerError (codeError, which UtilError turns into the message) as the response object.
 */
public class HttpRegistrarPromocion extends HttpConexion {

    private BeanPromocionSend ioBeanPromocionSend;

    public HttpRegistrarPromocion(Context poContext, BeanPromocionSend poBeanPromocionSend,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioBeanPromocionSend = poBeanPromocionSend;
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
            String lsUrlServer = Util.fnGetUrlServer(ioContext);
            OkHttpClient lhhttp = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(lhhttp)
                    .build();

            Call<ResponseBody> call = retrofit.create(STLogicRetrofit.class).registrarPromocion(ioBeanPromocionSend);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            Response<ResponseBody> response = call.execute();
            String lsJson = (response.isSuccessful() ? response.body() : response.errorBody()).string();
            Log.i(getClass().getSimpleName(), "Response " + response.code() + ": " + lsJson);

            BeanGeneric loRespuesta = BeanMapper.fromJson(lsJson, BeanGeneric.class);
            if (response.code() == 200 && loRespuesta != null && loRespuesta.getIdResultado() > 0) {
                subSetHttpResponseIdMessage(loRespuesta.getIdResultado(), loRespuesta.getResultado());
            } else {
                setHttpResponseObject(BeanMapper.fromJson(lsJson, BeanServerError.class));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,
                        loRespuesta != null ? loRespuesta.getResultado() : "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

    @Override
    public void OnPostConnect() {

    }
}
