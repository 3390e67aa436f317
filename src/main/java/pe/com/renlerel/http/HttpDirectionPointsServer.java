/*
 * Requests driving routes through a configurable URL template read from
 * Parameters.urlDirectionService, instead of a fixed endpoint with an API key, and reports through
 * the same callback contract as HttpDirectionPoints. subConnectHttp fills the origin, destination
 * and app placeholders in the template and executes a GET on the resulting full URL. The parsed
 * DirectionResult, or one carrying an error status, goes to onPostExecute. That method calls the
 * callback with the result only when the status is "OK", and otherwise with null.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.direction.DirectionRequest;
import pe.com.renlerel.bean.direction.DirectionResult;
import pe.com.renlerel.util.Parameters;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpDirectionPointsServer extends AsyncTask<String, Void, DirectionResult> {

    /*** Callback utilizado para devolver la respuesta del request.*/
    private IHttpDirectionCallBack ioCallBack;
    private DirectionRequest ioDirectionRequest;
    private Context ioContext;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private int poProcess=0;

    public HttpDirectionPointsServer(Context poContext, DirectionRequest poDirectionRequest,  IHttpDirectionCallBack poCallBack) {
        this.ioDirectionRequest = poDirectionRequest;
        this.ioCallBack = poCallBack;
        ioContext=poContext;
    }

    /**
     * Use this constructor when one callback serves several route requests and must tell their
     * answers apart by poProcess.
     */
    public HttpDirectionPointsServer(Context poContext, DirectionRequest poDirectionRequest,  IHttpDirectionCallBack poCallBack, int poProcess) {
        this.ioDirectionRequest = poDirectionRequest;
        this.ioCallBack = poCallBack;
        ioContext=poContext;
        this.poProcess=poProcess;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected DirectionResult doInBackground(String... strings) {
        DirectionResult response = subConnectHttp();

        return response;
    }

    @Override
    protected void onPostExecute(DirectionResult result) {
        // With no callback the result is only logged by its status and discarded.
        if (ioCallBack == null){
            Log.e(getClass().getSimpleName(), "CallBack not implement, please Implement, " +
                    "response message : " + result.status );
        }else {
            // Case-insensitive "OK" check; an empty status, an HTTP error text or an "Error : ..."
            // text all give the callback null.
            if (result.status.toUpperCase().equals("OK")){
                ioCallBack.onCompleteRequestDirectionPoints(result, poProcess);
            }else{
                ioCallBack.onCompleteRequestDirectionPoints(null, poProcess);
            }
        }
    }

    private DirectionResult subConnectHttp() {
        DirectionResult poDirectionResult = new DirectionResult();

        try {
            String baseRoute = Parameters.urlDirectionService(ioContext);

            // An empty template ends the request before any network call with status "", which is
            // not "OK", so the callback gets null.
            if (baseRoute.isEmpty()) {
                poDirectionResult.status = "";
                return poDirectionResult;
            }

            // Coordinates are formatted as "lat,lng", for example "-12.05,-77.04".
            String origen = ioDirectionRequest.latitudOrigen+","+ioDirectionRequest.longitudOrigen;
            String destino = ioDirectionRequest.latitudDestino+","+ioDirectionRequest.longitudDestino;

            // String.replace swaps every occurrence: @ORIGEN becomes the origin text, @DESTINO the
            // destination text, and @APP the fixed value A_CLIENTE. The coordinates are inserted
            // without URL encoding.
            String url = baseRoute.replace("@ORIGEN",origen)
                    .replace("@DESTINO",destino)
                    .replace("@APP","A_CLIENTE");

            // The full URL is passed to the call, so the base URL is only a placeholder
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.google.com/")
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<ResponseBody> call = service.getDirectionStringSatelital(url);

            // Blocking call; it is safe here only because doInBackground runs on a worker thread.
            Response<ResponseBody> response = call.execute();

            if (response.isSuccessful()) {
                // isSuccessful covers 200 to 299, so a 2xx other than 200 is reported by its code
                // instead of being parsed.
                if (response.code() == 200) {

                    // On 200 the parsed body replaces the empty result, and its status is whatever
                    // the service returned.
                    poDirectionResult = BeanMapper.fromJson(response.body().string(), DirectionResult.class);
                } else {
                    poDirectionResult.status = response.code() + " - "
                            + (response.message() != null ? response.message() : "Sin mensaje de error");
                }
            } else {
                // Status becomes code and message, for example "500 - Internal Server Error", with
                // a Spanish fallback when the message is null.
                poDirectionResult.status = response.code() + " - "
                        + (response.message() != null ? response.message() : "Sin mensaje de error");
            }

        }catch (IOException e){
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: "+e.getMessage());
            poDirectionResult.status = "Error : "+e.getMessage();
            e.printStackTrace();
        }
        return poDirectionResult;
    }
}
