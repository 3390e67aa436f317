package pe.com.renlerel.http.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.bean.BeanResetearClave;
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.http.HttpDownloadFotoPerfil;
import pe.com.renlerel.http.HttpValidarCorporativo;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.http.cliente.HttpActualizarClave;
import pe.com.renlerel.http.cliente.HttpActualizarFotoPerfil;
import pe.com.renlerel.http.cliente.HttpActualizarPerfil;
import pe.com.renlerel.http.cliente.HttpInformacionCliente;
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
    public void profileAndPhotoAreKept() throws Exception {
        int id = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        BeanClienteUsuario cambios = new BeanClienteUsuario();
        cambios.setIdCliente(id);
        cambios.setNombreCompleto("Ana Maria Perez");
        cambios.setPinSeguridad("4321");
        assertEquals(HttpResultado.OK_NOMSG, run(new HttpActualizarPerfil(host, cambios, SCREEN, 5)).getIdHttpResultado());
        BeanClienteUsuario perfil = (BeanClienteUsuario) run(new HttpInformacionCliente(host, id, SCREEN, 6)).getHttpResponseObject();
        assertEquals("Ana Maria Perez", perfil.getNombreCompleto());
        assertEquals("4321", perfil.getPinSeguridad());

        BeanFotoPerfil foto = new BeanFotoPerfil();
        foto.setIdCliente(id);
        assertNull(((BeanFotoPerfil) run(new HttpDownloadFotoPerfil(host, foto, SCREEN, 7)).getHttpResponseObject()).getImage());
        foto.setImage(new byte[]{1, 2, -3});
        assertEquals(HttpResultado.OK_NOMSG, run(new HttpActualizarFotoPerfil(host, foto, SCREEN, 8)).getIdHttpResultado());
        foto.setImage(null);
        assertArrayEquals(new byte[]{1, 2, -3},
                ((BeanFotoPerfil) run(new HttpDownloadFotoPerfil(host, foto, SCREEN, 7)).getHttpResponseObject()).getImage());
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
