/*
 * Checks the state of an offer on the server off the UI thread and hands the answer to a listener.
 * doInBackground verifies signal, builds a Retrofit client on the configured URL, and calls
 * ofertaVerifica with the id string. It returns the body only for a 200 or 201. onPostExecute
 * passes a non-null result to subValidarEstadoServicio_ex1. No signal, other status codes, an
 * empty body and exceptions all end as null, and the listener is not told about them.
 */
package pe.com.renlerel.http.oferta;

import android.os.AsyncTask;
import android.util.Log;

import pe.com.sielibsdroid.SieMultiDexApplication;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.listener.OnAsyncVerificarServicioOferta;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpOfertaConsultar extends AsyncTask<Void, BeanOfertaConsultarResponse, BeanOfertaConsultarResponse> {

    private String idServicio;
    /**
     * Receives the result from onPostExecute; as a plain field it is held for as long as the task
     * is.
     */
    private OnAsyncVerificarServicioOferta onAsyncVerifyService;

    public HttpOfertaConsultar(OnAsyncVerificarServicioOferta onAsyncVerifyService,
                               String idServicio){
        this.idServicio = idServicio;
        this.onAsyncVerifyService = onAsyncVerifyService;
    }

    @Override
    protected BeanOfertaConsultarResponse doInBackground(Void... voids) {
        try {
            // Without signal the block is skipped and the method falls through to return null, so
            // no request is made.
            if (SDPhone.fnVerSignal(SieMultiDexApplication.getContext())) {
                BeanOfertaConsultarResponse oBeanConsultarOfertaResp = null;

                String lsUrlWS = Util.fnGetUrlServer(SieMultiDexApplication.getContext());
                Retrofit oRetrofit = new Retrofit.Builder()
                        .baseUrl(lsUrlWS)
                        .addConverterFactory(SDGsonConverterFactory.create())
                        .build();

                STLogicRetrofit oStLogicConsultar = oRetrofit.create(STLogicRetrofit.class);

                Call<BeanOfertaConsultarResponse> oCalConsultarOferta = oStLogicConsultar.ofertaVerifica(idServicio);

                Response<BeanOfertaConsultarResponse> oReResConsultarOferta = oCalConsultarOferta.execute();


                if (oReResConsultarOferta.isSuccessful()) {
                    Log.i(getClass().getSimpleName(), "nexReqConsultarOferta.code:[ " + oReResConsultarOferta.code() + "]");
                    // Both 200 and 201 return the body as is, which can itself be null.
                    if (oReResConsultarOferta.code() == 200 ||
                            oReResConsultarOferta.code() == 201) {
                        oBeanConsultarOfertaResp = oReResConsultarOferta.body();
                        Log.i(getClass().getSimpleName(), "nexReqConsultarOferta.response:[" + BeanMapper.toJson(oBeanConsultarOfertaResp) + "]");
                        return oBeanConsultarOfertaResp;
                    } else {
                        // Other 2xx codes, for example 204, are only logged and end as null.
                        Log.i(getClass().getSimpleName(), "nexReqConsultarOferta.ErrorCode:[ " + oReResConsultarOferta.code() + "]");
                    }
                }
                else {
                    Log.e(getClass().getSimpleName(), "nexReqConsultarOferta.Error");
                    Log.e(getClass().getSimpleName(), "nexReqConsultarOferta.code:[ " + oReResConsultarOferta.code() + "]");
                }
            }
        }
        catch (Exception e) {
            // Failures are only logged; the method then returns null, so no callback follows.
            Log.e("Retrofit", "error exception" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Adds nothing to the default AsyncTask behaviour.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected void onPostExecute(BeanOfertaConsultarResponse beanGenericResponse) {
        // A null result, from any failure path or an empty 200/201 body, skips the listener
        // entirely.
        if(beanGenericResponse != null) {
            onAsyncVerifyService.subValidarEstadoServicio_ex1(beanGenericResponse);
        }
    }

}
