package pe.com.renlerel.http.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.bean.promocion.BeanServerError;
import pe.com.renlerel.http.MisRuc.HttpEliminarRuc;
import pe.com.renlerel.http.MisRuc.HttpRegistrarRuc;
import pe.com.renlerel.http.contacto.HttpEliminarContacto;
import pe.com.renlerel.http.contacto.HttpRegistrarContacto;
import pe.com.renlerel.http.pasajero.HttpListarPasajeros;
import pe.com.renlerel.http.payu.HttpMethodPayUDelete;
import pe.com.renlerel.http.payu.HttpMethodPayUGet;
import pe.com.renlerel.http.payu.HttpMethodPayUPost;
import pe.com.renlerel.http.promocion.HttpObtenerPromocion;
import pe.com.renlerel.http.promocion.HttpRegistrarPromocion;
import pe.com.sielibsdroid.util.ConfiguracionLib.HttpResultado;

/** Trusted contacts, invoice RUCs, cards, promotions and corporate passengers on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClientDataServerTest extends ServerTestBase {

    @Test
    public void promotionCodesFollowTheirRules() throws Exception {
        int id = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        assertEquals(3, promocion(id, "NO-EXISTE"));
        assertEquals(0, promocion(id, "BIENVENIDO"));
        assertEquals(1, promocion(id, "BIENVENIDO"));
        assertEquals(2, promocion(id, "EMPRESA20"));
        assertEquals(4, promocion(id, "VERANO2020"));
        assertEquals(5, promocion(id, "ULTIMO"));
        @SuppressWarnings("unchecked")
        ArrayList<BeanPromocion> mias = (ArrayList<BeanPromocion>) run(new HttpObtenerPromocion(host, id, SCREEN, 2)).getHttpResponseObject();
        assertEquals(1, mias.size());
        assertEquals("BIENVENIDO", mias.get(0).getCodigo());
    }

    /** The refusal code of a promotion, 0 when it was registered. */
    private int promocion(int idCliente, String codigo) throws Exception {
        BeanPromocionSend p = new BeanPromocionSend();
        p.setIdCliente(idCliente);
        p.setActivacion(codigo);
        HttpRegistrarPromocion r = run(new HttpRegistrarPromocion(host, p, SCREEN, 1));
        return r.getIdHttpResultado() == HttpResultado.ERROR_NOMSG ? ((BeanServerError) r.getHttpResponseObject()).getCodeError() : 0;
    }

    @Test
    public void rucsAreCheckedListedAndDeleted() throws Exception {
        BeanFactura f = new BeanFactura();
        f.setIdCliente(signUp(newEmail(), "clave1", "P", "").getIdCliente());
        f.setRuc("2010");
        f.setRazonSocial("Transportes SAC");
        assertEquals(HttpResultado.ERROR_MSG, run(new HttpRegistrarRuc(host, f, SCREEN, 3)).getIdHttpResultado());
        f.setRuc("20100070970");
        BeanMisRuc lista = (BeanMisRuc) run(new HttpRegistrarRuc(host, f, SCREEN, 3)).getHttpResponseObject();
        assertEquals("Transportes SAC", lista.getLstRucFactura().get(0).getRazonSocial());
        assertTrue(((BeanMisRuc) run(new HttpEliminarRuc(host, f, SCREEN, 4)).getHttpResponseObject()).getLstRucFactura().isEmpty());
    }

    @Test
    public void cardsAreStoredMaskedAndNothingIsCharged() throws Exception {
        int id = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        BeanCardPaymentInfo t = new BeanCardPaymentInfo();
        t.setIdCliente(id);
        t.setNroTarjeta("4111-1111-1111-1112");
        t.setFechaTarjetaMes("08");
        t.setFechaTarjetaAnio("2030");
        assertEquals(HttpResultado.ERROR_MSG, run(new HttpMethodPayUPost(host, SCREEN, 5, t)).getIdHttpResultado());
        t.setNroTarjeta("4111-1111-1111-1111");
        assertEquals(HttpResultado.OK_MSG, run(new HttpMethodPayUPost(host, SCREEN, 5, t)).getIdHttpResultado());
        BeanGeneric tarjetas = (BeanGeneric) run(new HttpMethodPayUGet(host, String.valueOf(id), SCREEN, 6, false)).getHttpResponseObject();
        BeanCardPaymentInfo guardada = as(tarjetas.getList().get(0), BeanCardPaymentInfo.class);
        assertEquals("XXXX-XXXX-XXXX-1111", guardada.getNroTarjeta());
        assertEquals(HttpResultado.OK_MSG, run(new HttpMethodPayUDelete(host, SCREEN, 7, guardada)).getIdHttpResultado());
        assertEquals(HttpResultado.ERROR_NOMSG, run(new HttpMethodPayUGet(host, String.valueOf(id), SCREEN, 6, false)).getIdHttpResultado());
    }

    @Test
    public void trustedContactsAreAddedOnceAndDeleted() throws Exception {
        BeanContacto c = new BeanContacto();
        c.setIdCliente(signUp(newEmail(), "clave1", "P", "").getIdCliente());
        c.setNombre("Mama");
        c.setTelefono("987000111");
        BeanContactoPanico lista = (BeanContactoPanico) run(new HttpRegistrarContacto(host, c, SCREEN, 8)).getHttpResponseObject();
        assertEquals(1, lista.getListContactos().size());
        assertEquals(HttpResultado.ERROR_MSG, run(new HttpRegistrarContacto(host, c, SCREEN, 8)).getIdHttpResultado());
        BeanContacto guardado = lista.getListContactos().get(0);
        guardado.setActivo(false);
        lista = (BeanContactoPanico) run(new HttpEliminarContacto(host, guardado, SCREEN, 9)).getHttpResponseObject();
        assertTrue(lista.getListContactos().isEmpty());
    }

    @Test
    public void corporatePassengersAreThoseOfTheCompanyMatchingTheName() throws Exception {
        BeanPasajero q = new BeanPasajero();
        q.setIdCliente(signUp(newEmail(), "clave1", "C", "CORP-1001").getIdCliente());
        q.setIdEmpresa(1001);
        q.setApellidoNombre("torres");
        BeanPasajero r = (BeanPasajero) run(new HttpListarPasajeros(host, q, SCREEN, 10)).getHttpResponseObject();
        assertEquals(1, r.getListaPasajero().size());
        assertEquals(1, r.getListaPasajero().get(0).getI040_Visita());
    }
}
