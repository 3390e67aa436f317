/*
 * Wraps the read of a client's cards. The constructor keeps the id string, and fnCall passes it to
 * methodPayUGet.
 */
package pe.com.renlerel.http.payu;

import android.content.Context;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;

/**
 * Lists the client's cards; the reply's list holds BeanCardPaymentInfo rows.
 */
public class HttpMethodPayUGet extends HttpConexionRetrofit<BeanGeneric> {

    /**
     * The id is a String here, while HttpInformacionCliente takes an int.
     */
    private String ioIdCliente;

    public HttpMethodPayUGet(Context poContext, String psIdCliente,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process, boolean showProgress) {
        // showProgress is passed on to the base's five-argument constructor, which the card write
        // requests don't use.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process, showProgress);
        ioIdCliente = psIdCliente;
    }

    @Override
    protected Call<BeanGeneric> fnCall(STLogicRetrofit poService) {
        return poService.methodPayUGet(ioIdCliente);
    }
}
