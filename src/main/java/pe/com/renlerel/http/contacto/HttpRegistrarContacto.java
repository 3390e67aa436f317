/*
 * Sends a BeanContacto to the server's contactoRegistrar call and turns the reply into a response
 * id and message on the HttpConexion base. OnPreConnect refuses to proceed without signal.
 * OnConnect performs the blocking call and stores either the server's BeanContactoPanico or a
 * BeanContactoPanico built from the exception. OnPostConnect reads the stored bean back and copies
 * its idResultado and resultado into the response id and message.
 */
package pe.com.renlerel.http.contacto;

import android.content.Context;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRegistrarContacto extends HttpConexion {
    /**
     * Contact sent to contactoRegistrar; the request type differs from the BeanContactoPanico the
     * server returns.
     */
    private BeanContacto beanContacto;

    public HttpRegistrarContacto(Context poContext, BeanContacto beanContacto, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        // Four-argument base constructor, the same form the delete request uses.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        this.ioContext = poContext;
        this.beanContacto = beanContacto;
    }

    @Override
    public void OnConnect() {
        // Filled only when an exception is caught, so it can be stored in place of a server reply.
        BeanContactoPanico ooResultado = new BeanContactoPanico();
        try {
            String urlBase = Util.fnGetUrlServer(ioContext);
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit service = mRetrofit.create(STLogicRetrofit.class);
            // A blocking call; an IOException or a body Gson cannot convert is thrown here and
            // handled by the catch below.
            Response<BeanContactoPanico> response = service.contactoRegistrar(this.beanContacto).execute();

            // A 2xx other than 200, such as 201, and a non-2xx, such as 400, both set ERROR_MSG
            // with 'Error HTTP: el servidor respondio' followed by the code, and store no bean.
            if (response.isSuccessful()) {
                if (response.code() == 200) {
                    setHttpResponseObject(response.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            }else{
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing exception message falls back to ERROR_NOMSG and the localized retry text;
            // otherwise the message is kept under ERROR_MSG.
            if(e.getMessage() == null){
                ooResultado.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                ooResultado.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }else{
                ooResultado.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                ooResultado.setResultado(e.getMessage());
            }
            // Storing the error bean lets OnPostConnect report the failure through the same path
            // as a server reply.
            setHttpResponseObject(ooResultado);

        }
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            // The cast expects the BeanContactoPanico that OnConnect stored, whether parsed or
            // built in the catch.
            BeanContactoPanico ooResultado = (BeanContactoPanico) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(ooResultado.getIdResultado()), ooResultado.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // With no signal, a toast is shown and false is returned, so no request is built.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
