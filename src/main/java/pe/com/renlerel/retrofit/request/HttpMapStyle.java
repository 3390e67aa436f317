/*
 * Fetches the map style JSON from the configured server and stores the raw text in shared
 * preferences. GetStyle trims the server URL, builds a Retrofit client for the nested interface
 * and enqueues the GET, so it returns before any response arrives. A successful body is saved
 * under a fixed preference key; failed calls and non-success codes are only logged.
 */
package pe.com.renlerel.retrofit.request;

import android.content.Context;
import android.util.Log;

import okhttp3.ResponseBody;

import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public class HttpMapStyle {

    /**
     * Retrofit service; the no-cache header asks any cache on the way to revalidate, so a fresh
     * style is returned.
     */
    interface IHttpMapStyle {

        @Headers(value = { "Cache-Control: no-cache"})
        @GET("/Map/current-style/map-style.json")
        Call<ResponseBody> getStyle();
    }


    public void GetStyle(final Context ioContext){

        try {

            String mlsURLServer = Util.fnGetUrlServer(ioContext, Enums.ParamProperties.SERVER);
            // Drop the trailing character (slash) of the server URL
            mlsURLServer = mlsURLServer.substring(0, mlsURLServer.length() - 1);

            final String URL = mlsURLServer;

            Log.i(this.getClass().getSimpleName(), "HttpMapStyle.GetStyle URL: " + mlsURLServer + "/Map/current-style/map-style.json");

            // The path in getStyle starts with a slash, so Retrofit resolves it from the host root
            // of this base URL.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(URL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            IHttpMapStyle serviceMapStyle = retrofit.create(IHttpMapStyle.class);

            final Call<ResponseBody> call = serviceMapStyle.getStyle();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    int statusCode = response.code();
                    if (response.isSuccessful()) {
                        try {

                            // string() reads the whole body into memory; any read error goes to
                            // the catch below and nothing is stored.
                            String mlsResponse = response.body().string();

                            SDPreference.fnWrite(ioContext,"com.fenlero.client.KEY_PREFERENCE_MAP_STYLE", mlsResponse);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(this.getClass().getSimpleName(), "EXCEPTION.ERROR [" + e.getMessage() + "]");
                        }

                    } else {
                        Log.e("Retrofit", "error code " + statusCode);
                    }
                }
            });
        }
        catch(Exception ioException) {
            ioException.printStackTrace();
        }
    }
}
