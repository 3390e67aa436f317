/*
 * Posts a BeanUpdatePass to api/cliente/actualizarClave and reads the raw reply itself. The
 * subRespuesta override passes the reply to subRespuestaConCodigoError. Only a 200 reply with a
 * positive result id succeeds; anything else gives ERROR_NOMSG, with a BeanServerError built from
 * the same JSON.
 */
package pe.com.renlerel.http.cliente;

import android.content.Context;

import okhttp3.ResponseBody;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Checks the client's current password (update false) or sets a new one (update true); a refusal
 * carries its codeError in a BeanServerError.
 */
public class HttpActualizarClave extends HttpConexionRetrofit<ResponseBody> {

    /**
     * Held by reference and serialised only when OnConnect calls fnCall.
     */
    private BeanUpdatePass ioBeanUpdatePass;

    public HttpActualizarClave(Context poContext, BeanUpdatePass poBeanUpdatePass, String psMensaje,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, psMensaje, poEnumTipActividad, process);
        ioBeanUpdatePass = poBeanUpdatePass;
    }

    @Override
    protected Call<ResponseBody> fnCall(STLogicRetrofit poService) {
        return poService.actualizarClave(ioBeanUpdatePass);
    }

    /**
     * This override is needed because the base's subRespuesta expects a BeanHTTP body. OnConnect
     * skips logging a ResponseBody, so the stream is still unread here. For example, a 200 reply
     * with idResultado 0 still counts as a refusal.
     */
    @Override
    protected void subRespuesta(Response<ResponseBody> poResponse) throws Exception {
        subRespuestaConCodigoError(poResponse, BeanServerError.class);
    }
}
