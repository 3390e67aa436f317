package pe.com.renlerel.http.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.sielibsdroid.dao.DaoConfiguracion;

/** The master data the start screen downloads as SQL and runs on the local schema (res/xml/tables.xml). */
@RunWith(RobolectricTestRunner.class)
public class MasterDataServerTest extends ServerTestBase {

    @Test
    public void downloadedMasterDataFillsTheLocalTablesOnceEachTime() throws Exception {
        int id = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        new DaoConfiguracion(app).subDataFramework(app.getPackageName());
        DaoMaestros dao = new DaoMaestros(app);
        for (int vez = 0; vez < 2; vez++) {
            BeanClienteUsuario datos = descargar(id);
            assertEquals(id, datos.getIdCliente());
            assertTrue(dao.fnExecuteSqlBatch(datos.getLstQueryMaestro(), null));
        }
        assertEquals(3, dao.fnAllMotivoCancelacion().size());
        assertEquals(4, dao.fnAllTipoPago().size());
        assertEquals(3, new DaoTipoServicio(app).fnAllTipoServiciosByCountry("PE").size());
        assertTrue(dao.fnValidarTipoPago(1, 6));
        assertFalse(dao.fnValidarTipoPago(3, 6));

        assertEquals(0, descargar(0).getIdCliente());
    }

    @Test
    public void corporateSignUpBringsTheCompanysDynamicFields() throws Exception {
        new DaoConfiguracion(app).subDataFramework(app.getPackageName());
        DaoMaestros dao = new DaoMaestros(app);
        assertTrue(dao.fnExecuteSqlBatch(signUp(newEmail(), "clave1", "C", "CORP-1002").getLstQueryMaestro(), null));
        assertEquals("Centro de costo", dao.fnAllCamposDinamicosXMLCombo().get(0).getNombre());
        assertEquals(2, dao.fnAllCamposDinamicosXMLComboItemsfromCombo("CECO").size());
        assertEquals(1, dao.fnAllCamposDinamicosXMLTexto().size());

        assertTrue(dao.fnExecuteSqlBatch(signUp(newEmail(), "clave1", "P", "").getLstQueryMaestro(), null));
        assertTrue(dao.fnAllCamposDinamicosXMLTexto().isEmpty());
    }
}
