/*
 * Asks the Google Maps directions web service for driving routes between two coordinates on a
 * background thread and hands the parsed result to a callback. doInBackground runs subConnectHttp,
 * which fills the query map, picks the API key and executes the call. The status field of the
 * DirectionResult carries either the service's own status or an error text. onPostExecute passes
 * the result to the callback only when that status is "OK" in any letter case, and null otherwise,
 * together with poProcess.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.direction.DirectionRequest;
import pe.com.renlerel.bean.direction.DirectionResult;
import pe.com.renlerel.util.Parameters;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpDirectionPoints extends AsyncTask<String, Void, DirectionResult> {

    /*** Callback utilizado para devolver la respuesta del request.*/
    private IHttpDirectionCallBack ioCallBack;
    private DirectionRequest ioDirectionRequest;
    private Context ioContext;
    /**
     * Process id echoed back to the callback so one callback can tell requests apart.
     */
    int poProcess;

    public HttpDirectionPoints(Context poContext, DirectionRequest poDirectionRequest, IHttpDirectionCallBack poCallBack) {
        this.ioDirectionRequest = poDirectionRequest;
        this.ioCallBack = poCallBack;
        ioContext=poContext;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected DirectionResult doInBackground(String... strings) {
        // Runs on the AsyncTask worker thread; the string arguments are not used.
        DirectionResult response = subConnectHttp();

        return response;
    }

    @Override
    protected void onPostExecute(DirectionResult result) {
        // With no callback the result is only logged by its status and then dropped.
        if (ioCallBack == null){
            Log.e(getClass().getSimpleName(), "CallBack not implement, please Implement, " +
                    "response message : " + result.status );
        }else {
            // toUpperCase lets "ok" match as well; any other status, such as "403 - Forbidden" or
            // an "Error : ..." text, makes the callback receive null.
            if (result.status.toUpperCase().equals("OK")){
                ioCallBack.onCompleteRequestDirectionPoints(result, poProcess);
            }else{
                ioCallBack.onCompleteRequestDirectionPoints(null, poProcess);
            }
        }
    }

    private DirectionResult subConnectHttp() {
        // An empty result is created first, so every failure path can still return an object whose
        // status describes the error.
        DirectionResult poDirectionResult = new DirectionResult();

        try {
            String url = "https://maps.googleapis.com/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Map<String, String> dataToSend = new HashMap<>();
            // The map is read when the request is executed, so it can be filled after creating the call
            Call<ResponseBody> call = service.getDirectionString(dataToSend);

            // alternatives=true asks for more than one route when available; mode, units and
            // sensor are fixed for every request.
            dataToSend.put("alternatives","true");
            dataToSend.put("mode","driving");
            dataToSend.put("units","metric");
            dataToSend.put("sensor","true");
            // Coordinates are joined as "lat,lng": latitude -12.05 and longitude -77.04 give
            // "-12.05,-77.04".
            dataToSend.put("origin", ioDirectionRequest.latitudOrigen+","+ioDirectionRequest.longitudOrigen);
            dataToSend.put("destination", ioDirectionRequest.latitudDestino+","+ioDirectionRequest.longitudDestino);

            // Parameters.usarDirectionsBackup chooses between the backup key from Parameters and
            // the key in the string resource.
            String key = Parameters.usarDirectionsBackup(ioContext) ? Parameters.keyDirectionsBackup(ioContext)
                    : ioContext.getString(R.string.google_maps_key_rute);
            dataToSend.put("key",key);
            Response<ResponseBody> response = call.execute();

            if (response.isSuccessful()) {
                // isSuccessful accepts 200 to 299, so this inner check sends any other 2xx, such
                // as 204, to the status-text branch.
                if (response.code() == 200) {

                    // On 200 the parsed body replaces the empty result entirely, including the
                    // status set by the service.
                    poDirectionResult = BeanMapper.fromJson(response.body().string(), DirectionResult.class);
                } else {
                    poDirectionResult.status = response.code() + " - "
                            + (response.message() != null ? response.message() : "Sin mensaje de error");
                }
            } else {
                // Status becomes code and message, for example "404 - Not Found"; a null message
                // falls back to the Spanish placeholder text.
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
