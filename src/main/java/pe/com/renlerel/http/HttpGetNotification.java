/*
 * Requests, on an AsyncTask background thread, the notification for a given BeanNotificationOS and
 * hands it to a listener. doInBackground posts the first parameter through STLogicRetrofit with
 * one-minute connect and read timeouts. It returns the whole BeanNotification on status 200 and
 * null otherwise. onPostExecute runs on the UI thread with that result, unwraps the inner
 * BeanNotificationOS, applies its defaults and passes it to OnNotificationListener.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.push.BeanNotification;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetNotification extends AsyncTask<BeanNotificationOS, BeanNotification, BeanNotification> {
    private OnNotificationListener onNotificationListener;
    private Context context;

    /**
     * Called only when both the reply and its inner value are non-null.
     */
    public interface OnNotificationListener {
        void onCallNotification(BeanNotificationOS valueNotificationOS);
    }

    public HttpGetNotification(Context poContext, OnNotificationListener listener) {
        this.onNotificationListener = listener;
        this.context = poContext;
    }


    @Override
    protected BeanNotification doInBackground(BeanNotificationOS... params) {
        try {
            String URL = Util.fnGetUrlServer(context);
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + URL + "api/notificacion/wmObtenerNotificacionOS");
            // Only params[0] is used. Executing with no argument throws here, is caught, and the
            // task yields null.
            Log.i(this.getClass().getSimpleName(), "REQUEST: " + BeanMapper.toJson(params[0]));

            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(1, TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(URL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client).build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanNotification> call = service.getNotification(params[0]);
            Response<BeanNotification> response = call.execute();
            // Any non-200 status, and any exception, makes the task return null, which
            // onPostExecute ignores without calling the listener.
            if (response.code() == 200) {
                return response.body();
            }
            Log.e("Retrofit", "error code " + response.code());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(BeanNotification result) {
        if (result != null) {
            BeanNotificationOS bean = result.getValueNotificationOS();
            if (bean != null) {
                // setDefaults runs before the listener is called, so the listener receives an
                // already defaulted bean.
                bean.setDefaults();
                onNotificationListener.onCallNotification(bean);
            }
        }
    }
}
