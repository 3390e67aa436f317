/*
 * Posts an offer registration off the UI thread, using a payload built from a fixed JSON template.
 * doInBackground only calls suConnectHttp. That method fills the template with the id and a random
 * amount, parses it into a JsonObject, and sends it through registrarOferta. The client uses
 * 60-second read and connect timeouts. The outcome is only logged, and nothing is passed back
 * through the task's Void result.
 */
package pe.com.renlerel.http.oferta;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonParser;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanHTTP;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpOfertaRegistrar extends AsyncTask<Void, Void, Void> {
    /**
     * Inserted unquoted into the JSON text, so it must read as a JSON value for the later parse to
     * succeed.
     */
    String idServicio;
    public HttpOfertaRegistrar(String idServicio) {
        this.idServicio = idServicio;
    }

    @Override
    protected Void doInBackground(Void... params) {
        suConnectHttp();
        return null;
    }


    protected BeanFotoPerfil suConnectHttp() {
        BeanFotoPerfil oBeanFotoPerfilResponse = null;
        try {
            // A fixed base address, unlike the other offer requests, which read the URL from
            // Util.fnGetUrlServer.
            String url = "http://203.0.113.10/wsnexusconductormovil_desarrollo/";

            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit oRetrofit;
            // Retrofit rejects a base URL that does not end in "/", so the appended path keeps its
            // trailing slash.
            oRetrofit = new Retrofit.Builder()
                    .baseUrl(url+"api/oferta/Registrar/")
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client)
                    .build();

            STLogicRetrofit service = oRetrofit.create(STLogicRetrofit.class);

            Call<BeanHTTP> oreq;
            Response<BeanHTTP> oresp;
            BeanHTTP serverResponse;

            // getURL returns the request body text, not a URL.
            String jsonInString = getURL(idServicio);

            Log.i(getClass().getSimpleName(), "HttpRegistrarOfertas.code:[ "+ jsonInString +"]");
            // If the text does not parse as a JSON object, the exception is caught below and no
            // request is sent.
            oreq = service.registrarOferta(new JsonParser().parse(jsonInString).getAsJsonObject());
            oresp = oreq.execute();

            if (oresp.isSuccessful()) {
                Log.i(getClass().getSimpleName(), "HttpRegistrarOfertas.code:[ "+ oresp.code() +"]");
                if (oresp.code() == 200 || oresp.code() == 201) {
                    serverResponse = oresp.body();
                    // A null body is tolerated and simply logged as null.
                    if (serverResponse != null) {
                        serverResponse.setDefaults();
                    }
                    Log.i(getClass().getSimpleName(), "HttpRegistrarOfertas.response:[" + BeanMapper.toJson(serverResponse) + "]");
                }
                else {
                    Log.i(getClass().getSimpleName(), "HttpRegistrarOfertas.ErrorCode:[ "+ oresp.code()+"]");
                }
            }
            else {
                Log.e(getClass().getSimpleName(), "HttpRegistrarOfertas.Error");
                Log.e(getClass().getSimpleName(), "HttpRegistrarOfertas.code:[ " + oresp.code() + "]");
            }
        } catch (Exception e) {
            // Exceptions are only printed; no caller is told about the failure.
            e.printStackTrace();
        }
        return oBeanFotoPerfilResponse;
    }


    // Builds a sample offer payload for the service with a random amount
    private String getURL(String idServicio) {
        String json = "{\"idServicio\":XXXX,\"conductor\":{\"idConductor\":\"1030\",\"Nombres\":\"CARLOS\",\"Apellido_Paterno\":\"PEREZ\",\"Apellido_Materno\":\"R\",\"DocumentoIdentidad\":\"1030\",\"TelefonoMovil\":\"5550100\"},\"movil\":{\"idMovil\":\"1030\",\"Marca\":\"SIN MARCA\",\"Modelo\":\"LINEA\",\"Placa\":\"INF123\",\"Color\":\"AMARILLO\",\"FechaFabricacion\":\"2019\",\"idMovilInfoTaxi\":9999},\"monto\":{randomNum}}";
        Random ran = new Random();
        // nextInt(999) yields 0 to 998, so the amount lies in 1000..1998; for example, a draw of
        // 250 gives 1250.
        int x = ran.nextInt(999) + 1000;
        // The amount replaces {randomNum} and the id replaces XXXX; each marker appears once in
        // the template.
        json = json.replace("{randomNum}", "" + x)
                .replace("XXXX",idServicio);
         return json;
    }
}
