/*
 * Runs one card request off the main thread as an AsyncTask. doInBackground posts the
 * BeanCulquiCard with a bearer key to an external endpoint and returns the decoded card.
 * onPostExecute then hands that result to the listener on the main thread. Unlike the HttpConexion
 * classes, no id or message is recorded, and every failure collapses into a null result, so the
 * listener must handle null.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import pe.com.renlerel.util.Parameters;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRegistrarToken extends AsyncTask<Void, BeanCulquiCard, BeanCulquiCard> {
    private Context ioContext;
    private BeanCulquiCard ioCard;
    /**
     * Public and read only when doInBackground builds Retrofit, so any change must happen before
     * execute(); it must end in "/".
     */
    public String url_base = "https://secure.culqi.com/";
    private OnAsyncRegistrarToken onAsyncRegistrarToken;
    public interface OnAsyncRegistrarToken {
        /**
         * Receives the decoded card, or null on any failure.
         */
        void subRegistrarToken(Object CardResponse);
    }
    public HttpRegistrarToken(Context poContext, OnAsyncRegistrarToken onAsyncRegistrarToken, BeanCulquiCard poCard){
        ioContext = poContext;
        ioCard = poCard;
        this.onAsyncRegistrarToken = onAsyncRegistrarToken;
    }
    @Override
    protected BeanCulquiCard doInBackground(Void... strings) {
        try {

            // Uses the plain Gson converter and default OkHttp timeouts, unlike the app-server
            // classes.
            Retrofit nexRetrofitOrden = new Retrofit.Builder()
                    .baseUrl(url_base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            //Se asigna el mapeo de las interfaces creadas
            STLogicRetrofit service = nexRetrofitOrden.create(STLogicRetrofit.class);

            // The key is read from Parameters on each run and placed in the Authorization header
            // below.
            String ioCulquiKeyEnterprise = Parameters.getCulquiKeyEnterprise(ioContext);

            Map header = new HashMap();
            header.put("Content-Type", "application/json; charset=utf-8");
            header.put("Authorization", "Bearer "+ioCulquiKeyEnterprise);

            Call<BeanCulquiCard> nexReqRegistrarToken = service.registrarToken(header, ioCard);

            Response<BeanCulquiCard> nexRespRegistrarToken = nexReqRegistrarToken.execute();

            if( nexRespRegistrarToken.isSuccessful()){

                Log.i(this.getClass().getSimpleName(), "nexReqRegistrarToken.code:[ " + nexRespRegistrarToken.code()+"]");
                // Both 200 and 201 count as success; any other 2xx is logged and falls through to
                // the null return.
                if(nexRespRegistrarToken.code()==200 || nexRespRegistrarToken.code()==201) {
                    BeanCulquiCard nexCard = nexRespRegistrarToken.body();
                    return nexCard;
                }else{
                    Log.i(this.getClass().getSimpleName(), "nexReqRegistrarToken.ErrorCode:[ " + nexRespRegistrarToken.code()+"]");
                }
            }else{
                Log.e(this.getClass().getSimpleName(), "nexReqRegistrarToken.Error");
                Log.e(this.getClass().getSimpleName(), "nexReqRegistrarToken.code:[ " + nexRespRegistrarToken.code()+"]");
            }
        }catch (Exception e){
            Log.e("Retrofit", "nexReqRegistrarToken.error exception"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected void onPostExecute(BeanCulquiCard CardResponse) {
        // Called with null too; the listener is dereferenced without a check, so the constructor
        // must receive one.
        onAsyncRegistrarToken.subRegistrarToken(CardResponse);
    }


}
