/*
 * Wraps a passenger search. The constructor keeps the filter bean, fnCall sends it to
 * listarPasajeros, and subRespuesta reads the reply, replacing the base handling for status 200
 * only.
 */
package pe.com.renlerel.http.pasajero;

import android.content.Context;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the company's passengers whose name matches apellidoNombre (listaPasajero of the reply). The
 * reply has no result id: status 200 is OK_NOMSG.
 */
public class HttpListarPasajeros extends HttpConexionRetrofit<BeanPasajero> {

    private BeanPasajero ioBeanPasajero;

    public HttpListarPasajeros(Context poContext, BeanPasajero poBeanPasajero,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioBeanPasajero = poBeanPasajero;
    }

    @Override
    protected Call<BeanPasajero> fnCall(STLogicRetrofit poService) {
        return poService.listarPasajeros(ioBeanPasajero);
    }

    @Override
    protected void subRespuesta(Response<BeanPasajero> poResponse) throws Exception {
        // For 200 the body becomes the response object even when it is null, and the message is
        // left empty. Every other status, such as 404 or 500, goes to the base handling unchanged.
        if (poResponse.code() == 200) {
            setHttpResponseObject(poResponse.body());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
        } else {
            super.subRespuesta(poResponse);
        }
    }
}
