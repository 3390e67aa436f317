/*
 * Sends a BeanClienteUsuario to the server and turns the reply into the HttpConexion result
 * fields. OnPreConnect first checks for phone signal, and OnConnect runs suConnectHttp.
 * suConnectHttp makes one blocking Retrofit call and stores one of two things: the server's own
 * result id and message plus the BeanResSuscriptor body, or an ERROR_MSG with a short description.
 * OnPostConnect adds nothing, so whatever suConnectHttp leaves is the final result.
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

public class HttpRegistrarUsuarioTemporal extends HttpConexion {

    /**
     * Used for the signal check, the server URL lookup and the string resources.
     */
    private Context ioContext;
    /**
     * Request body, sent as given and logged as JSON before the call.
     */
    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpRegistrarUsuarioTemporal(Context poContext,
                                        BeanClienteUsuario poBeanClienteUsuario,
                                        ConfiguracionLib.EnumTypeActivity poEnumTipActividad,
                                        int process) {

        // The fixed text is the progress message handed to HttpConexion.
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
        // With no signal, the out-of-coverage text is stored as ERROR_MSG and false is returned,
        // so the caller gets a readable message rather than a network exception.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {

        try {

            String lsUrlServer = Util.fnGetUrlServer(ioContext);
            // Both timeouts are 60 seconds; a stall longer than that throws an IOException, which
            // the catch below reports.
            OkHttpClient lhhttp = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // The logged URL is built by hand from the base URL and a literal path, not taken from
            // the built request.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " +lsUrlServer + "api/plaza/getTelefono");
            Log.i(getClass().getSimpleName(), "ioBeanValidarCelular: " + BeanMapper.toJson(ioBeanClienteUsuario));

            // Retrofit throws IllegalArgumentException from baseUrl when the URL path does not end
            // in "/"; the catch below turns that into ERROR_MSG.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(lhhttp)
                    .build();

            STLogicRetrofit requestInterface = retrofit.create(STLogicRetrofit.class);
            Call<BeanResSuscriptor> call1 = requestInterface.registrarUsuarioTemporal(ioBeanClienteUsuario);
            // execute() blocks the current thread until the reply or a failure arrives.
            Response<BeanResSuscriptor> response = call1.execute();

            // Only status 200 counts as success. The server's own idResultado and resultado become
            // the result, so a 200 reply can still carry an error id.
            if (response.code() == 200){

                this.subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body().getResultado());

                setHttpResponseObject(response.body());

            }else {
                // errorBody() is read into the log here, and the stored message keeps only the
                // status, e.g. "Error code:500".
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
