/*
 * Sends a BeanActualizarDestinoResquest to the app server's update-destination call and keeps the
 * decoded body as the response object. It follows the same three steps as the other HttpConexion
 * classes here: a signal check, a blocking Retrofit call, then an OK_NOMSG status only when a body
 * was stored. Any exception is reported with one fixed Spanish message rather than the exception
 * text.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.actualizarDestino.BeanActualizarDestinoResquest;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpEditarDestino extends HttpConexion {

    private Context ioContext;
    private BeanActualizarDestinoResquest mapParamsRequest;

    /**
     * The progress-dialog flag comes from the caller and is passed straight to the base
     * constructor.
     */
    public HttpEditarDestino(Context context, BeanActualizarDestinoResquest paramsRequest, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int idCodigo, boolean showProgressDialog) {
        super(context, "Actualizando destino", poEnumTipActividad, idCodigo, showProgressDialog);
        this.ioContext = context;
        mapParamsRequest = paramsRequest;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // OK_NOMSG with an empty message is set only when a 200 body was stored.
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

            // No OkHttpClient is supplied, so Retrofit builds a default one with OkHttp's
            // 10-second timeouts. A base URL whose path does not end in '/' makes Retrofit throw,
            // and the catch turns that into the fixed error message.
            Call<?> retro = new Retrofit.Builder()
                    .baseUrl(S_URL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class)
                    .actualizarDestino(mapParamsRequest);

            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+retro.request().url().toString());
            Response<?> res_bean = retro.execute();
            // Status 200 alone stores the body; a non-200 reply sets ERROR_MSG with the code and
            // leaves the response object null.
            if (res_bean.code() == 200) {
                setHttpResponseObject(res_bean.body());
            }else {
                Log.e("Retrofit", "error code "+res_bean.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG , "Error code:"+res_bean.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // e.getMessage() appears only in the printed stack trace; this catch always shows the
            // same fixed text.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Lo sentimos, no se pudo actualizar su destino");
        }
    }
}
