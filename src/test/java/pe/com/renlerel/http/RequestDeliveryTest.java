package pe.com.renlerel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.http.contacto.HttpListarContacto;
import pe.com.renlerel.http.servicio.HttpObtenerServicios;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.SDPreference;

/**
 * A screen's requests, REST (Retrofit) and SOAP, against a local server: each result reaches the screen's
 * subAccDesMensaje under the request's process key, with its result id and message.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestDeliveryTest {

    /** A screen that notes each request that reaches it. */
    public static class Screen extends SDCompactActivity {
        final List<Long> delivered = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void subAccDesMensaje(long processKey) {
            delivered.add(processKey);
        }
    }

    private HttpServer server;
    private int status;
    private String reply;
    private final List<String> received = new ArrayList<>();
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (received) {
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                        + exchange.getRequestHeaders().getFirst("SOAPAction") + "\n" + body);
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        pointAppAt(server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void pointAppAt(int port) {
        String host = "http://127.0.0.1:" + port;
        SDPreference.fnWrite(screen, "key_ParameterConnection", "key_pcCompany");
        SDPreference.fnWrite(screen, "key_UrlName", host + "/wsnexusclientemovil");
        SDPreference.fnWrite(screen, "key_Server", host);
        SDPreference.fnWrite(screen, "key_ServiceName", host + "/WSServiciosCliente.asmx");
    }

    /** Runs the main looper until the request has ended (its result, if any, then has been delivered). */
    private void finish(AsyncTask<?, ?, ?> task) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }

    private void finishLast(long key) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (screen.getHttpConexion(key) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        finish(screen.getHttpConexion(key));
    }

    private HttpListarContacto listarContactos(int key) {
        BeanContactoPanico pedido = new BeanContactoPanico();
        pedido.setIdCliente(7);
        HttpListarContacto http = new HttpListarContacto(screen, pedido, EnumTypeActivity.SD_COMPACT_ACTIVITY, key);
        http.execute();
        return http;
    }

    @Test
    public void restReplyReachesTheScreenUnderItsKeyWithItsIdMessageAndObject() throws Exception {
        status = 200;
        reply = "{\"idResultado\":1,\"resultado\":\"2 contactos\",\"idCliente\":7,"
                + "\"listContactos\":[{\"nombre\":\"Ana\",\"telefono\":\"987654321\"}]}";
        finish(listarContactos(41));

        assertEquals(1, received.size());
        assertTrue(received.get(0), received.get(0).startsWith("POST /wsnexusclientemovil/api/contacto/contactoListar"));
        assertTrue(received.get(0), received.get(0).contains("\"idCliente\":7"));
        assertEquals(List.of(41L), screen.delivered);
        assertEquals(EnumServerResponse.OK_MSG, screen.getIdHttpResultado(41));
        assertEquals("2 contactos", screen.getHttpResultado(41));
        BeanContactoPanico lista = (BeanContactoPanico) screen.getHttpConexion(41).getHttpResponseObject();
        assertEquals("Ana", lista.getListContactos().get(0).getNombre());
        assertNull("a success message is the screen's to show", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerFailureIsDeliveredAsAnErrorMessageThatTheUserSees() throws Exception {
        status = 500;
        reply = "";
        finish(listarContactos(42));

        assertEquals(List.of(42L), screen.delivered);
        assertEquals(EnumServerResponse.ERROR_MSG, screen.getIdHttpResultado(42));
        assertEquals("Error HTTP: el servidor respondio 500", screen.getHttpResultado(42));
        assertEquals("Error HTTP: el servidor respondio 500", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutSignalNothingIsSentAndOnlyARequestThatSetAnErrorIsDelivered() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        finish(listarContactos(43));

        assertTrue(screen.delivered.isEmpty());
        String fueraCobertura = screen.getString(R.string.sd_msg_fueracobertura);
        assertEquals(fueraCobertura, ShadowToast.getTextOfLatestToast());

        HttpObtenerServicios servicios = new HttpObtenerServicios(screen, "7", EnumTypeActivity.SD_COMPACT_ACTIVITY, 44);
        servicios.execute();
        finish(servicios);

        assertTrue(received.isEmpty());
        assertEquals(List.of(44L), screen.delivered);
        assertEquals(EnumServerResponse.ERROR_MSG, screen.getIdHttpResultado(44));
        assertEquals(fueraCobertura, screen.getHttpResultado(44));
    }

    @Test
    public void soapCallPostsTheOperationAndDeliversItsResult() throws Exception {
        status = 200;
        reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><wmCerrarSessionResponse xmlns=\"http://tempuri.org/\"><wmCerrarSessionResult>"
                + "{\"idResultado\":1,\"resultado\":\"Sesi\u00f3n cerrada &amp; &lt;adi\u00f3s&gt;\"}"
                + "</wmCerrarSessionResult></wmCerrarSessionResponse></soap:Body></soap:Envelope>";
        BeanClienteUsuario cliente = new BeanClienteUsuario();
        cliente.setIdCliente(57);
        cliente.setNombreCompleto("Ana & <Luis>");
        String json = BeanMapper.toJson(cliente);
        new WSServiciosCliente(screen, 51).subCerrarSesion(json, EnumTypeActivity.SD_COMPACT_ACTIVITY);
        finishLast(51);

        assertEquals(1, received.size());
        String request = received.get(0);
        assertTrue(request, request.startsWith("POST /WSServiciosCliente.asmx \"http://tempuri.org/wmCerrarSession\""));
        String escaped = json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        assertTrue(request, request.contains("<wmCerrarSession xmlns=\"http://tempuri.org/\"><wpBeanCliente>"
                + escaped + "</wpBeanCliente></wmCerrarSession>"));
        assertEquals(List.of(51L), screen.delivered);
        assertEquals(EnumServerResponse.OK_MSG, screen.getIdHttpResultado(51));
        assertEquals("Sesi\u00f3n cerrada & <adi\u00f3s>", screen.getHttpResultado(51));
    }

    @Test
    public void anUnreachableSoapServiceIsDeliveredAsAnErrorWithItsCause() throws Exception {
        server.stop(0);
        new WSServiciosCliente(screen, 52).subCerrarSesion("{}", EnumTypeActivity.SD_COMPACT_ACTIVITY);
        finishLast(52);

        assertEquals(List.of(52L), screen.delivered);
        assertEquals(EnumServerResponse.ERROR_MSG, screen.getIdHttpResultado(52));
        assertFalse(screen.getHttpResultado(52).isEmpty());
        assertEquals(screen.getHttpResultado(52), ShadowToast.getTextOfLatestToast());
    }
}
