/*
 * Sends a BeanClienteUsuario to have access by email validated, and returns the server's
 * BeanClienteUsuario reply as the HttpConexion result. OnPreConnect stops when there is no signal,
 * OnConnect runs suConnectHttp, and OnPostConnect is empty. Every outcome is therefore stored
 * inside suConnectHttp: on status 200, the server's id and message with the body; otherwise
 * ERROR_MSG with the status code or the exception message. Request and reply share one bean type,
 * and the reply's id and message are read from the deserialized bean.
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

public class HttpValidarAccesoEmailApiFB extends HttpConexion {

    private Context ioContext;
    /**
     * Request body. Gson deserializes the reply into a new instance of this type.
     */
    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpValidarAccesoEmailApiFB(Context poContext,
                                       BeanClienteUsuario poBeanClienteUsuario,
                                       ConfiguracionLib.EnumTypeActivity poEnumTipActividad,
                                       int process) {

        // The fixed text is the progress message handed to HttpConexion.
        super(poContext, "Verificando ...", poEnumTipActividad, process);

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

            // Both timeouts are 60 seconds; exceeding either throws into the catch below.
            OkHttpClient lhhttp = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // The logged path is a literal placed after the base URL; it is not read from the
            // request.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " +lsUrlServer + "api/usuario/wmValidarAccesoEmailApiFB");
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(ioBeanClienteUsuario));

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(lhhttp)
                    .build();

            STLogicRetrofit requestInterface = retrofit.create(STLogicRetrofit.class);
            Call<BeanClienteUsuario> call1 = requestInterface.valodarAccesoEmailApiFB(ioBeanClienteUsuario);
            // execute() blocks the current thread until the reply or a failure arrives.
            Response<BeanClienteUsuario> response = call1.execute();

            if (response.code() == 200){

                Log.i(getClass().getSimpleName(), "subSetHttpResponseIdMessage: " + response.body().getIdResultado());
                Log.i(getClass().getSimpleName(), "subSetHttpResponseIdMessage: " + response.body().getResultado());
                Log.i(getClass().getSimpleName(), "HttpValidarAccesoEmailApiFB:Response : " + BeanMapper.toJson(response.body()));

                // A 200 reply still carries its own result id, and it is passed through unchanged,
                // so callers must check that id and not only the HTTP status.
                this.subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body().getResultado());
                setHttpResponseObject(response.body());

            }else {
                // The error body goes to the log; the stored message holds only the status, e.g.
                // "Error code:401".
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
