/*
 * Fetches a BeanIP as JSON from a fixed external service and hands it to the HttpConexion base as
 * its response object. OnPreConnect checks the signal. OnConnect builds a one-off Retrofit client
 * and runs the GET synchronously. OnPostConnect adjusts the result id afterwards. The three
 * methods share only the response object and the id/message pair kept by the base class. Every
 * failure in OnConnect is reduced to an id and a text and is never rethrown.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanIP;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public class HttpIP extends HttpConexion {
    public HttpIP(Context poContext, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int poIdRequest) {
        super(poContext, "", poEnumTipActividad, poIdRequest);
    }

    @Override
    public void OnPostConnect() {
        // Sets the id from Configuracion.RESPONSE_SERVER_OK_NOMSG with an empty message only when
        // OnConnect stored a response; otherwise the recorded error is kept.
        if (getHttpResponseObject() != null)
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(Configuracion.RESPONSE_SERVER_OK_NOMSG), "");
    }
    @Override
    public boolean OnPreConnect() {
        // With no signal only a toast is shown and no id or message is recorded, so callers see
        // just the false return.
        if(!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
    @Override
    public void OnConnect() {
        // Filled only in the catch block, as a holder for the id and text passed on to
        // subSetHttpResponseIdMessage.
        BeanGeneric beanGeneric = new BeanGeneric();
        try {
            // The base URL must end in "/" for Retrofit.Builder.baseUrl to accept it.
            String url = "https://api.ipify.org/";
            // Used only in the log line; the real query comes from the @GET value on IGetPublicIP,
            // so editing this alone changes nothing that is sent.
            String ioUrlWebServiceTemp = "?format=json";

            Log.i(getClass().getSimpleName(), "URL:[" + url + ioUrlWebServiceTemp + "]");

            // A new Retrofit with no custom OkHttpClient is built on every call, so the default
            // OkHttp timeouts apply.
            Retrofit nexRetrofitText = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            //Se asigna el mapeo de las interfaces creadas
            IGetPublicIP service = nexRetrofitText.create(IGetPublicIP.class);
            Call<BeanIP> nexReqPublicIP = service.getPublicIP();
            // execute() blocks the calling thread; network and JSON errors surface as exceptions
            // handled in the catch.
            Response response = nexReqPublicIP.execute();

            // isSuccessful() is true for any 200-299 code, so the inner test turns e.g. a 204 into
            // ERROR_MSG "Error HTTP: el servidor respondio 204".
            if(response.isSuccessful()){
                Log.d("HttpSendMail","Response: " + response);
                Log.d("HttpSendMail","Body: " + BeanMapper.toJson(response.body()));
                Log.d("HttpSendMail","URL: "+nexReqPublicIP.request().url().toString());

                if(response.code()==200) {
                    setHttpResponseObject(response.body());

                }else
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            } else
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
        } catch (Exception e) {
            // An exception with a null message gets ERROR_NOMSG and the localized retry text;
            // otherwise the raw exception message is reported with ERROR_MSG.
            if (e.getMessage() == null) {
                beanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                beanGeneric.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, beanGeneric.getResultado());
            } else {
                beanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                beanGeneric.setResultado(e.getMessage());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, e.getMessage());
            }
        }
    }

    /**
     * The "?format=json" path resolves against the base URL, so the GET goes to its root with that
     * query.
     */
    public interface IGetPublicIP {
        @GET("?format=json")
        Call<BeanIP> getPublicIP();
    }
}
