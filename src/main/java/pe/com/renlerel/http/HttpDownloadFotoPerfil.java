/*
 * Downloads the profile-photo bean for the request bean from the app server as an HttpConexion
 * task. suConnectHttp stores the response body as the response object on HTTP 200, and sets an
 * error message on any other status or on an exception. OnPostConnect then turns a stored object
 * into a server-OK result with an empty message, while failures keep the text set earlier.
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
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpDownloadFotoPerfil extends HttpConexion {

    private Context ioContext;
    private BeanFotoPerfil ioDescargarPerfil;

    public HttpDownloadFotoPerfil(Context poContext, BeanFotoPerfil poActualizarPerfil,
                                  ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        // Progress text is fixed rather than taken from resources; the trailing false is passed to
        // HttpConexion unchanged.
        super(poContext, "Descargando Foto ...", poEnumTipActividad, process,false);
        ioContext = poContext;
        ioDescargarPerfil = poActualizarPerfil;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public boolean OnPreConnect() {
        // Without signal, the out-of-coverage resource text is set and false is returned before
        // the server URL is read.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    @Override
    public void OnPostConnect() {
        // In this class the response object is set only on the 200 path, so the
        // RESPONSE_SERVER_OK_NOMSG result follows only a 200 with a non-null body.
        if (getHttpResponseObject() != null){
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(Configuracion.RESPONSE_SERVER_OK_NOMSG), "");
        }
    }

    protected void suConnectHttp() {
        try {

            String baseUrlServer = Util.fnGetUrlServer(ioContext);

            // 60-second read and connect timeouts; a timeout surfaces in the catch branch as
            // "Error :" plus the exception message.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrlServer).addConverterFactory(SDGsonConverterFactory.create()).client(client).build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanFotoPerfil> call = service.descargarFoto(ioDescargarPerfil);
            // The logged URL is concatenated here rather than read from call.request(), so it
            // changes only if this string is edited.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+baseUrlServer+"api/service/wmDescargarFotoPerfil");
            Log.i(getClass().getSimpleName(), "BeanFoto: "+BeanMapper.toJson(ioDescargarPerfil));

            Response<BeanFotoPerfil> response = call.execute();
            // Only exactly 200 stores the body; any other code sets "Error code:" plus the number.
            if (response.code() == 200) {
                setHttpResponseObject(response.body());
            }
            else {
                Log.e("Retrofit", "error code "+response.code()+" - "+response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:"+response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other HttpConexion tasks, the exception's own message is shown to the
            // caller.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+e.getMessage());
        }
    }
}
