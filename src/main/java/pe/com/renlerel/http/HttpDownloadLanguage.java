/*
 * Requests language data from a fixed download endpoint as an HttpConexion task, for the
 * configured client, the requested language code and the date stored from the last download.
 * suConnectHttp keeps the "beanrespuesta" and "fechaactualizacion" response headers and the body
 * stream, then parses the header JSON into a BeanRespuesta stored as the response object.
 * OnPostConnect maps that bean's code and message onto the server response. subSaveLanguage writes
 * gzip-compressed "key=value" lines into preferences, and subSaveDateUpdateLanguage stores the
 * date under the key the request reads.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.bean.BeanRespuesta;
import pe.com.renlerel.util.Util;

public class HttpDownloadLanguage extends HttpConexion {

    private Context ioContext;
    /**
     * Body stream of the last response, kept after suConnectHttp returns instead of being read
     * there.
     */
    private InputStream poInputStreamLanguages;
    /**
     * Raw header values; they stay "" when the server omits the header.
     */
    private String poJsonBeanRespuestaHeaders = "";
    private String poJsonFechaActualizacionHeaders = "";
    private String codIdioma = "", respEntity;

    public HttpDownloadLanguage(Context poContext, String poIdioma,
                              ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process) {
        super(poContext, "Configurando el idioma ...", poEnumTipActividad, process);
        ioContext = poContext;
        codIdioma = poIdioma;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public boolean OnPreConnect() {
        // Without signal a toast is shown directly and false is returned, so no response id or
        // message is set on this path.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
            return false;
        }
        return true;
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null){
            BeanRespuesta poBeanRespuesta = (BeanRespuesta) getHttpResponseObject();

            // The bean's code is converted through EnumServerResponse.get and paired with the
            // bean's own message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(poBeanRespuesta.getCodigo()), poBeanRespuesta.getMensaje());
        }
    }

    protected void suConnectHttp() {
        try {
            Util.fnGetCodNexusProductProperties(ioContext);
            String codCliente = Util.fnGetCodNexusClientProperties(ioContext);
            // The saved date is URL-encoded only when it is non-empty; an empty value is sent as
            // an empty FechaActualizacion parameter.
            String fechaTamanioLenguaje = SDPreference.fnRead(ioContext, "key_DateDownloadLanguage");
            String server = "http://203.0.113.10/wsrestfcomunidad_desarrollo/Idioma/download.ashx?CodCliente="+codCliente
                    +"&CodProducto=APPCONANDR&FechaActualizacion="+(!fechaTamanioLenguaje.isEmpty() ?
                    URLEncoder.encode(fechaTamanioLenguaje, "UTF-8") : fechaTamanioLenguaje)+"&Lang="+codIdioma;
            Log.i(getClass().getSimpleName(), "suConnectHttp-Envio:"+server);

            // The Apache DefaultHttpClient performs a blocking GET, so this must run off the main
            // thread.
            HttpResponse response = new DefaultHttpClient().execute(new HttpGet(server));

            // Header names are compared case-sensitively, so only those exact lower-case names
            // match; if a header repeats, its last value wins.
            for (Header header : response.getAllHeaders()){
                if (header.getName().equals("beanrespuesta")){
                    poJsonBeanRespuestaHeaders = header.getValue();
                }

                if (header.getName().equals("fechaactualizacion")){
                    poJsonFechaActualizacionHeaders = header.getValue();
                }
            }
            poInputStreamLanguages = response.getEntity().getContent();

            BeanRespuesta poBeanRespuesta = new BeanRespuesta();

            // The result code and message come only from the header JSON; the body is not read
            // here.
            poBeanRespuesta = BeanMapper.fromJson(poJsonBeanRespuestaHeaders, BeanRespuesta.class);
            setHttpResponseObject(poBeanRespuesta);

        } catch (Exception e) {
            // Any failure in the steps above, including URL encoding, the request or JSON parsing,
            // becomes "Error HTTP: " plus the exception message.
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: "+e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    "Error HTTP: "+e.getMessage());
        }
    }

    private void subSaveDateUpdateLanguage(String poFecha){
        // Same preference key that suConnectHttp reads, so the next request sends this date as
        // FechaActualizacion.
        SDPreference.fnWrite(ioContext, "key_DateDownloadLanguage", poFecha);
    }

    /**
     * Each line is split on '=', and only the first two tokens are used, so text after a second
     * '=' is dropped.
     */
    private boolean subSaveLanguage(InputStream poInputStream){
        try {
            GZIPInputStream stream
                    = new GZIPInputStream(poInputStream);

            BufferedReader reader
                    = new BufferedReader(new InputStreamReader(stream));

            String line = reader.readLine();
            while(line != null){
                Log.i("StackOverflow", line);
                StringTokenizer token = new StringTokenizer(line,"=");
                String poKey = token.nextToken();
                String poValue = token.nextToken();
                // Every line overwrites key_CodCurrentLanguage: for keys "abcX" then "defY", the
                // stored value ends as "def".
                SDPreference.fnWrite(ioContext, "key_CodCurrentLanguage",poKey.substring(0, 3));
                SDPreference.fnWrite(ioContext, poKey, poValue);
                line = reader.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }
}
