package pe.com.renlerel.http.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpDescMaestClienteData;
import pe.com.renlerel.http.HttpGuardarServicio;
import pe.com.renlerel.http.HttpRegistrarUsuario;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.conection.SDHttpHost;
import pe.com.sielibsdroid.conection.SDHttpRegistro;
import pe.com.sielibsdroid.dao.DaoConfiguracion;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.ConfiguracionLib.HttpResultado;
import pe.com.sielibsdroid.util.SDPreference;
import stubserver.StubServer;

/**
 * Starts the server stand-in in-process once and points the app at it through its own override
 * (key_ParameterConnection = key_pcCompany); requests report to a plain screen host.
 */
public abstract class ServerTestBase {

    protected static final EnumTypeActivity SCREEN = EnumTypeActivity.SD_COMPACT_ACTIVITY;
    private static int port;
    private static int emails;
    protected Context app;
    protected Host host;

    /** The screen an HttpConexion reports to: it keeps each key's last request. */
    protected static class Host extends ContextWrapper implements SDHttpHost {
        final SDHttpRegistro registro = new SDHttpRegistro();
        int ended;

        Host(Context base) {
            super(base);
        }

        @Override public SDHttpRegistro getHttpRegistro() { return registro; }
        @Override public void showProgressDialog(String message, long key) { }
        @Override public void closeProgressDialog(long key) { }
        @Override public void subHttpResultado(long key) { ended++; }
    }

    @Before
    public void pointAppAtServer() throws Exception {
        if (port == 0) port = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        SDPreference.fnWrite(app, "key_ParameterConnection", "key_pcCompany");
        SDPreference.fnWrite(app, "key_UrlName", "http://127.0.0.1:" + port + "/wsnexusclientemovil");
        SDPreference.fnWrite(app, "key_Server", "http://127.0.0.1:" + port);
        SDPreference.fnWrite(app, "key_ServiceName", "http://127.0.0.1:" + port + "/WSServiciosCliente.asmx");
        host = new Host(app);
    }

    /** Runs the main looper until the condition holds (requests run on worker threads). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("no answer from the server stand-in");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Runs a request to its end. */
    protected <T extends HttpConexion> T run(T request) throws InterruptedException {
        int before = host.ended;
        request.execute();
        await(() -> host.ended > before);
        return request;
    }

    /** Runs one SOAP operation (started by the given call on a WSServiciosCliente of key 1) and returns its request. */
    protected HttpConexion soap(SoapCall call) throws Exception {
        int before = host.ended;
        call.start(new WSServiciosCliente(host, 1));
        await(() -> host.ended > before);
        return host.registro.getHttpConexion(1);
    }

    protected interface SoapCall {
        void start(WSServiciosCliente ws) throws Exception;
    }

    /** Acts as the assigned driver through the stand-in's driver endpoint. */
    protected void driver(String action, int idServicio, String extra) throws Exception {
        post("/driver/" + action + "?idServicio=" + idServicio + extra);
    }

    /** Posts to the stand-in's own endpoints (the driver's and the operator's side). */
    protected void post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** A trip from Plaza de Armas to Miraflores asked through the app's own request; returns the service's id. */
    protected int viaje(int idCliente, int idTipoPago, double latOrigen, String fecha) throws Exception {
        BeanServicioDet d = new BeanServicioDet();
        d.setIdCliente(idCliente);
        d.setIdTipoServicio(1);
        d.setIdTipoPago(idTipoPago);
        d.setOrigenLatitud(latOrigen);
        d.setOrigenLongitud(-77.0300);
        d.setDestinoLatitud(-12.1211);
        d.setDestinoLongitud(-77.0300);
        d.setDirOrigen("Plaza de Armas");
        d.setDirDestino("Miraflores");
        d.setDtfechaServicio(fecha);
        HttpGuardarServicio r = run(new HttpGuardarServicio(host, d, SCREEN, 6));
        return Integer.parseInt(((BeanGeneric) r.getHttpResponseObject()).getValue());
    }

    /** The start screen's download: the account (when known) and the master data as SQL. */
    protected BeanClienteUsuario descargar(int idCliente) throws Exception {
        BeanClienteUsuario u = new BeanClienteUsuario();
        u.setIdCliente(idCliente);
        HttpDescMaestClienteData r = run(new HttpDescMaestClienteData(host, u, SCREEN, 91));
        assertEquals(HttpResultado.OK_NOMSG, r.getIdHttpResultado());
        return (BeanClienteUsuario) r.getHttpResponseObject();
    }

    protected static String newEmail() {
        return "cliente" + (++emails) + "@example.com";
    }

    /** Signs up through the app's own request and returns the server's answer. */
    protected BeanResSuscriptor signUp(String email, String clave, String tipo, String codigo) throws Exception {
        BeanClienteUsuario u = new BeanClienteUsuario();
        u.setEmail(email);
        u.setClave(clave);
        u.setNombreCompleto("Ana Perez");
        u.setTipoCliente(tipo);
        u.setCodigoActivacion(codigo);
        HttpRegistrarUsuario r = run(new HttpRegistrarUsuario(host, u, SCREEN, 90));
        assertEquals(HttpResultado.OK_NOMSG, r.getIdHttpResultado());
        return (BeanResSuscriptor) r.getHttpResponseObject();
    }

    /** Signs up a client of this type and saves its account and master data on the device, as the start screen does. */
    protected BeanClienteUsuario signIn(String email, String clave, String tipo, String codigo) throws Exception {
        BeanClienteUsuario u = descargar(signUp(email, clave, tipo, codigo).getIdCliente());
        new DaoConfiguracion(app).subDataFramework(app.getPackageName());
        DaoMaestros dao = new DaoMaestros(app);
        assertTrue(dao.fnGrabarClienteApp(u, null) && dao.fnExecuteSqlBatch(u.getLstQueryMaestro(), null));
        return u;
    }

    /** Clicks the dialog's visible button that reads the given text. */
    protected static void click(Dialog dialog, String label) {
        Button b = button(dialog.getWindow().getDecorView(), label);
        if (b == null) throw new AssertionError("no button " + label);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(View v, String label) {
        if (v instanceof Button && label.contentEquals(((Button) v).getText()) && v.getVisibility() == View.VISIBLE) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), label);
            if (b != null) return b;
        }
        return null;
    }
}
