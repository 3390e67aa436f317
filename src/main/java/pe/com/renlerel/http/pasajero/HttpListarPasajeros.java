package pe.com.renlerel.http.pasajero;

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
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lists the company's passengers whose name matches apellidoNombre; the reply (listaPasajero) is the response object
 * of an OK_NOMSG result.
 */
public class HttpListarPasajeros extends HttpConexion {

    private BeanPasajero ioBeanPasajero;

    public HttpListarPasajeros(Context poContext, BeanPasajero poBeanPasajero,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioBeanPasajero = poBeanPasajero;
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

            Call<BeanPasajero> call = retrofit.create(STLogicRetrofit.class).listarPasajeros(ioBeanPasajero);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            Log.i(getClass().getSimpleName(), "ioBeanPasajero: " + BeanMapper.toJson(ioBeanPasajero));
            Response<BeanPasajero> response = call.execute();

            if (response.code() == 200) {
                Log.i(getClass().getSimpleName(), "Response: " + BeanMapper.toJson(response.body()));
                setHttpResponseObject(response.body());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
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
