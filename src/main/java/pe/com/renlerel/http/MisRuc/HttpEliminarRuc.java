/*
 * Sends one POST to api/misruc/eliminarRuc through HttpConexionRetrofit. The constructor keeps the
 * BeanFactura, OnConnect asks fnCall for the call, and the base's subRespuesta reads the result id
 * and message from the BeanMisRuc reply.
 */
package pe.com.renlerel.http.MisRuc;

import android.content.Context;

import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.http.HttpConexionRetrofit;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;

/**
 * Removes one invoice RUC; the reply is the client's refreshed list.
 */
public class HttpEliminarRuc extends HttpConexionRetrofit<BeanMisRuc> {

    /**
     * Held by reference and serialised only when OnConnect calls fnCall, so any edits made to it
     * before then are sent.
     */
    private BeanFactura ioBeanFactura;

    public HttpEliminarRuc(Context poContext, BeanFactura poBeanFactura,
                 ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        // The progress text comes from the ws_msg_conectando resource, so poContext must be
        // non-null at construction.
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, process);
        ioBeanFactura = poBeanFactura;
    }

    @Override
    protected Call<BeanMisRuc> fnCall(STLogicRetrofit poService) {
        return poService.eliminarRuc(ioBeanFactura);
    }
}
