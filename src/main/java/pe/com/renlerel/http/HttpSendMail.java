/*
 * Requests one mail dispatch from the server for a service id, and reports success only through
 * OnPostConnect. OnPreConnect shows a toast when there is no signal. OnConnect builds a Retrofit
 * client on the SERVER base URL, runs sendMail, and stores either the raw ResponseBody on status
 * 200 or an error id and message. OnPostConnect then turns a stored body into
 * RESPONSE_SERVER_OK_NOMSG, which works because OnConnect sets no id or message on that path.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import okhttp3.ResponseBody;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Asks the server to send a mail for one service id. The call is executed on the request's worker
 * thread, so its result is set before OnPostConnect.
 */
public class HttpSendMail extends HttpConexion {

    /**
     * Sent as the only argument of sendMail and repeated in the logged URL.
     */
    private int idServicio;
    private Context ioContext;

    public HttpSendMail(Fragment poFragment, int idservicio,
                        ConfiguracionLib.EnumTypeActivity poEnumTipActividad,
                        int process) {

        super(poFragment, poFragment.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);

        // ioFragment is inherited from HttpConexion. The Context is read from the fragment once,
        // here, and Fragment.getContext() returns null if the fragment is not attached at that
        // moment.
        this.ioFragment = poFragment;
        this.ioContext = poFragment.getContext();
        this.idServicio = idservicio;

    }

   @Override
    public void OnConnect() {

        // Used only in the catch, to pick the id and message before they are stored.
        BeanGeneric paBean = new BeanGeneric();

        try {

            String lsURLServer = Util.fnGetUrlServer(getContext(),
                    Enums.ParamProperties.SERVER);

            // The slash is appended because Retrofit rejects a base URL whose path does not end in
            // "/".
            lsURLServer = lsURLServer + "/";

            // Log text only; the URL actually requested is logged after the call, through
            // call.request().url().
            Log.i(getClass().getSimpleName(), "URL:[" + lsURLServer
            + "intranet/web_logic/correo/EnviarCorreoCorporativo2.aspx?idservicio=" + idServicio + "]");

            // No client is set, so Retrofit builds a default OkHttpClient with OkHttp's default
            // timeouts, not the 60-second ones used by the other requests in this package.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsURLServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<ResponseBody> call = service.sendMail(idServicio);
            Response<ResponseBody> response = call.execute();

                    Log.d("HttpSendMail", "Response: " + response);
                    Log.d("HttpSendMail", "Body: " + response.body());
                    Log.d("HttpSendMail", "URL: " + call.request().url().toString());

                    // isSuccessful() is true for 200-299. A 204 therefore falls to the inner
                    // branch and stores "Error HTTP: el servidor respondio 204", while a 404
                    // reaches the outer branch with the same wording.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            Log.i(getClass().getSimpleName(),"Response = " + BeanMapper.toJson(response.body()));
                            // No id or message is set here; OnPostConnect supplies the success
                            // status from this stored object.
                            setHttpResponseObject(response.body());
                        } else {
                            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                        }
                    } else {
                        subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                    }

        } catch (Exception e) {

            // Network failures and timeouts end here too.
            if (e.getMessage() == null) {
                // An exception with a null message, for example, gets ERROR_NOMSG and the generic
                // retry text; any other exception gets ERROR_MSG and its own message.
                paBean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                paBean.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                paBean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                paBean.setResultado(e.getMessage());
            }
            subSetHttpResponseIdMessage(paBean.getIdResultado(), paBean.getResultado());

        }

    }

    @Override
    public void OnPostConnect() {
        // Sets RESPONSE_SERVER_OK_NOMSG with an empty message only when a 200 body was stored.
        if (getHttpResponseObject() != null)
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(Configuracion.RESPONSE_SERVER_OK_NOMSG), "");
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            // Unlike the other requests here, this stores no id or message: the user sees a toast
            // and the method returns false.
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
