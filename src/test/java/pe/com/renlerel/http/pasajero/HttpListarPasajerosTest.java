package pe.com.renlerel.http.pasajero;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.http.server.ServerTestBase;
import pe.com.sielibsdroid.util.ConfiguracionLib.HttpResultado;

/** The company passengers ActPasajeroEmpresa searches: a reply with no result id is taken as OK when its status is 200. */
@RunWith(RobolectricTestRunner.class)
public class HttpListarPasajerosTest extends ServerTestBase {

    @Test
    public void corporatePassengersAreThoseOfTheCompanyMatchingTheName() throws Exception {
        BeanPasajero q = new BeanPasajero();
        // A corporate ("C") sign-up whose activation code carries the same 1001 that the search
        // then names.
        q.setIdCliente(signUp(newEmail(), "clave1", "C", "CORP-1001").getIdCliente());
        q.setIdEmpresa(1001);
        // The name fragment "torres" is expected to match exactly one passenger of company 1001.
        q.setApellidoNombre("torres");
        HttpListarPasajeros lista = run(new HttpListarPasajeros(host, q, SCREEN, 10));
        assertEquals(HttpResultado.OK_NOMSG, lista.getIdHttpResultado());
        BeanPasajero r = (BeanPasajero) lista.getHttpResponseObject();
        assertEquals(1, r.getListaPasajero().size());
        assertEquals(1, r.getListaPasajero().get(0).getI040_Visita());
    }
}
