/*
 * Sends a BeanContactoPanico to the server's contactoListar call and exposes the reply through the
 * HttpConexion response object, id and message. The same bean type serves as both request and
 * reply. OnPreConnect stops when there is no signal. OnConnect stores the parsed body, or an error
 * bean built from the exception. OnPostConnect copies the stored bean's id and text into the
 * response id and message, so callers can still reach the full reply through the response object.
 */
package pe.com.renlerel.http.contacto;

import android.content.Context;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpListarContacto extends HttpConexion {
    /**
     * Request bean passed to contactoListar; the reply is a different instance that Gson builds.
     */
    private BeanContactoPanico beanContacto;

    public HttpListarContacto(Context poContext, BeanContactoPanico beanContacto, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        // Passes the extra false argument to the base constructor, as HttpInformarBase does.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process, false);
        this.ioContext = poContext;
        this.beanContacto = beanContacto;
    }

    @Override
    public void OnConnect() {
        BeanContactoPanico ooResultado = new BeanContactoPanico();
        try {
            // The server URL is read and a new Retrofit is built on every call, so a URL change
            // takes effect on the next listing.
            String urlBase = Util.fnGetUrlServer(ioContext);
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit service = mRetrofit.create(STLogicRetrofit.class);
            Response<BeanContactoPanico> response = service.contactoListar(this.beanContacto).execute();

            if (response.isSuccessful()) {
                // Only an exact 200 stores the body. Any other code skips setHttpResponseObject
                // and sets ERROR_MSG directly; for example, a 404 gives 'Error HTTP: el servidor
                // respondio 404'.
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
            // A messageless exception maps to ERROR_NOMSG with the localized retry text; otherwise
            // ERROR_MSG carries the exception's message.
            if(e.getMessage() == null){
                ooResultado.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                ooResultado.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }else{
                ooResultado.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                ooResultado.setResultado(e.getMessage());
            }
            setHttpResponseObject(ooResultado);
        }
    }

    @Override
    public void OnPostConnect() {
        // The null check skips the copy when no object was stored.
        if (getHttpResponseObject() != null) {
            BeanContactoPanico ooResultado = (BeanContactoPanico) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(ooResultado.getIdResultado()), ooResultado.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // With no signal, a toast is shown and false is returned.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
