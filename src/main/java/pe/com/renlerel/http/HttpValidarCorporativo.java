/*
 * Sends an activation code to the server and keeps the BeanClienteUsuario reply as the
 * HttpConexion result. OnPreConnect checks phone signal, OnConnect runs suConnectHttp, and
 * OnPostConnect adds nothing. suConnectHttp makes one blocking Retrofit call with 60-second
 * timeouts, passing the code as a plain String. It stores the server's id and message with the
 * body on status 200, ERROR_MSG with the status code on other statuses, or ERROR_MSG with the
 * exception message on failure.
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
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpValidarCorporativo extends HttpConexion {

    /**
     * Activation code, sent as the only call argument and written to the log before sending.
     */
    private String isCodigoActivacion;
    private Context ioContext;

    public HttpValidarCorporativo(Context poContext,
                                  String psCodigoActivacion,
                                  ConfiguracionLib.EnumTypeActivity poEnumTipActividad,
                                  int process) {

        // The fixed text is the progress message handed to HttpConexion.
        super(poContext, "Verificando ...", poEnumTipActividad, process);

        ioContext = poContext;
        isCodigoActivacion = psCodigoActivacion;

    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {

    }

    @Override
    public boolean OnPreConnect() {
        // With no signal, the out-of-coverage text is stored as ERROR_MSG and false is returned.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {

        try {

            String lsUrlServer = Util.fnGetUrlServer(ioContext);

            // Both timeouts are 60 seconds; exceeding either throws into the catch below.
            OkHttpClient lhhttp = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // The logged path is a literal placed after the base URL; it is not read from the
            // request.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " +lsUrlServer + "api/usuario/wmValidarCorporativo");
            Log.i(getClass().getSimpleName(), "isCodigoActivacion: " + isCodigoActivacion);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(lhhttp)
                    .build();

            STLogicRetrofit requestInterface = retrofit.create(STLogicRetrofit.class);
            Call<BeanClienteUsuario> call1 = requestInterface.validarCorporativo(isCodigoActivacion);
            Response<BeanClienteUsuario> response = call1.execute();

            // Only status 200 is success, and the server's own idResultado still decides whether
            // the code was accepted.
            if (response.code() == 200){

                // The successful body is logged at error level.
                Log.e("Retrofit", "response " + BeanMapper.toJson(response.body()));
                this.subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body().getResultado());

                setHttpResponseObject(response.body());

            }else {
                // The error body goes to the log; the stored message holds only the status, e.g.
                // "Error code:404".
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                this.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }


        } catch (Exception e) {
            e.printStackTrace();
            // An exception without a message yields the stored text "Error :null".
            this.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }

    }

}
