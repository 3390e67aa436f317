/*
 * Wraps the read of a client's promotions. The constructor keeps the id, fnCall passes it to
 * obtenerPromocion, and subRespuesta sets the result itself without calling the base handling.
 */
package pe.com.renlerel.http.promocion;

import android.content.Context;

import java.util.ArrayList;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the client's promotions. The reply is a plain JSON array: status 200 is OK_NOMSG with the
 * list as the response object, any other status ERROR_NOMSG.
 */
public class HttpObtenerPromocion extends HttpConexionRetrofit<ArrayList<BeanPromocion>> {

    /**
     * The id is sent as it is: 0 or a negative id is not checked here.
     */
    private int ioIdCliente;

    public HttpObtenerPromocion(Context poContext, int piIdCliente,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioIdCliente = piIdCliente;
    }

    @Override
    protected Call<ArrayList<BeanPromocion>> fnCall(STLogicRetrofit poService) {
        return poService.obtenerPromocion(ioIdCliente);
    }

    @Override
    protected void subRespuesta(Response<ArrayList<BeanPromocion>> poResponse) {
        if (poResponse.code() == 200) {
            // A 200 with a null body stores null as the response object and is still marked
            // OK_NOMSG.
            setHttpResponseObject(poResponse.body());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
        } else {
            // The message carries the status: a 404, for example, gives "Error code:404". The
            // error body is not read.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error code:" + poResponse.code());
        }
    }
}
