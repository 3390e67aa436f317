/*
 * Posts a caller-supplied JSON string to a fixed parameters endpoint with the Apache HttpClient
 * and parses the reply into a BeanRespuesta. OnPreConnect shows a toast and returns false when
 * SDPhone.fnVerSignal reports no signal. OnConnect runs suConnectHttp, which stores the parsed
 * reply as the response object only for 2xx statuses and sets an error message otherwise.
 * OnPostConnect marks a stored reply as the RESPONSE_SERVER_OK_NOMSG result with empty text and
 * leaves any error message from suConnectHttp in place.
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

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanRespuesta;

public class HttpGetParameters extends HttpConexion {
    private Context ioContext;
    /**
     * Raw JSON request body, sent as-is in UTF-8. It is not checked here.
     */
    private String ioJsonData;
    /**
     * Raw reply text of the last request, assigned before it is parsed.
     */
    private String respEntity;

    public HttpGetParameters(Context poContext, String poJsonData,
                             ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, "Sincronizando datos", poEnumTipActividad, process);
        this.ioContext = poContext;
        this.ioJsonData = poJsonData;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            // The success code comes from Configuracion.RESPONSE_SERVER_OK_NOMSG mapped through
            // EnumServerResponse.get. Nothing is set here when no object was stored.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(Configuracion.RESPONSE_SERVER_OK_NOMSG), "");
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            // Unlike the other tasks, this sets no response id or message. The user is told
            // through a toast instead.
            SDToast.showToastCustom(ioContext,
                    "En estos momentos su equipo no tiene buena señal, vuelva a intentar");

            return false;
        }
        return true;
    }

    /**
     * Chooses OK_NOMSG with empty text when a response object was stored, and ERROR_NOMSG with a
     * fixed apology otherwise.
     */
    protected void onPostExecute() {
        if (getHttpResponseObject() != null) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
        } else {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Lo sentimos, no se pudo obtener acceso a los parametros");
        }
    }

    protected void suConnectHttp() {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost("http://203.0.113.10/wsrestfcomunidad/api/parametroEX1");

            StringEntity requestEntity = new StringEntity(ioJsonData, "UTF-8");

            requestEntity.setContentType("application/json; charset=UTF-8");
            httppost.setEntity(requestEntity);
            // Ejecuta petición POST al servidor

            HttpResponse response = httpclient.execute(httppost);

            HttpEntity entity = response.getEntity();

            respEntity = EntityUtils.toString(entity);

            Log.v(getClass().getSimpleName(), "xxxxxxxrespEntityxxxxxxxxx" + respEntity);
            BeanRespuesta respuesta = new BeanRespuesta();
            // The body is parsed before the status is checked, and the parsed bean is kept only
            // for 2xx codes.
            respuesta = BeanMapper.fromJson(respEntity, BeanRespuesta.class);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any code from 200 to 299 counts as success. For example, 204 stores the parsed
            // reply, while 404 sets the message "Error HTTP: 404".
            if (statusCode >= 200 && statusCode < 300) {
                setHttpResponseObject(respuesta);
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + statusCode);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + ex.getMessage());
            // Failures in connecting, reading or parsing all end with the generic try-again
            // resource text as ERROR_MSG.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        } finally {
            // Running in finally releases the connection on both success and failure. A new client
            // is built for every call.
            httpclient.getConnectionManager().shutdown();
        }
    }
}
