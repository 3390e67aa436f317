package pe.com.renlerel.http.promocion;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lists the client's promotions. The reply is a plain JSON array, so status 200 is OK_NOMSG with
 * the list as the response object, and any other status is ERROR_NOMSG.
 */
public class HttpObtenerPromocion extends HttpConexion {

    private int ioIdCliente;

    public HttpObtenerPromocion(Context poContext, int piIdCliente,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioIdCliente = piIdCliente;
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

            Call<ArrayList<BeanPromocion>> call = retrofit.create(STLogicRetrofit.class).obtenerPromocion(ioIdCliente);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            Response<ArrayList<BeanPromocion>> response = call.execute();

            if (response.code() == 200) {
                Log.i(getClass().getSimpleName(), "Response: " + BeanMapper.toJson(response.body()));
                setHttpResponseObject(response.body());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error code:" + response.code());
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
