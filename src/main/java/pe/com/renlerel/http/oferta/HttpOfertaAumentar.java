/*
 * Sends a BeanOfertaAumentar, supplied whole by the caller, to the ofertaAumentar endpoint and
 * reports the outcome through the HttpConexion result fields. It follows the same three steps as
 * HttpOfertaAceptar. OnPreConnect checks for signal, OnConnect makes a blocking Retrofit call, and
 * OnPostConnect maps the stored BeanGeneric's idResultado and resultado to a response. Only a 200
 * with a body stores an object; HTTP errors, empty bodies and exceptions set an error message
 * directly.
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
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.oferta.BeanOfertaAumentar;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpOfertaAumentar extends HttpConexion {

    /**
     * The request body as the caller built it; this class neither checks nor changes it before
     * sending.
     */
    private BeanOfertaAumentar beanOfertaAumentar;

    public HttpOfertaAumentar(Context poContext, BeanOfertaAumentar beanOfertaAumentar, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int pnIdActivity) {
        // Unlike HttpOfertaAceptar, this passes an extra false to the base constructor along with
        // the same "Emparejando" label.
        super(poContext, "Emparejando", poEnumTipActividad, pnIdActivity,false);
        this.beanOfertaAumentar = beanOfertaAumentar;
    }

    @Override
    public boolean OnPreConnect() {
        if(!SDPhone.fnVerSignal(ioContext)){
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        else{
            return true;
        }
    }

    @Override
    public void OnConnect() {
        try{
            String lsUrlWS = Util.fnGetUrlServer(SieMultiDexApplication.getContext());
            Retrofit oRetrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlWS)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = oRetrofit.create(STLogicRetrofit.class);

            // The caller's bean is serialized as is by the Gson converter factory.
            Call<BeanGeneric> request = service.ofertaAumentar(beanOfertaAumentar);
            Response<BeanGeneric> response = request.execute();
            BeanGeneric httpResponse;
            if (response.isSuccessful()) {
                Log.i(getClass().getSimpleName(), "HttpOfertaAumentar.code:[ "+response.code()+"]");
                // Any other 2xx code, such as 201, falls to the else branch and is reported as
                // "Error HTTP" with that code.
                if (response.code() == 200) {
                    httpResponse = response.body();
                    // There is no setDefaults call here, unlike the accept request; a null body
                    // ends with the retry message and nothing stored.
                    if (httpResponse == null) {
                        subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                                ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                        return;
                    }
                    // Filling in a missing message keeps OnPostConnect from reporting a null text.
                    if (httpResponse.getResultado() == null) {
                        httpResponse.setResultado("Ocurrio un error");
                    }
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
            BeanGeneric oBeanGeneric = new BeanGeneric();
            // A message-less exception becomes ERROR_NOMSG with the localized retry string;
            // otherwise ERROR_MSG carries the exception's text.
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
        // Stays null unless OnConnect reached setHttpResponseObject, so the error paths keep the
        // message they already set.
        if (getHttpResponseObject() != null) {
            BeanGeneric httpResponse = (BeanGeneric) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(httpResponse.getIdResultado()), httpResponse.getResultado());
        }
    }
}
