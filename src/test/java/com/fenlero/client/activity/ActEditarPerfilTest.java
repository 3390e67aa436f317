package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.fenlero.client.ApplicationClass;

import pe.com.sielibsdroid.util.ConfiguracionLib.HttpResultado;

/** The profile screen from the home screen's menu, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TempApp.class)
public class ActEditarPerfilTest extends MenuTestBase {

    private static final int INFORMACION = 3, EDITAR = 1, VERIFICAR = 4, ACTUALIZAR = 5, CERRAR = 2;

    @Before
    public void logIn() throws Exception {
        logIn("secreta1");
    }

    private ActEditarPerfil open() throws Exception {
        ActEditarPerfil screen = openFromMenu(0, ActEditarPerfil.class);
        awaitRequest(screen, INFORMACION);
        return screen;
    }

    @Test
    public void aChangedNameIsSavedAndShownAgain() throws Exception {
        ActEditarPerfil screen = open();
        assertEquals("Ana Perez", screen.edtNombre.getText().toString());
        assertEquals(email, screen.txvEmail.getText().toString());

        screen.edtNombre.setText("Ana Maria Perez");
        screen.edtTelefono.setText("987654321");
        screen.edtDNI.setText("45678912");
        screen.btnActualizarPerfil.performClick();
        awaitRequest(screen, EDITAR);

        assertEquals("Ana Maria Perez", open().edtNombre.getText().toString());
    }

    @Test
    public void thePasswordChangesInTwoStepsAndTheNewOneLogsIn() throws Exception {
        ActEditarPerfil screen = open();
        screen.edtClaveNuevo.setText("otra");
        screen.btnVerificarClave.performClick();
        awaitRequest(screen, VERIFICAR);
        assertEquals("La clave ingresada no es la misma que su actual contrasena", screen.tilMensajeError.getError().toString());

        screen.edtClaveNuevo.setText("secreta1");
        screen.btnVerificarClave.performClick();
        awaitRequest(screen, VERIFICAR);
        assertEquals(View.VISIBLE, screen.btnActualizarClave.getVisibility());
        screen.edtClaveNuevo.setText("nueva22");
        screen.btnActualizarClave.performClick();
        awaitRequest(screen, ACTUALIZAR);

        assertEquals(View.VISIBLE, screen.btnVerificarClave.getVisibility());
        assertEquals(HttpResultado.OK_NOMSG, logInRequest(email, "nueva22").getIdHttpResultado());
    }

    @Test
    public void logOutClearsTheClientAndRelaunchesTheApp() throws Exception {
        ActEditarPerfil screen = open();
        screen.btnCerrarSession.performClick();
        clickInLastDialog(screen.getString(pe.com.sielibsdroid.R.string.sd_aceptar));
        awaitRequest(screen, CERRAR);

        assertNull(ApplicationClass.getInstance().getCurrentUsuario());
        Intent launcher = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActSplash.class.getName(), launcher.getComponent().getClassName());
    }
}
