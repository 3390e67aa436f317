/*
 * Runs one status query as an AsyncTask. doInBackground posts the BeanGeneric given to the
 * constructor through STLogicRetrofit.consultarEstado and returns the decoded BeanGeneric.
 * onPostExecute passes any non-null result to the OnAsyncVerifyService listener's
 * subValidarEstadoServicio_ex1. No signal, a non-2xx reply, a 2xx code other than 200 or 201, and
 * any exception all return null. In those cases the listener is not called and the outcome is only
 * logged.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.listener.OnAsyncVerifyService;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpConsultarEstado extends AsyncTask<Void, BeanGeneric, BeanGeneric> {

    private Context ioContext;
    private BeanGeneric ioBeanGeneric;
    private OnAsyncVerifyService onAsyncVerifyService;

    public HttpConsultarEstado(Context poContext, OnAsyncVerifyService onAsyncVerifyService, BeanGeneric poBeanGeneric) {
        this.ioContext = poContext;
        this.ioBeanGeneric = poBeanGeneric;
        this.onAsyncVerifyService = onAsyncVerifyService;
    }

    @Override
    protected BeanGeneric doInBackground(Void... poVoid) {
        try {
            // With no signal, the request is skipped and execution falls through to return null,
            // with nothing logged.
            if (SDPhone.fnVerSignal(ioContext)) {
                String urlRaiz  = Util.fnGetUrlServer(ioContext);
                // The server URL is used as the base URL exactly as Util.fnGetUrlServer returns
                // it.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(urlRaiz)
                        .addConverterFactory(SDGsonConverterFactory.create())
                        .build();
                STLogicRetrofit postService = retrofit.create(STLogicRetrofit.class);
                Log.i(this.getClass().getSimpleName(), "nexReqConsultarEstado.beanGeneric:[" + BeanMapper.toJson(this.ioBeanGeneric) + "]");
                Call<BeanGeneric> nexReqConsultarEstado = postService.consultarEstado(this.ioBeanGeneric);
                Response<BeanGeneric> nexResConsultarEstado = nexReqConsultarEstado.execute();
                if (nexResConsultarEstado.isSuccessful()) {
                    Log.i(this.getClass().getSimpleName(), "nexReqConsultarEstado.code:[ " + nexResConsultarEstado.code() + "]");
                    // isSuccessful already means 200 to 299, so this narrower check routes, for
                    // example, a 202 or 204 to the ErrorCode log and a null result.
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
            // Any exception, such as an IOException from execute() or a conversion failure, is
            // logged and swallowed, so the task still completes with null.
            Log.e( "Retrofit", "error exception" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(BeanGeneric beanGenericResponse) {
        // onPostExecute runs on the main thread after doInBackground. A null result is dropped
        // without notifying the listener.
        if (beanGenericResponse != null) {
            onAsyncVerifyService.subValidarEstadoServicio_ex1(beanGenericResponse);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
