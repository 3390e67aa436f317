/*
 * Sends the client-user bean to the app server through Retrofit and stores the server's result
 * code, message and returned bean on the HttpConexion base. OnPreConnect refuses to go on when the
 * phone has no signal, and OnConnect runs the blocking request in suConnectHttp. Each outcome
 * calls subSetHttpResponseIdMessage: success, a non-200 status, or any exception. Callers
 * therefore read the outcome from the base class, not from a return value, and OnPostConnect adds
 * nothing.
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

public class HttpDescMaestClienteData extends HttpConexion {
    private Context ioContext;
    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpDescMaestClienteData(Context poContext, BeanClienteUsuario poBeanClienteUsuario,
                                    ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        // The progress text given to the base class comes from a string resource, and the trailing
        // false is handed to HttpConexion as is.
        super(poContext, poContext.getString(R.string.mp_login_http_verificar_datos), poEnumTipActividad, process,false);
        this.ioContext = poContext;
        ioBeanClienteUsuario = poBeanClienteUsuario;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public boolean OnPreConnect() {
        // When SDPhone.fnVerSignal reports no signal, the out-of-coverage message is set and false
        // is returned before any request is built.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {

            // The base URL is read from Util on every call, so a changed server setting applies to
            // the next request.
            String url = Util.fnGetUrlServer(ioContext);

            // Read and connect timeouts of 60 seconds each; a slower server ends in the catch
            // branch with the generic retry message.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client)
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: "+ BeanMapper.toJson(ioBeanClienteUsuario));

            Call<BeanClienteUsuario> call = service.desMaestrosClienteData(ioBeanClienteUsuario);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+call.request().url().toString());
            if (ioBeanClienteUsuario!=null){
                Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: "+ BeanMapper.toJson(ioBeanClienteUsuario));
            }

            // execute() blocks the calling thread until the response or a timeout arrives, so this
            // method must run off the Android main thread.
            Response<BeanClienteUsuario> response = call.execute();
            // Only exactly 200 counts as a transport success; a 201 goes to the else branch as
            // "Error code:201". On 200 the id and message come from the body, so the server's own
            // result code decides the final outcome.
            if (response.code() == 200) {
                Log.e("Retrofit", response.body().getIdResultado() + " - " + response.body().getResultado());
                subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body()
                        .getResultado());
                setHttpResponseObject(response.body());
                String beanStr = BeanMapper.toJson(response.body());
                Log.i(getClass().getSimpleName(), "RESPONSE bean cliente : "+beanStr);
            } else {
                // errorBody().string() consumes the error body; it is read only for the log, and
                // the caller sees just the status code.
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:"+response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception reaches the caller only as the generic "try again" resource text; the
            // cause appears only in the stack trace.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

    @Override
    public void OnPostConnect() {

    }
}
