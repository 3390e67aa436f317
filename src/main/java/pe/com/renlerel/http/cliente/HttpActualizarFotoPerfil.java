package pe.com.renlerel.http.cliente;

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
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Uploads the client's profile photo (image bytes with idCliente and idEmpresa).
 */
public class HttpActualizarFotoPerfil extends HttpConexion {

    private BeanFotoPerfil ioBeanFotoPerfil;

    public HttpActualizarFotoPerfil(Context poContext, BeanFotoPerfil poBeanFotoPerfil,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioBeanFotoPerfil = poBeanFotoPerfil;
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

            Call<BeanFotoPerfil> call = retrofit.create(STLogicRetrofit.class).actualizarFoto(ioBeanFotoPerfil);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            Log.i(getClass().getSimpleName(), "ioBeanFotoPerfil: " + BeanMapper.toJson(ioBeanFotoPerfil));
            Response<BeanFotoPerfil> response = call.execute();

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
