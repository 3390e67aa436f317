/*
 * Wraps one update of a stored card. The constructor keeps the BeanCardPaymentInfo, and fnCall
 * passes it to methodPayUUpdate, whose reply is read as a BeanGeneric.
 */
package pe.com.renlerel.http.payu;

import android.content.Context;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;

/**
 * Updates the DNI of a card of the client (idCliente, idToken, dni).
 */
public class HttpMethodPayUUpdate extends HttpConexionRetrofit<BeanGeneric> {

    /**
     * The delete and post requests take the same type, so one card bean built by the caller fits
     * all three.
     */
    private BeanCardPaymentInfo ioBeanCardPaymentInfo;

    public HttpMethodPayUUpdate(Context poContext, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process,
                 BeanCardPaymentInfo poBeanCardPaymentInfo) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioBeanCardPaymentInfo = poBeanCardPaymentInfo;
    }

    @Override
    protected Call<BeanGeneric> fnCall(STLogicRetrofit poService) {
        return poService.methodPayUUpdate(ioBeanCardPaymentInfo);
    }
}
