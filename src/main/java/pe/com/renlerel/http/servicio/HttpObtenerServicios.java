/*
 * Fetches the list of online services for a client id and stores the decoded list as the response
 * object. The signal check in OnPreConnect can end the request early with an out-of-coverage
 * message. OnConnect then runs suConnectHttp, which sets the status itself: OK_NOMSG with empty
 * text on HTTP 200, ERROR_MSG otherwise. That leaves OnPostConnect with nothing to do. Three
 * constructors cover a context with or without an explicit progress flag, and a fragment.
 */
package pe.com.renlerel.http.servicio;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.List;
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

public class HttpObtenerServicios extends HttpConexion {

    private Context ioContext;
    private String idCliente;

    /**
     * Passes showProgress on to the base class, while the four-argument form below leaves that
     * choice to the base class.
     */
    public HttpObtenerServicios(Context poContext, String idCliente, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int action_request, boolean showProgress) {
        super(poContext, poContext.getString(R.string.ws_msg_consultando_servicios), poEnumTipActividad, action_request,showProgress);
        ioContext = poContext;
        this.idCliente = idCliente;
    }

    public HttpObtenerServicios(Context poContext, String idCliente, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int action_request) {
        super(poContext, poContext.getString(R.string.ws_msg_consultando_servicios), poEnumTipActividad, action_request);
        ioContext = poContext;
        this.idCliente = idCliente;
    }

    /**
     * Also assigns the inherited ioFragment and takes the context from the fragment, which must be
     * attached at this point.
     */
    public HttpObtenerServicios(Fragment poFragment, String idCliente, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int action_request) {
        super(poFragment, poFragment.getString(R.string.ws_msg_consultando_servicios), poEnumTipActividad, action_request);
        ioFragment = poFragment;
        ioContext = poFragment.getContext();
        this.idCliente = idCliente;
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
            // This string exists only for the log; the request URL itself comes from the Retrofit
            // interface method below.
            Log.i(getClass().getSimpleName(),"suConnectHttp URL: "+url+"api/usuario/wmObtenerServicios?idCliente="+idCliente);


            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(oHttpClient)
                    .build();


            STLogicRetrofit request = retrofit.create(STLogicRetrofit.class);
            // The client id is sent as the string it was given, with no parsing or check here.
            Call<List<BeanServicioEnLinea>> call = request.obtenerServicios(idCliente);
            Response<List<BeanServicioEnLinea>> response = call.execute();

            // The status is set before the body is stored, and the body is turned into JSON only
            // to log it. A 200 with no body stores a null list.
            if(response.code() == 200){
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
                setHttpResponseObject(response.body());

                String serializarData = BeanMapper.toJson(response.body());
                Log.i(getClass().getSimpleName(),"REPONSE bean cliente : "+serializarData);

            }else{
                Log.e("Retrofit","error code "+response.code()+" - "+response.errorBody().string());
                // The message holds the numeric code, so a 404 becomes "Error code:404".
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,"Error code:"+response.code());
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }
}
