/*
 * Submits a BeanClienteUsuario for phone-number validation and keeps the BeanResSuscriptor reply
 * as the HttpConexion result. OnPreConnect checks phone signal, OnConnect runs suConnectHttp, and
 * OnPostConnect is empty. suConnectHttp makes one blocking Retrofit call with 60-second timeouts.
 * It stores the server's id and message plus the body on status 200, ERROR_MSG with the status
 * code on any other status, and a fixed retry message on any exception.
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

public class HttpValidarCelular extends HttpConexion {

    private Context ioContext;
    /**
     * Request body, sent as given and logged as JSON before the call.
     */
    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpValidarCelular(Context poContext,
                              BeanClienteUsuario poBeanClienteUsuario,
                              ConfiguracionLib.EnumTypeActivity poEnumTipActividad,
                              int process) {

        // The progress text handed to HttpConexion is the same one HttpRegistrarUsuarioTemporal
        // uses.
        super(poContext, "Registrando Usuario...", poEnumTipActividad, process);

        ioContext = poContext;
        ioBeanClienteUsuario = poBeanClienteUsuario;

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

            OkHttpClient lhhttp = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // The logged URL is built by hand and is not read from the request.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " +lsUrlServer + "api/Plaza/wmCrearUsuarioTemporal");
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuarioTemporal: " + BeanMapper.toJson(ioBeanClienteUsuario));

            // Retrofit requires the base URL path to end in "/"; otherwise build fails, and the
            // catch stores the retry message.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(lhhttp)
                    .build();

            STLogicRetrofit requestInterface = retrofit.create(STLogicRetrofit.class);
            Call<BeanResSuscriptor> call1 = requestInterface.validarCelular(ioBeanClienteUsuario);
            // execute() blocks the current thread until the reply or a failure arrives.
            Response<BeanResSuscriptor> response = call1.execute();

            // Only 200 is success; the server's own idResultado and resultado are passed on as the
            // result.
            if (response.code() == 200){

                this.subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body().getResultado());

                setHttpResponseObject(response.body());

            }else {
                // The error body goes to the log; the stored text is just the status, e.g. "Error
                // code:401".
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                this.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Exception details, such as a timeout message, reach only the stack trace; the stored
            // text is the fixed retry string.
            this.subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }

    }

}
