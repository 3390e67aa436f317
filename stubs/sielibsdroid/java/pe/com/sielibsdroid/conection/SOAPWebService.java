/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.conection;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;

/**
 * A SOAP 1.1 client of the app's web service (an ASMX service, namespace http://tempuri.org/): each operation
 * posts an envelope of string properties to the service URL and answers the text of its <op>Result element.
 * Its requests run as HttpConexion tasks under the process key given to the constructor.
 */
public abstract class SOAPWebService {
    private static final String NAMESPACE = "http://tempuri.org/";
    protected Context ioContext;
    protected String URL;
    private final int processKey;

    public SOAPWebService(Context context) throws NexSOAPWebServiceException {
        this(context, 0);
    }

    public SOAPWebService(Context context, int processKey) throws NexSOAPWebServiceException {
        this.ioContext = context;
        this.processKey = processKey;
        String url = "key_pcCompany".equals(SDPreference.fnRead(context, "key_ParameterConnection"))
                ? SDPreference.fnRead(context, "key_ServiceName")
                : Utilitario.readProperties(context).getProperty("SERVICE_NAME", "");
        this.URL = setURL(url);
    }

    /** The service URL to use for the configured one. */
    public String setURL(String url) {
        return url;
    }

    protected void subInitializeHttpConexion(Context context, String progressMessage, EnumTypeActivity typeActivity,
                                             NexSOAPWebServiceHTTPConexion callback) throws NexSOAPWebServiceException {
        subInitializeHttpConexion(context, progressMessage, typeActivity, callback, true);
    }

    /** Starts the request: the callback's steps run as those of an HttpConexion of this service's process key. */
    protected void subInitializeHttpConexion(Context context, String progressMessage, EnumTypeActivity typeActivity,
                                             final NexSOAPWebServiceHTTPConexion callback, boolean showProgress)
            throws NexSOAPWebServiceException {
        new HttpConexion(context, progressMessage, typeActivity, processKey, showProgress) {
            @Override
            public boolean OnPreConnect() {
                callback.subPreConnect(this);
                return true;
            }

            @Override
            public void OnConnect() {
                callback.subConnect(this);
            }

            @Override
            public void OnPostConnect() {
                callback.subPostConnect(this);
                callback.subCallHttpResponse(this);
            }
        }.execute();
    }

    /** Calls the operation with the given properties and returns the text of its result (blocking). */
    protected Object fnConsumeHTTPSOAPPrimitive(String methodName, NexSOAPWebServiceProperty properties)
            throws NexSOAPWebServiceException {
        properties.addProperties();
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
                .append('<').append(methodName).append(" xmlns=\"").append(NAMESPACE).append("\">");
        for (String[] property : properties.properties) {
            body.append('<').append(property[0]).append('>').append(escape(property[1]))
                    .append("</").append(property[0]).append('>');
        }
        body.append("</").append(methodName).append("></soap:Body></soap:Envelope>");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new java.net.URL(URL).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + NAMESPACE + methodName + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new NexSOAPWebServiceException("Error SOAP: el servidor respondio " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && parser.getName().equals(methodName + "Result")) {
                        return parser.nextText();
                    }
                }
            }
            throw new NexSOAPWebServiceException("Error SOAP: respuesta sin " + methodName + "Result");
        } catch (NexSOAPWebServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new NexSOAPWebServiceException(e.getMessage() == null ? e.toString() : e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static class NexSOAPWebServiceException extends Exception {
        public NexSOAPWebServiceException(String message) {
            super(message);
        }
    }

    /** The steps of one SOAP request: pre-connect (UI), connect (worker), post-connect and response (UI). */
    public interface NexSOAPWebServiceHTTPConexion {
        void subPreConnect(HttpConexion conexion);

        void subConnect(HttpConexion conexion);

        void subPostConnect(HttpConexion conexion);

        void subCallHttpResponse(HttpConexion conexion);
    }

    /** The properties of one operation, given by addProperties through addProperty. */
    public abstract static class NexSOAPWebServiceProperty {
        private final List<String[]> properties = new ArrayList<>();

        public abstract void addProperties();

        protected void addProperty(String name, Object value, Class<?> type) {
            properties.add(new String[]{name, value == null ? "" : String.valueOf(value)});
        }
    }
}
