/*
 * Sends the stored BeanClienteUsuario to the getDatosReglaAntifraude service as an HttpConexion
 * task and turns the BeanGeneric reply into a response id and message. OnPreConnect sets an
 * out-of-coverage error and returns false when SDPhone.fnVerSignal reports no signal. OnConnect
 * runs suConnectHttp, which posts the bean through STLogicRetrofit and keeps the reply as the
 * response object only on status 200. OnPostConnect then copies that object's result id and text,
 * or sets a fixed apology when nothing was stored.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetDatosReglaAntifraude extends HttpConexion {
    private String TAG = "HttpGetDatosReglaAntifraude";
    private Context ioContext;
    private BeanClienteUsuario ioBeanClienteUsuario;

    public HttpGetDatosReglaAntifraude(Context poContext, BeanClienteUsuario poBeanClienteUsuario,
                                       ConfiguracionLib.EnumTypeActivity poEnumTypeActivity, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTypeActivity, process, false);
        ioContext = poContext;
        ioBeanClienteUsuario = poBeanClienteUsuario;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // A response object exists only after a 200 reply. Any other status or exception falls to
        // the apology below, which replaces the message set in suConnectHttp.
        if (getHttpResponseObject() != null) {
            subSetHttpResponseIdMessage(((BeanGeneric) getHttpResponseObject()).getIdResultado(),
                    ((BeanGeneric) getHttpResponseObject()).getResultado());
        } else {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Lo sentimos, :'(");
        }
    }

    @Override
    public boolean OnPreConnect() {
        // On no signal, the sd_msg_fueracobertura resource text becomes an ERROR_MSG response and
        // false is returned.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {
            // The base URL is fixed here, while the other tasks read it from Util.fnGetUrlServer.
            // Retrofit's default client is used, with no custom timeouts.
            String URL = "https://gateway.example/PASARELA_VISA/";
            Retrofit retrofit = new Retrofit.Builder().baseUrl(URL)
                    .addConverterFactory(SDGsonConverterFactory.create()).build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanGeneric> call = service.getDatosReglaAntifraude(ioBeanClienteUsuario);
            Log.i(this.getClass().getSimpleName(), "URL: " + call.request().url().toString());
            Log.i(this.getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(ioBeanClienteUsuario));
            // execute() blocks the calling thread until the reply arrives. Network and conversion
            // failures throw and land in the catch.
            Response<BeanGeneric> response = call.execute();
            // Only an exact 200 counts as success. Other 2xx codes such as 201 or 204 go to the
            // last, generic error branch.
            if (response.code() == 200) {
                setHttpResponseObject(response.body());
                subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body().getResultado());
            } else if (response.code() == 401) {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.message());
            }

        } catch (Exception e) {
            // Exceptions are only printed and no response object is stored, so OnPostConnect's
            // null branch supplies the message.
            e.printStackTrace();
        }

    }
}
