/*
 * Downloads the profile photo for the given bean on a background thread and shows it in the
 * ImageView when the server sends image bytes with result code 2. suConnectHttp returns the body
 * on HTTP 200 and null on any other status or exception. Failures therefore leave the ImageView
 * unchanged without notifying anyone.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpDownloadFotoPerfilAsync extends AsyncTask<Void, BeanFotoPerfil, BeanFotoPerfil> {

    /**
     * Kept only to read the server URL through Util during the background request.
     */
    private Context context;
    private ImageView imageView;
    private BeanFotoPerfil bean;

    public HttpDownloadFotoPerfilAsync(Context poContext, BeanFotoPerfil bean, ImageView imageView) {
        this.context = poContext;
        this.imageView = imageView;
        this.bean=bean;
    }

    @Override
    protected BeanFotoPerfil doInBackground(Void... voids) {
        // Runs on the AsyncTask worker thread, so the blocking Retrofit call inside is allowed.
        return suConnectHttp();
    }

    @Override
    protected void onPostExecute(BeanFotoPerfil bean) {

        // All three must hold: a non-null bean, result code 2, and image bytes. A body with code 1
        // or with no image leaves the view as it was.
        if (bean != null && bean.getIdResultado() == 2 && bean.getImage()!=null){
            Bitmap bitmap = SDUtilImage.byteTobitmap(bean.getImage());
            // onPostExecute runs on the main thread, so setting the bitmap on the view here is
            // permitted.
            imageView.setImageBitmap(bitmap);
        }

    }


    protected BeanFotoPerfil suConnectHttp() {
        try {

            String baseUrlServer = Util.fnGetUrlServer(context);

            // 60-second read and connect timeouts; a timeout becomes an exception and the method
            // returns null.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrlServer).addConverterFactory(SDGsonConverterFactory.create()).client(client).build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanFotoPerfil> call = service.descargarFoto(this.bean);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+baseUrlServer+"api/service/wmDescargarFotoPerfil");
            Log.i(getClass().getSimpleName(), "BeanFoto: "+BeanMapper.toJson(this.bean));

            Response<BeanFotoPerfil> response = call.execute();
            // Only exactly 200 returns the body; any other status, including another 2xx, returns
            // null.
            if (response.code() == 200) {
                return response.body();
            }
            else {
                return null;
            }
        } catch (Exception e) {
            // Exceptions are only printed, then the final null return hands nothing to
            // onPostExecute.
            e.printStackTrace();
        }
        return null;
    }
}
