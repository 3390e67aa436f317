package pe.com.renlerel.http.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.bean.BeanResetearClave;
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.http.HttpValidarCorporativo;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.http.cliente.HttpActualizarClave;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.HttpResultado;

/** Accounts on the server stand-in, through the app's own requests. */
@RunWith(RobolectricTestRunner.class)
public class AccountsServerTest extends ServerTestBase {

    private HttpValidarUsuario logIn(String email, String clave) throws Exception {
        BeanClienteUsuario u = new BeanClienteUsuario();
        u.setEmail(email);
        u.setClave(clave);
        return run(new HttpValidarUsuario(host, u, SCREEN, 2));
    }

    private HttpActualizarClave clave(int idCliente, String clave, boolean update) throws Exception {
        BeanUpdatePass p = new BeanUpdatePass();
        p.setIdCliente(idCliente);
        p.setClave(clave);
        p.setUpdate(update);
        return run(new HttpActualizarClave(host, p, "", SCREEN, 3));
    }

    @Test
    public void signUpLogInAndChangePassword() throws Exception {
        String email = newEmail();
        BeanResSuscriptor alta = signUp(email, "secreta1", "P", "");
        assertTrue(alta.getIdCliente() > 0);
        assertFalse(alta.getLstQueryMaestro().isEmpty());

        HttpValidarUsuario mala = logIn(email, "otra");
        assertEquals(HttpResultado.ERROR_MSG, mala.getIdHttpResultado());
        HttpValidarUsuario nadie = logIn("nadie@example.com", "secreta1");
        assertEquals(HttpResultado.ERROR_MSG, nadie.getIdHttpResultado());
        assertTrue(nadie.getHttpResponseMessage().contains("Usuario no existe"));
        HttpValidarUsuario buena = logIn(email, "secreta1");
        assertEquals(HttpResultado.OK_NOMSG, buena.getIdHttpResultado());
        BeanClienteUsuario perfil = (BeanClienteUsuario) buena.getHttpResponseObject();
        assertEquals(alta.getIdCliente(), perfil.getIdCliente());
        assertEquals("P", perfil.getTipoCliente());

        HttpActualizarClave verifica = clave(alta.getIdCliente(), "otra", false);
        assertEquals(HttpResultado.ERROR_NOMSG, verifica.getIdHttpResultado());
        assertEquals(1, ((BeanServerError) verifica.getHttpResponseObject()).getCodeError());
        assertEquals(3, ((BeanServerError) clave(alta.getIdCliente(), "secreta1", true).getHttpResponseObject()).getCodeError());
        assertEquals(HttpResultado.OK_MSG, clave(alta.getIdCliente(), "nueva22", true).getIdHttpResultado());
        assertEquals(HttpResultado.OK_NOMSG, logIn(email, "nueva22").getIdHttpResultado());
    }

    @Test
    public void corporateSignUpTakesTheActivationCodesCompany() throws Exception {
        HttpValidarCorporativo mal = run(new HttpValidarCorporativo(host, "NO-EXISTE", SCREEN, 4));
        assertEquals(HttpResultado.ERROR_MSG, mal.getIdHttpResultado());
        HttpValidarCorporativo bien = run(new HttpValidarCorporativo(host, "CORP-1001", SCREEN, 4));
        assertEquals("Minera Andina SAC", ((BeanClienteUsuario) bien.getHttpResponseObject()).getNomEmpresa());

        assertEquals(1001, signUp(newEmail(), "clave1", "C", "CORP-1001").getIdEmpresa());
    }

    @Test
    public void passwordResetReplacesTheOldPasswordAndRefusesUnknownMail() throws Exception {
        String email = newEmail();
        signUp(email, "vieja1", "P", "");
        HttpConexion reset = soap(ws -> ws.subResetearClaveUser("{\"email\":\"" + email + "\"}", SCREEN));
        assertEquals(HttpResultado.OK_MSG, reset.getIdHttpResultado());
        assertEquals(HttpResultado.ERROR_MSG, logIn(email, "vieja1").getIdHttpResultado());

        HttpConexion nadie = soap(ws -> ws.subResetearClaveUser("{\"email\":\"nadie@example.com\"}", SCREEN));
        assertEquals(HttpResultado.ERROR_NOMSG, nadie.getIdHttpResultado());
        assertEquals(2, ((BeanResetearClave) nadie.getHttpResponseObject()).getFlagRespuestaWeb());
    }
}
