/*
 * Posts a JSON string to an airport-information endpoint with Apache HttpClient, inside the
 * HttpConexion request flow. OnPreConnect checks signal, and OnConnect delegates to suConnectHttp.
 * suConnectHttp picks one of two fixed URLs by Client.isTaxiAlo45, sends the JSON, and stores the
 * raw response text with setHttpResponseObject when the status is 2xx. OnPostConnect then marks
 * the result OK with an empty message. The text stays in the response object and in respString.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.util.Client;

public class HttpConsultarVuelos extends HttpConexion {

    private Context ioContext;
    /**
     * The request body, sent unchanged as UTF-8 JSON.
     */
    private String json;
    /**
     * The raw body of the last reply, kept whatever the status code was.
     */
    private String respString;
    /**
     * The endpoint used when Client.isTaxiAlo45 is true; url below is used otherwise.
     */
    private String urlTaxiAlo45 = "http://203.0.113.20/wsnexusclientemovil_desarrollo/api/airport/informacion";
    private String url = "http://203.0.113.10/airport/api/airport/informacion";

    public HttpConsultarVuelos(Context poContext, String jsonData, ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int processId) {
        // Passes an empty message and false for the flag that HttpDescMaestCliente's second
        // constructor exposes as isShowDiaglog.
        super(poContext, "", poEnumTipActividad, processId, false);
        this.ioContext = poContext;
        this.json = jsonData;
    }


    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            // This only runs when a 2xx body was stored. The status value comes from
            // Configuracion.RESPONSE_SERVER_OK_NOMSG. After a non-2xx reply or an exception the
            // object is null, so the ERROR_MSG set in suConnectHttp stands.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(Configuracion.RESPONSE_SERVER_OK_NOMSG), "");
        }
    }
    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(this.ioContext)) {
            SDToast.showToastCustom(this.ioContext, "En estos momentos su equipo no tiene buena se\u00f1al, vuelva a intentar");
            return false;
        }
        return true;
    }

    protected void onPostExecute() {
        if (getHttpResponseObject() != null) {
            String response = (String) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
        }
    }

    protected void suConnectHttp() {
        // A new client is created for each call, so the finally block shuts down its connection
        // manager every time, whether the request succeeded or threw.
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost;

            // Client.isTaxiAlo45 is asked again for the log line below. The logged URL matches the
            // one posted to as long as both calls give the same answer.
            if(Client.isTaxiAlo45(ioContext)){
                httpPost = new HttpPost(urlTaxiAlo45);
            }else{
                httpPost = new HttpPost(this.url);
            }

            // StringEntity encodes the JSON as UTF-8 bytes, and the content type set below
            // declares that charset.
            StringEntity requestEntity = new StringEntity(this.json, "UTF-8");

            /********9******** Log Request Parameters *****************/
            if(Client.isTaxiAlo45(ioContext)){
                Log.v(getClass().getSimpleName(), "URL : " + urlTaxiAlo45);
            }else{
                Log.v(getClass().getSimpleName(), "URL : " + this.url);
            }
            Log.v(getClass().getSimpleName(), "JSON : " + this.json);
            /********9******** Log Request Parameters *****************/

            requestEntity.setContentType("application/json; charset=UTF-8");


            httpPost.setEntity(requestEntity);
            HttpResponse response = httpClient.execute(httpPost);


            HttpEntity httpEntity = response.getEntity();
            // The body is read before the status is checked, so error replies are logged too.
            // EntityUtils.toString also consumes the entity.
            respString = EntityUtils.toString(httpEntity);
            Log.v(getClass().getSimpleName(),"xxxxxxxrespEntityxxxxxxxxx"+respString);

            int statusCode = response.getStatusLine().getStatusCode();
            // For example, a 201 stores the text, while a 404 sets ERROR_MSG with 'Error HTTP:
            // 404' and stores nothing.
            if (statusCode >= 200 && statusCode < 300) {
                setHttpResponseObject(respString);
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + statusCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // Any exception, from the network or from reading the body, becomes an ERROR_MSG
            // carrying the exception message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }


}
