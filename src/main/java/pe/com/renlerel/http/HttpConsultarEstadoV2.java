/*
 * Queries a status as an AsyncTask by posting the given BeanGeneric through
 * STLogicRetrofit.consultarEstadoDespachador. The decoded BeanGeneric is returned from
 * doInBackground and passed in onPostExecute to the nested IHttpConsultarEstadoV2 callback. Each
 * failure path returns null and only logs: no signal, a non-2xx reply, a 2xx code other than 200
 * or 201, or an exception. In those cases the callback is never invoked. The context, request bean
 * and callback from the constructor are the task's only state.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpConsultarEstadoV2 extends AsyncTask<Void, BeanGeneric, BeanGeneric> {

    private Context ioContext;
    private IHttpConsultarEstadoV2 iHttpConsultarEstadoV2;
    private BeanGeneric ioBeanGeneric;

    public HttpConsultarEstadoV2(Context poContext, BeanGeneric poBeanGeneric, IHttpConsultarEstadoV2 iHttpConsultarEstadoV2) {
        this.ioContext = poContext;
        this.ioBeanGeneric = poBeanGeneric;
        this.iHttpConsultarEstadoV2 = iHttpConsultarEstadoV2;
    }

    @Override
    protected BeanGeneric doInBackground(Void... poVoid) {
        try {
            // Without signal, nothing is sent and the method returns null silently.
            if (SDPhone.fnVerSignal(ioContext)) {
                String urlRaiz = Util.fnGetUrlServer(ioContext);
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(urlRaiz)
                        .addConverterFactory(SDGsonConverterFactory.create())
                        .build();
                STLogicRetrofit postService = retrofit.create(STLogicRetrofit.class);
                Log.i(this.getClass().getSimpleName(), "nexReqConsultarEstado.beanGeneric:[" + BeanMapper.toJson(this.ioBeanGeneric) + "]");
                Call<BeanGeneric> nexReqConsultarEstado = postService.consultarEstadoDespachador(this.ioBeanGeneric);
                // request() builds the OkHttp request without sending it, so the full resolved URL
                // can be logged before execute() runs.
                Log.i(this.getClass().getSimpleName(), "URL: " + nexReqConsultarEstado.request().url().toString());
                Response<BeanGeneric> nexResConsultarEstado = nexReqConsultarEstado.execute();
                if (nexResConsultarEstado.isSuccessful()) {
                    Log.i(this.getClass().getSimpleName(), "nexReqConsultarEstado.code:[ " + nexResConsultarEstado.code() + "]");
                    // For example, a 202 passes isSuccessful but is logged as ErrorCode and yields
                    // null, so the callback is not reached.
                    if (nexResConsultarEstado.code() == 200 || nexResConsultarEstado.code() == 201) {
                        BeanGeneric nexBeanResConsulEstado = nexResConsultarEstado.body();
                        Log.i(this.getClass().getSimpleName(), "nexReqConsultarEstado.response:[" + BeanMapper.toJson(nexBeanResConsulEstado) + "]");
                        return nexBeanResConsulEstado;
                    } else {
                        Log.i(this.getClass().getSimpleName(), "nexReqConsultarEstado.ErrorCode:[ " + nexResConsultarEstado.code() + "]");
                    }
                } else {
                    Log.e(this.getClass().getSimpleName(), "nexReqConsultarEstado.Error");
                    Log.e(this.getClass().getSimpleName(), "nexReqConsultarEstado.code:[ " + nexResConsultarEstado.code() + "]");
                }
            }
        } catch (Exception e) {
            // Exceptions from the request or from decoding are logged and swallowed; the task
            // finishes with null.
            Log.e("Retrofit", "error exception" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(BeanGeneric beanGenericResponse) {
        // This runs on the main thread. Only a non-null body reaches the callback.
        if (beanGenericResponse != null) {
            iHttpConsultarEstadoV2.responseCerrarServicioDesplazamiento(beanGenericResponse);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    //region Interface's
    public interface IHttpConsultarEstadoV2{
        /**
         * The only method of the nested interface. It is called once per task, on the main thread,
         * and only with a non-null response body.
         */
        void responseCerrarServicioDesplazamiento(BeanGeneric poBeanGeneric);
    }
    //endregion
}
