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
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Signs in with e-mail and password (ActLogin, ActLoginCorporativo). The reply is the client's whole profile with its
 * lstQueryMaestro, stored as the response object; its result id and message come from the reply.
 */
public class HttpValidarUsuario extends HttpConexion {

    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpValidarUsuario(Context poContext, BeanClienteUsuario poBeanClienteUsuario,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, "Verificando ...", poEnumTipActividad, process);
        ioBeanClienteUsuario = poBeanClienteUsuario;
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

            Call<BeanClienteUsuario> call = retrofit.create(STLogicRetrofit.class).validarUsuario(ioBeanClienteUsuario);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(ioBeanClienteUsuario));
            Response<BeanClienteUsuario> response = call.execute();

            if (response.code() == 200) {
                Log.i(getClass().getSimpleName(), "Response: " + BeanMapper.toJson(response.body()));
                setHttpResponseObject(response.body());
                subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body().getResultado());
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
