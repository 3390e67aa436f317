/*
 * Fetches the airport list from the app server for a BeanGeneric request and keeps the decoded
 * body as the response object. It can be built from a Context or from a Fragment, and both
 * constructors set ioContext, which the signal check and the URL lookup need. The rest follows the
 * other HttpConexion classes here: a signal check, a blocking Retrofit call through suConnectHttp,
 * then OK_NOMSG only when a body was stored.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetAirports extends HttpConexion {

    private String respEntity;
    private Context ioContext;
    private Fragment ioFragment;
    private BeanGeneric ioBeanGeneric;

    public HttpGetAirports(Context context, BeanGeneric ioBeanGeneric, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int idCodEnvioHttp) {
        super(context, context.getString(R.string.mp_solicicar_servicio_obteniendo_aeropuertos), poEnumTipActividad, idCodEnvioHttp);
        this.ioContext = context;
        this.ioBeanGeneric = ioBeanGeneric;
    }

    /**
     * ioContext is read from fragment.getContext() at construction, and Android returns null there
     * while the fragment is not attached, so the fragment must be attached when this object is
     * created.
     */
    public HttpGetAirports(Fragment fragment, BeanGeneric ioBeanGeneric, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int idCodEnvioHttp) {
        super(fragment, fragment.getString(R.string.mp_solicicar_servicio_obteniendo_aeropuertos), poEnumTipActividad, idCodEnvioHttp);
        this.ioFragment = fragment;
        this.ioContext = fragment.getContext();
        this.ioBeanGeneric = ioBeanGeneric;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // OK_NOMSG is set only when a 200 body was stored; error paths keep the message from
        // suConnectHttp.
        if (getHttpResponseObject() != null) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(Configuracion.RESPONSE_SERVER_OK_NOMSG), "");
        }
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
            String S_URL = Util.fnGetUrlServer(ioContext);

            // This URL is built by hand for the log only; Retrofit takes the real path from the
            // getAirports method of STLogicRetrofit.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+S_URL+"api/airport/getAirPorts");
            Log.i(getClass().getSimpleName(), "REQUEST: "+BeanMapper.toJson(ioBeanGeneric));

            // No OkHttpClient is set, so Retrofit uses a default client with OkHttp's 10-second
            // timeouts, not the 60 seconds used in HttpDownloadQRBanColombia.
            Retrofit retro = new Retrofit.Builder()
                    .baseUrl(S_URL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            Call<?> trans = retro.create(STLogicRetrofit.class).getAirports(ioBeanGeneric);
            Response<?> res_bean = trans.execute();

            // Only status 200 stores the body. Any other code leaves the response object null and
            // sets ERROR_MSG with that code; for example, a 404 gives "Error code:404".
            if (res_bean.code() == 200) {
                setHttpResponseObject(res_bean.body());
            }else {
                Log.e("Retrofit", "error code "+res_bean.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG , "Error code:"+res_bean.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Network failures and a base URL that Retrofit rejects both end here, with the
            // exception text in the message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+e.getMessage());
        }
    }
}
