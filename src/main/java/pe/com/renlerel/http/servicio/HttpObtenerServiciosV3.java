/*
 * Loads one client's service record in the background and, when done, hands it to a callback
 * together with the notification that led to the request. The constructor takes the client id from
 * the notification bean. doInBackground makes the request without reporting progress or status,
 * and onPostExecute calls the callback only when a body arrived. Failures of any kind are logged
 * and end with no callback.
 */
package pe.com.renlerel.http.servicio;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.BeanServicioEnLinea;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerServiciosV3 extends AsyncTask<BeanServicioEnLinea, BeanServicioEnLinea, BeanServicioEnLinea> {

    private Context ioContext;
    private String idCliente;
    InterfaceNotification interfaceNotification;
    BeanNotificationOS beanNotificationOS;
    /**
     * beanNotificationOS must be non-null, since its client id is read here and turned into a
     * string, so 57 becomes "57".
     */
    public HttpObtenerServiciosV3(Context poContext, InterfaceNotification interfaceNotification, BeanNotificationOS beanNotificationOS) {

        this.interfaceNotification=interfaceNotification;
        ioContext = poContext;
        this.beanNotificationOS=beanNotificationOS;
        this.idCliente = String.valueOf(beanNotificationOS.getIdCliente());
    }




    @Override
    protected BeanServicioEnLinea doInBackground(BeanServicioEnLinea... beans) {
        try {

            String url = Util.fnGetUrlServer(ioContext);

            Log.i(getClass().getSimpleName(),"suConnectHttp URL: "+url+"api/usuario/wmObtenerServiciosV2");

            OkHttpClient oHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(oHttpClient)
                    .build();


            STLogicRetrofit request = retrofit.create(STLogicRetrofit.class);
            Call<BeanServicioEnLinea> call = request.obtenerServiciosV2(idCliente);
            Response<BeanServicioEnLinea> response = call.execute();


            if(response.code() == 200){
                // A 200 with an empty body also returns null, so it is treated like an error.
                return response.body();

            }else{
                Log.e("Retrofit","error code "+response.code());
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(BeanServicioEnLinea beanServicioEnLinea) {
        if(beanServicioEnLinea!=null){
            interfaceNotification.recuperarServicio(beanServicioEnLinea,beanNotificationOS);
        }
    }

    /**
     * Receives the fetched service and the original notification on the main thread, and only on
     * success.
     */
    public interface InterfaceNotification{
        void recuperarServicio(BeanServicioEnLinea beanServicioEnLinea,BeanNotificationOS beanNotificationOS);
    }
}
