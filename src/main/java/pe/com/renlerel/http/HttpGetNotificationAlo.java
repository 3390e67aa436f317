/*
 * Performs the same notification request as HttpGetNotification, but returns the inner
 * BeanNotificationOS directly from the background thread. It builds Retrofit with its default
 * client, so the one-minute timeouts are not applied. It logs the unwrapped reply and passes it to
 * the listener unchanged, without calling setDefaults.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.push.BeanNotification;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetNotificationAlo extends AsyncTask<BeanNotificationOS, BeanNotificationOS, BeanNotificationOS> {
    private OnNotificationListener onNotificationListener;
    private Context context;

    public interface OnNotificationListener {
        void onCallNotification(BeanNotificationOS valueNotificationOS);
    }

    public HttpGetNotificationAlo(Context poContext, OnNotificationListener listener) {
        this.onNotificationListener = listener;
        this.context = poContext;
    }


    @Override
    protected BeanNotificationOS doInBackground(BeanNotificationOS... params) {
        try {
            String URL = Util.fnGetUrlServer(context);
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + URL + "api/notificacion/wmObtenerNotificacionOS");
            // Only params[0] is sent. With no arguments the index throws, is caught, and the task
            // yields null.
            Log.i(this.getClass().getSimpleName(), "REQUEST: " + BeanMapper.toJson(params[0]));
            Retrofit retrofit = new Retrofit.Builder().baseUrl(URL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanNotification> call = service.getNotification(params[0]);
            Response<BeanNotification> response = call.execute();
            // The body is unwrapped here on 200. A null body throws a NullPointerException, which
            // the catch turns into a null result.
            if (response.code() == 200) {
                Log.i(this.getClass().getSimpleName(), "RESPONSE: " + BeanMapper.toJson(response.body().getValueNotificationOS()));
                return response.body().getValueNotificationOS();
            }
            Log.e("Retrofit", "error code " + response.code());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(BeanNotificationOS result) {
        // Every failure path produces null, and then the listener is never called.
        if (result != null) {
            onNotificationListener.onCallNotification(result);
        }
    }
}
