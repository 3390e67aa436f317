/*
 * Requests the reservation list for one client and exposes the server's result id and text as the
 * response status. A signal check runs first and, when there is no coverage, sets an error message
 * and returns false. The connect step then makes one synchronous Retrofit call and stores its
 * decoded body, of the same ride-history type, as the response object, which the post-connect step
 * maps. When the call returns a non-200 code or throws, nothing is stored, so the post-connect
 * step returns without touching the error already set.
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
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpListarReservasV2 extends HttpConexion {

    private boolean inicioSesion=false;

    private Context ioContext;
    private int ioIdCliente;

    /**
     * Only the client id and the fragment's context are kept, and the context is captured now, not
     * at request time.
     */
    public HttpListarReservasV2(Fragment poContext, int poIdClient, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int action_request) {
        super(poContext, poContext.getString(R.string.ws_msg_consultando_servicios), poEnumTipActividad, action_request,true);
        ioContext = poContext.getContext();
        ioIdCliente = poIdClient;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if(getHttpResponseObject() == null) {
            // Leaves in place the error status that suConnectHttp recorded.
            return;
        }

        BeanHistorialCarrera loBeanResponse = (BeanHistorialCarrera) getHttpResponseObject();
        subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(loBeanResponse.getIdResultado()), loBeanResponse.getResultado());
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


            // A new OkHttp client is built for each request, with 60-second connect and read
            // timeouts.
            OkHttpClient oHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(oHttpClient)
                    .build();


            STLogicRetrofit request = retrofit.create(STLogicRetrofit.class);

            // The request body carries only the client id, and the bean's other fields keep their
            // defaults.
            BeanClienteUsuario cliente = new BeanClienteUsuario();
            cliente.setIdCliente(this.ioIdCliente);

            //PETICION DE DATOS
            Call<BeanHistorialCarrera> call = request.wmListarReservas_v2(cliente);

            //LOG DE URL Y DATOS ENVIADOS
            Log.i(getClass().getSimpleName(),"ROBERTO : URL: "+call.request().url().toString());
            Log.i(getClass().getSimpleName(),"ROBERTO : idServicio enviado:["+BeanMapper.toJson(cliente)+"]");

            Response<BeanHistorialCarrera> response = null;
            response = call.execute();

            // A 200 with an empty body stores null, which OnPostConnect treats like a failure and
            // skips. A 401 is reported as ERROR_NOMSG, and other codes as ERROR_MSG with the
            // reason phrase.
            if(response.code() == 200){
                setHttpResponseObject(response.body());
            }else if(response.code()==401){
                Log.e("Retrofit","error code "+response.code()+" - "+response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error INICIO DE SESION:");
            }else{
                Log.e("Retrofit","error code "+response.code()+" - "+response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,"Error code:"+response.message());
            }


        } catch (Exception ex) {
            // Exceptions report an error status, and the response object stays null.
            ex.printStackTrace();
            // Network errors, JSON parse errors and failures while reading the error body all end
            // here with the generic retry text.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }
}
