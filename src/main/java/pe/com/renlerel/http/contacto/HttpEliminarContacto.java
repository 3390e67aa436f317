/*
 * Sends one BeanContacto to the server's contactoEliminar call through Retrofit and reports the
 * outcome as a response id and message on the HttpConexion base. OnPreConnect checks for signal.
 * OnConnect makes the blocking call and stores either the server's BeanContactoPanico or a locally
 * built one describing the exception. OnPostConnect reads that stored object back and copies its
 * id and text into the response id and message. The stored response object is the only state
 * OnConnect and OnPostConnect share.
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

public class HttpEliminarContacto extends HttpConexion {
    /**
     * Request body passed unchanged to contactoEliminar; it is held from construction until
     * OnConnect runs.
     */
    private BeanContacto beanContacto;

    public HttpEliminarContacto(Context poContext, BeanContacto beanContacto, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        // Uses the four-argument base constructor, while the listing and informing requests pass
        // an extra false.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        this.ioContext = poContext;
        this.beanContacto = beanContacto;
    }

    @Override
    public void OnConnect() {
        // Created before the try so the catch can fill it; it is left unused when the call returns
        // normally.
        BeanContactoPanico ooResultado = new BeanContactoPanico();
        try {
            String urlBase = Util.fnGetUrlServer(ioContext);
            // A new Retrofit is built on every call, so a changed server URL applies to the next
            // request. Retrofit rejects a base URL that does not end in '/', and that exception
            // lands in the catch as ERROR_MSG.
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit service = mRetrofit.create(STLogicRetrofit.class);
            Response<BeanContactoPanico> response = service.contactoEliminar(this.beanContacto).execute();

            if (response.isSuccessful()) {
                // isSuccessful accepts any 2xx code, so a 204 reaches this else and is reported as
                // 'Error HTTP: el servidor respondio 204' without storing an object.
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
            // An exception with no message gets the generic localized retry text under
            // ERROR_NOMSG; any other exception carries its own message under ERROR_MSG.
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
        if (getHttpResponseObject() != null) {
            BeanContactoPanico ooResultado = (BeanContactoPanico) getHttpResponseObject();
            // Turns the stored numeric idResultado back into an EnumServerResponse so the response
            // id matches the one set on the error paths.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(ooResultado.getIdResultado()), ooResultado.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // With no signal, a toast is shown and false is returned before any Retrofit work is done.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
