/*
 * Asks the server to accept an offer by sending a BeanOferta whose idOfertaDetalle holds the id
 * given to the constructor. OnPreConnect shows a toast and returns false when the device reports
 * no signal. OnConnect builds a Retrofit client on the configured server URL and runs the call
 * synchronously. OnPostConnect turns the stored response bean into a result id and message.
 * OnConnect and OnPostConnect share state through setHttpResponseObject: only a 200 with a body
 * stores an object, while every failure path sets an error message directly.
 */
package pe.com.renlerel.http.oferta;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.SieMultiDexApplication;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.oferta.BeanOferta;
import pe.com.renlerel.bean.oferta.BeanOfertaAceptaResponse;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpOfertaAceptar extends HttpConexion {
    /**
     * Sent as idOfertaDetalle of the request bean, not under a field of its own name.
     */
    private int idServicio;

    public HttpOfertaAceptar(Context poContext,int idServicio, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int pnIdActivity) {
        super(poContext, "Emparejando", poEnumTipActividad, pnIdActivity);
        this.idServicio = idServicio;
    }

    @Override
    public boolean OnPreConnect() {
        if(!SDPhone.fnVerSignal(ioContext)){
            SDToast.showToastCustom(ioContext,ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        else{
            return true;
        }
    }

    @Override
    public void OnConnect() {
        try{
            // The base URL comes from the application context rather than ioContext, so it does
            // not depend on the calling screen.
            String lsUrlWS = Util.fnGetUrlServer(SieMultiDexApplication.getContext());
            Retrofit oRetrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlWS)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = oRetrofit.create(STLogicRetrofit.class);

            BeanOferta ofertaAceptar = new BeanOferta();
            ofertaAceptar.setIdOfertaDetalle(idServicio);

            Call<BeanOfertaAceptaResponse> request = service.ofertaAcepta(ofertaAceptar);
            // execute() blocks the calling thread until the server answers or throws; network and
            // conversion failures land in the catch below.
            Response<BeanOfertaAceptaResponse> response = request.execute();
            BeanOfertaAceptaResponse httpResponse;
            if (response.isSuccessful()) {
                Log.i(getClass().getSimpleName(), "HttpOfertaAceptar.code:[ "+response.code()+"]");
                // isSuccessful accepts any 2xx, so a 201 or 204 passes the outer check but is
                // still reported as an HTTP error by the else branch here.
                if (response.code() == 200) {

                    httpResponse = response.body();
                    // A 200 with an empty body gives null here; it is reported with the localized
                    // retry message, and the method returns before anything is stored.
                    if (httpResponse != null) {
                        httpResponse.setDefaults();
                    } else {
                        subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                                ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    // A missing result text is replaced so that OnPostConnect never reports a null
                    // message.
                    if (httpResponse.getResultado() == null) {
                        httpResponse.setResultado("Ocurrio un error");
                    }
                    httpResponse.setDefaults();
                    // Storing the bean is what lets OnPostConnect report its idResultado and
                    // resultado; none of the error branches reach this line.
                    setHttpResponseObject(httpResponse);
                }
                else{
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                            "Error HTTP: el servidor respondio " + response.code());
                }
            }
            else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                        "Error HTTP: el servidor respondio " + response.code());
            }

        }
        catch(Exception e){
            BeanOfertaAceptaResponse oBeanGeneric = new BeanOfertaAceptaResponse();
            // An exception without a message maps to ERROR_NOMSG with the localized retry text;
            // any other maps to ERROR_MSG carrying the exception's own message.
            if(e.getMessage() == null) {
                oBeanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                oBeanGeneric.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }else {
                oBeanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                oBeanGeneric.setResultado(e.getMessage().toString());
            }
            // Exceptions report the result id and text built in the bean above.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(oBeanGeneric.getIdResultado()),
                    oBeanGeneric.getResultado());
        }
    }

    @Override
    public void OnPostConnect() {
        // Non-null only when OnConnect stored a 200 body, so messages already set by the error
        // paths are not overwritten; the server's idResultado is mapped back to an
        // EnumServerResponse through get.
        if (getHttpResponseObject() != null) {
            BeanOfertaAceptaResponse httpResponse = (BeanOfertaAceptaResponse) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(httpResponse.getIdResultado()), httpResponse.getResultado());
        }
    }
}
