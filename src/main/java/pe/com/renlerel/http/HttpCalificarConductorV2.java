/*
 * Posts a BeanServicioCalifRef to the service path logged as
 * api/service/wmCalificarConductor_refactor through Retrofit's getCalificarConductorV2, as one
 * HttpConexion request. OnPreConnect checks device signal. OnConnect stores either the decoded
 * BeanServicio or a locally built error BeanServicio with setHttpResponseObject. OnPostConnect
 * reads it back and converts its idResultado and resultado into the final status and message. The
 * context and the request bean from the constructor are the only shared state.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanServicioCalifRef;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpCalificarConductorV2 extends HttpConexion{
    private Context     ioContext;
    private BeanServicioCalifRef poBeanServCalifRef;

    //region Methods Constructor's

    public HttpCalificarConductorV2(Context poContext, BeanServicioCalifRef poBeanServCalifRef, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int processId) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, processId);
        this.ioContext = poContext;
        this.poBeanServCalifRef = poBeanServCalifRef;
    }

    //endregion



    @Override
    public void OnConnect() {
        BeanServicio response = new BeanServicio();
        try {
            String urlRaiz = Util.fnGetUrlServer(ioContext);
            // The trailing '/' is needed because Retrofit rejects a base URL that does not end in
            // one.
            urlRaiz = urlRaiz +"/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlRaiz)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit rest = retrofit.create(STLogicRetrofit.class);
            Call<BeanServicio> calificarCond = rest.getCalificarConductorV2(this.poBeanServCalifRef);

            Log.i(this.getClass().getSimpleName(),"URL:[" + urlRaiz + "api/service/wmCalificarConductor_refactor]");
            Log.i(this.getClass().getSimpleName(), BeanMapper.toJson(this.poBeanServCalifRef));

            // This is a synchronous call, so the calling thread waits here for the reply or an
            // exception.
            Response<BeanServicio> responseCall = calificarCond.execute();
            // For a non-2xx reply, no response object is stored and ERROR_MSG is set with the
            // code, for example 'Error HTTP: el servidor respondio 404'. OnPostConnect then finds
            // null and leaves that message in place.
            if(responseCall.isSuccessful()){
                setHttpResponseObject(responseCall.body());
            } else
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + responseCall.code());
        } catch (Exception e) {
            // A null exception message selects ERROR_NOMSG with the generic retry string. Any
            // other message is passed through under ERROR_MSG.
            if (e.getMessage() == null) {
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                response.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                response.setResultado(e.getMessage().toString());
            }
            // Hand the error result to OnPostConnect
            setHttpResponseObject(response);
        }
    }



    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanServicio response = (BeanServicio) getHttpResponseObject();
            // The enum is looked up from the stored numeric id, so server replies and locally
            // built errors take the same path.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(response.getIdResultado()), response.getResultado());
        }
    }
    @Override
    public boolean OnPreConnect() {
        // Returns false after showing the out-of-coverage toast; returns true when there is
        // signal.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(this.ioContext, this.ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
