/*
 * Wraps a promotion activation. The constructor keeps the BeanPromocionSend, fnCall sends it to
 * registrarPromocion, and subRespuesta hands every reply to subRespuestaConCodigoError.
 */
package pe.com.renlerel.http.promocion;

import android.content.Context;

import okhttp3.ResponseBody;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.bean.promocion.BeanServerError;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activates a promotion code for the client; a refusal carries its codeError in a BeanServerError.
 */
public class HttpRegistrarPromocion extends HttpConexionRetrofit<ResponseBody> {

    private BeanPromocionSend ioBeanPromocionSend;

    public HttpRegistrarPromocion(Context poContext, BeanPromocionSend poBeanPromocionSend,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioBeanPromocionSend = poBeanPromocionSend;
    }

    /**
     * The Call is typed with okhttp's ResponseBody, so Retrofit leaves the body as raw bytes and
     * no bean is built from it at this point.
     */
    @Override
    protected Call<ResponseBody> fnCall(STLogicRetrofit poService) {
        return poService.registrarPromocion(ioBeanPromocionSend);
    }

    @Override
    protected void subRespuesta(Response<ResponseBody> poResponse) throws Exception {
        // BeanServerError.class tells the helper which type to read from the reply, and no status
        // is handled here before it.
        subRespuestaConCodigoError(poResponse, BeanServerError.class);
    }
}
