/*
 * Sends a BeanTracking to the app server to get nearby drivers and reports the result carried in
 * the returned BeanGeneric. suConnectHttp either stores the body of a 200 reply or sets an error
 * and raises ibErrorSet. OnPostConnect then copies the body's idResultado and resultado into the
 * response status. When neither a body nor an error was set, it reports instead that no data was
 * found. Besides the response object, ibErrorSet is what passes state from the first step to the
 * second.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetConductoresCercanos extends HttpConexion {

    private Context ioContext;
    private BeanTracking ioBeanTracking;
    /**
     * Set to true whenever suConnectHttp has already written an error message, so that
     * OnPostConnect does not replace it.
     */
    private boolean ibErrorSet;

    public HttpGetConductoresCercanos(Context context, BeanTracking poBeanTracking, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int idCodigoHttpWS) {
        super(context, context.getString(R.string.ws_msg_conectando), poEnumTipActividad, idCodigoHttpWS);
        this.ioContext = context;
        this.ioBeanTracking = poBeanTracking;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        BeanGeneric poBeanGeneric = (BeanGeneric) getHttpResponseObject();
        if (poBeanGeneric != null) {
            // When a body was stored, the status shown is the server's own result id and text.
            subSetHttpResponseIdMessage(poBeanGeneric.getIdResultado(), poBeanGeneric.getResultado());
        }else if (!ibErrorSet) {
            // A missing body ends with this message, unless suConnectHttp already set an error
            // message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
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
            // Retrofit rejects a base URL whose path does not end in '/', so a slash is appended
            // here.
            S_URL += "/";

            Log.i(getClass().getSimpleName(), "getConductoresCercanos URL: "+S_URL+"api/service/wmConsultaConductores");
            Log.i(getClass().getSimpleName(), "wmConsultaConductores -> poBeanTracking ENVIADO: ["+BeanMapper.toJson(ioBeanTracking)+"]");

            Retrofit retro = new Retrofit.Builder()
                    .baseUrl(S_URL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            Call<BeanGeneric> trans = retro.create(STLogicRetrofit.class).getConductoresCercanos(ioBeanTracking);
            Response<BeanGeneric> res_bean = trans.execute();

            // Three outcomes are possible here. A 200 stores the body. Another 2xx code, such as
            // 204, sets "Error HTTP: el servidor respondio 204". A non-2xx code such as 500 sets
            // nothing, so OnPostConnect falls back to the no-data message.
            if (res_bean.isSuccessful()) {
                if (res_bean.code() == 200) {
                    setHttpResponseObject(res_bean.body());
                }else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG , "Error HTTP: el servidor respondio " + res_bean.code());
                    ibErrorSet = true;
                }
            }

        }catch (IOException ioe){
            ioe.printStackTrace();
            Log.e(getClass().getSimpleName(),"Error.IOException: "+ioe.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+ioe.getMessage());
            ibErrorSet = true;
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(),"Error.Exception: "+e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+e.getMessage());
            ibErrorSet = true;
        }
    }
}
