/*
 * Asks the server, off the main thread, for the status of service idServicio and hands the result
 * to the listener on the main thread. Each run of doInBackground builds a Retrofit client for the
 * address from Util, sends the request synchronously and keeps the body only on HTTP 200.
 * onPostExecute then passes whatever came back, possibly null, to the listener.
 */
package pe.com.renlerel.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.bean.BeanStatusService;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.listener.OnAsyncUltimaPosConductorV3;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Polls the state of a trip in progress: the driver's last position, the service and its state.
 * The listener always gets the reply, or null when there was no signal or no 200 reply.
 */
public class AsyncHttpUltimaPosConductorV3 extends AsyncTask<Void, Void, BeanStatusService> {

    private Context ioContext;
    private int idServicio;
    private OnAsyncUltimaPosConductorV3 listener;

    public AsyncHttpUltimaPosConductorV3(Context poContext, int idServicio, OnAsyncUltimaPosConductorV3 listener) {
        this.ioContext = poContext;
        this.idServicio = idServicio;
        this.listener = listener;
    }

    @Override
    protected BeanStatusService doInBackground(Void... poVoid) {
        try {
            // With no signal no request is sent and the method falls through to return null.
            if (SDPhone.fnVerSignal(ioContext)) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Util.fnGetUrlServer(ioContext))
                        .addConverterFactory(SDGsonConverterFactory.create())
                        .build();
                Call<BeanStatusService> call = retrofit.create(STLogicRetrofit.class).ultimaPosConductorV3(idServicio);
                Log.i(getClass().getSimpleName(), "URL: " + call.request().url().toString());
                Response<BeanStatusService> response = call.execute();
                // Only an exact 200 counts. Other codes, e.g. 204 or 500, are logged and end as
                // null.
                if (response.code() == 200) {
                    Log.i(getClass().getSimpleName(), "response:[" + BeanMapper.toJson(response.body()) + "]");
                    return response.body();
                }
                Log.e(getClass().getSimpleName(), "ErrorCode:[ " + response.code() + "]");
            }
        } catch (Exception e) {
            // Any failure, whether network or parsing, is logged here and turns into a null result
            // instead of reaching the listener as an exception.
            Log.e("Retrofit", "error exception" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(BeanStatusService beanStatusService) {
        // Runs on the main thread, and the listener must be ready for null.
        listener.onAsyncUltimaPosConductor(beanStatusService);
    }
}
