/*
 * Sends one POST to api/misruc/listarRuc through HttpConexionRetrofit. The BeanMisRuc given to the
 * constructor is both the request body and the type of the reply, whose result id and message the
 * base's subRespuesta reads.
 */
package pe.com.renlerel.http.MisRuc;

import android.content.Context;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;

/**
 * Lists the client's invoice RUCs (lstRucFactura of the reply).
 */
public class HttpListarRuc extends HttpConexionRetrofit<BeanMisRuc> {

    /**
     * Held by reference until OnConnect calls fnCall, so the request sends the bean's contents as
     * they are at that moment.
     */
    private BeanMisRuc ioBeanMisRuc;

    public HttpListarRuc(Context poContext, BeanMisRuc poBeanMisRuc,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        // The constructor reads a string resource, so poContext must be non-null here.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioBeanMisRuc = poBeanMisRuc;
    }

    @Override
    protected Call<BeanMisRuc> fnCall(STLogicRetrofit poService) {
        return poService.listarRuc(ioBeanMisRuc);
    }
}
