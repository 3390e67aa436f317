/*
 * Runs DaoMaestros on the app's local database under Robolectric. It covers saving and reading the
 * client, SQL batches that fill TRParametro and TRTipoVehiculo, and the Parameters readers over
 * those rows. Each batch starts with a DELETE, so a test reads only rows it wrote.
 */
package pe.com.renlerel.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pe.com.sielibsdroid.dao.DaoConfiguracion;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;

/** The local data that login, registration and the start screen store and the rest of the app reads. */
@RunWith(RobolectricTestRunner.class)
public class DaoMaestrosTest {

    private Context context;
    private DaoMaestros dao;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs DaoConfiguracion.subDataFramework for the package before the DAO is built, the
        // order ServerTestBase.signIn also keeps.
        new DaoConfiguracion(context).subDataFramework(context.getPackageName());
        dao = new DaoMaestros(context);
    }

    /**
     * Values always go in quoted, so every parameter is stored as text, flags and numbers
     * included.
     */
    private static String parametro(int id, String nombre, String valor) {
        return "INSERT INTO TRParametro (idParametro, nombreParametro, valorParametro) VALUES ("
                + id + ", '" + nombre + "', '" + valor + "')";
    }

    @Test
    public void savedClientIsReadBackAndASecondLoginReplacesIt() {
        BeanClienteUsuario cliente = new BeanClienteUsuario();
        cliente.setIdCliente(57);
        cliente.setIdEmpresa(31818);
        // The apostrophe checks that a quote in a name survives both the save and the read.
        cliente.setNombreCompleto("Ana O'Neil");
        cliente.setEmail("ana@example.com");
        cliente.setTipoCliente("C");
        cliente.setCodigoIMEI("player-1");
        cliente.setSaldoPrepago(12.5);
        // Null stands for no INotifyError listener; the last test passes one to collect failures.
        assertTrue(dao.fnGrabarClienteApp(cliente, null));

        BeanClienteUsuario leido = dao.fnListarClienteApp();
        assertNotNull(leido);
        assertEquals(57, leido.getIdCliente());
        assertEquals(31818, leido.getIdEmpresa());
        assertEquals("Ana O'Neil", leido.getNombreCompleto());
        assertEquals("ana@example.com", leido.getEmail());
        assertEquals("C", leido.getTipoCliente());
        assertEquals("player-1", leido.getCodigoIMEI());
        assertEquals(12.5, leido.getSaldoPrepago(), 0.001);

        BeanClienteUsuario otro = new BeanClienteUsuario();
        otro.setIdCliente(58);
        otro.setTipoCliente("P");
        // A sparse second save must replace the first: the read gives 58, not 57.
        assertTrue(dao.fnGrabarClienteApp(otro, null));
        assertEquals(58, dao.fnListarClienteApp().getIdCliente());
    }

    @Test
    public void lstQueryMaestroBatchSetsTheParametersTheScreensRead() {
        // The DELETE first leaves exactly these five rows.
        List<String> lstQueryMaestro = Arrays.asList(
                "DELETE FROM TRParametro",
                parametro(1, "SIN_FORMATO", "1"),
                parametro(2, "LOGIN_FACEBOOK", "0"),
                parametro(3, "TIPO_PASARELA_PAGO", "2"),
                parametro(4, "URL_SMS", "enviarCodigo"),
                parametro(5, "INTERVALO_GPS_CLIENTE", "diez"));
        assertTrue(dao.fnExecuteSqlBatch(lstQueryMaestro, null));

        // "1" reads true, "0" reads false, and a flag with no row reads false.
        assertTrue(Parameters.sinFormato(context));
        assertFalse(Parameters.loginFacebook(context));
        assertFalse("absent flag", Parameters.activarBotonPanico(context));
        assertEquals(Enums.ProviderPayment.OPENPAY, Enums.ProviderPayment.get(Parameters.tipoPasarelaPago(context)));
        assertEquals("enviarCodigo", Parameters.urlSMS(context));
        // A text parameter with no row reads as empty.
        assertEquals("", Parameters.UrlTerminosYCondiciones(context));
        assertEquals("non-numeric value gives the default", 4, Parameters.intervaloGPSCliente(context));

        // Deleting the row makes tipoPasarelaPago give a code that ProviderPayment.get maps to
        // NOTHING.
        assertTrue(dao.fnDeleteParameter("TIPO_PASARELA_PAGO"));
        assertEquals("no gateway set", Enums.ProviderPayment.NOTHING, Enums.ProviderPayment.get(Parameters.tipoPasarelaPago(context)));
    }

    @Test
    public void aVehicleTypeIsFoundByItsDescriptionAndAnUnknownOneGivesNoId() {
        assertTrue(dao.fnExecuteSqlBatch(Arrays.asList("DELETE FROM TRTipoVehiculo",
                "INSERT INTO TRTipoVehiculo (idTipoVehiculo, descripcion) VALUES (3, 'Ejecutivo')"), null));

        // An unknown description gives 0 rather than failing.
        assertEquals(3, dao.fnObtenerIdTipoVehiculo("Ejecutivo"));
        assertEquals(0, dao.fnObtenerIdTipoVehiculo("Camioneta"));
    }

    @Test
    public void aFailingBatchIsReportedAndKeepsThePreviousParameters() {
        assertTrue(dao.fnExecuteSqlBatch(Arrays.asList("DELETE FROM TRParametro", parametro(1, "SIN_FORMATO", "1")), null));

        final List<Exception> errores = new ArrayList<>();
        // The third statement names a missing table, so the batch fails after its DELETE and
        // INSERT have already run.
        boolean ok = dao.fnExecuteSqlBatch(Arrays.asList(
                "DELETE FROM TRParametro",
                parametro(1, "SIN_FORMATO", "0"),
                "INSERT INTO TablaQueNoExiste VALUES (1)"), new DaoMaestros.INotifyError() {
            @Override
            public void sendError(Exception error) {
                errores.add(error);
            }
        });

        // The failure shows both as false and as exactly one exception passed to the listener.
        assertFalse(ok);
        assertEquals(1, errores.size());
        // SIN_FORMATO still reads true, so the DELETE and the 0 inserted before the failure were
        // undone: the batch takes effect whole or not at all.
        assertTrue(Parameters.sinFormato(context));
    }
}
