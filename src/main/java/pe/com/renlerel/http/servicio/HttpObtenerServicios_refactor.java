/*
 * Fetches a client's service record from the server and stores the decoded bean as the response
 * object, for use from a fragment. OnPreConnect refuses the request when there is no signal.
 * OnConnect's suConnectHttp makes one blocking call and sets the status itself, OK_NOMSG on HTTP
 * 200 and ERROR_MSG otherwise, so OnPostConnect has no work. On an exception the message carries
 * the exception's own text rather than a string resource.
 */
package pe.com.renlerel.http.servicio;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanServicioEnLinea;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerServicios_refactor extends HttpConexion {

    private Context ioContext;
    private String idCliente;

    /**
     * The only constructor takes a fragment, sets the inherited ioFragment and captures the
     * fragment's context, so the fragment must be attached.
     */
    public HttpObtenerServicios_refactor(Fragment poFragment, String idCliente, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int action_request) {
        super(poFragment, poFragment.getString(R.string.mp_login_http_verificar_datos), poEnumTipActividad, action_request);
        ioFragment = poFragment;
        ioContext = poFragment.getContext();
        this.idCliente = idCliente;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {

            String url = Util.fnGetUrlServer(ioContext);


            OkHttpClient oHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // The logged URL is put together only for tracing; Retrofit forms the request from
            // obtenerServicios_refactor.
            Log.i(getClass().getSimpleName(),"suConnectHttp URL: "+url+"api/usuario/wmObtenerServicios_refactor?idCliente="+idCliente);


            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(oHttpClient)
                    .build();


            STLogicRetrofit request = retrofit.create(STLogicRetrofit.class);
            Call<BeanServicioEnLinea> call = request.obtenerServicios_refactor(idCliente);
            Response<BeanServicioEnLinea> response = call.execute();

            // The status is set first, then the body is stored, which may be null on an empty 200,
            // and then it is written to the log as JSON.
            if(response.code() == 200){
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
                setHttpResponseObject(response.body());

                String serializarData = BeanMapper.toJson(response.body());
                Log.i(getClass().getSimpleName(),"REPONSE bean cliente : "+serializarData);

            }else{
                Log.e("Retrofit","error code "+response.code()+" - "+response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,"Error code:"+response.code());
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            // Shows the raw exception text, so an exception with no message yields "Error :null".
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+ex.getMessage());
        }
    }

    /**
     * Empty because suConnectHttp already set both the status and the response object.
     */
    @Override
    public void OnPostConnect() {

    }
}
