/*
 * Asks the SMS service to send a phone-verification message for a BeanVerificacionTelefono and
 * reports the outcome through a bean of the same type. OnConnect stores either the bean the server
 * returns or, when the call throws, a bean built locally with an error id and text. OnPostConnect
 * then copies that bean's id and text into the response status. An unsuccessful HTTP status skips
 * the bean and sets ERROR_MSG directly.
 */
package pe.com.renlerel.http;

import android.content.Context;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpEnviarSMS extends HttpConexion {

    private BeanVerificacionTelefono poBeanVerificacionTelefono;
    private String urlSMS;

    public HttpEnviarSMS(Context context, BeanVerificacionTelefono poBeanVerificacionTelefono, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int idCodigoHttpWS, String urlSMS) {
        super(context, context.getString(R.string.ws_msg_conectando), poEnumTipActividad, idCodigoHttpWS);
        this.ioContext = context;
        this.poBeanVerificacionTelefono = poBeanVerificacionTelefono;
        this.urlSMS = urlSMS;
    }

    @Override
    public void OnConnect() {
        // Created before the try so that the catch can fill it when there is no bean from the
        // server.
        BeanVerificacionTelefono res_bean    = new BeanVerificacionTelefono();
        try {
            // Starts from the SERVER entry of the app properties and appends the SMS path, with
            // urlSMS as the last segment. The trailing '/' keeps the result valid as a Retrofit
            // base URL.
            String S_URL_SERVER = Util.fnGetUrlServer(ioContext, Enums.ParamProperties.SERVER);
            S_URL_SERVER += "ServicioSMS/api/mensaje/"+urlSMS+"/";

            Retrofit retro = new Retrofit.Builder()
                    .baseUrl(S_URL_SERVER)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            Call<BeanVerificacionTelefono> trans = retro.create(STLogicRetrofit.class).getEnviarSMS(poBeanVerificacionTelefono);
            Response<BeanVerificacionTelefono> respuesta = trans.execute();

            if (respuesta.isSuccessful()) {
                if (respuesta.isSuccessful()) {
                    setHttpResponseObject(respuesta.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+respuesta.errorBody());
                }
            }else {
                // The response object stays null on this path, so OnPostConnect leaves this
                // message in place.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG , "Error HTTP: el servidor respondio "+respuesta.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception without a message gets ERROR_NOMSG and a generic retry text from the
            // resources; otherwise the exception text is shown with ERROR_MSG.
            if (e.getMessage()==null) {
                res_bean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                res_bean.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }else {
                res_bean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                res_bean.setResultado(e.getMessage());
            }
            // The error bean is reported through OnPostConnect
            setHttpResponseObject(res_bean);
        }
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanVerificacionTelefono beanVerificacionTelefono = (BeanVerificacionTelefono) getHttpResponseObject();
            // EnumServerResponse.get maps the id stored in the bean to the status enum, both for a
            // server reply and for the error bean built in the catch.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(beanVerificacionTelefono.getIdResultado()), beanVerificacionTelefono.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            // Without signal only a toast is shown; unlike the sibling classes, no response status
            // or message is set before false is returned.
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }

        return true;
    }
}
