/*
 * Drives ActEditarPerfil through MenuTestBase. Each test opens the screen from the menu entry
 * sc_menu_perfil, waits for its information request, acts on its views, and waits by number for
 * the request that action starts. It then checks the result through a direct request, the local
 * tables or a reopened screen. The constants are the numbers given to open and awaitRequest, so
 * each wait names one kind of request.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.broadcast.WakeUpServices;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.http.cliente.HttpInformacionCliente;
import pe.com.sielibsdroid.util.ConfiguracionLib.HttpResultado;
import pe.com.sielibsdroid.util.SDUtilImage;

/** The profile screen from the home screen's menu, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActEditarPerfilTest extends MenuTestBase {

    /**
     * The direct HttpInformacionCliente in the PIN test uses 9, which is none of these.
     */
    private static final int INFORMACION = 3, EDITAR = 1, VERIFICAR = 4, ACTUALIZAR = 5, CERRAR = 2, DESCARGA = 7, PIN = 8, FOTO = 11;

    @Test
    public void theServersDataIsShownAndAChangedNameIsSavedAndShownAgain() throws Exception {
        BeanClienteUsuario local = ApplicationClass.getInstance().getCurrentUsuario();
        // The local copy gets a name the server never had, so a later "Ana Perez" can only come
        // from the server's reply.
        local.setNombreCompleto("Sin sincronizar");
        new DaoMaestros(app).fnActualizarCliente(local);
        ActEditarPerfil screen = open(R.string.sc_menu_perfil, INFORMACION);
        assertEquals("Ana Perez", screen.edtNombre.getText().toString());
        assertEquals(email, screen.txvEmail.getText().toString());
        assertEquals("", screen.edtDNI.getText().toString());

        screen.edtNombre.setText("Ana Maria Perez");
        screen.edtTelefono.setText("987654321");
        screen.edtDNI.setText("45678912");
        screen.btnActualizarPerfil.performClick();
        awaitRequest(screen, EDITAR);

        // A fresh screen reads the server again, so the new name here shows that the server kept
        // it.
        ActEditarPerfil reabierto = open(R.string.sc_menu_perfil, INFORMACION);
        assertEquals("Ana Maria Perez", reabierto.edtNombre.getText().toString());
    }

    @Test
    public void thePasswordChangesInTwoStepsAndTheNewOneLogsIn() throws Exception {
        ActEditarPerfil screen = open(R.string.sc_menu_perfil, INFORMACION);
        screen.edtClaveNuevo.setText("otra");
        screen.btnVerificarClave.performClick();
        awaitRequest(screen, VERIFICAR);
        // A password other than CLAVE fails verification and leaves this message on
        // tilMensajeError.
        assertEquals("La clave ingresada no es la misma que su actual contrasena", screen.tilMensajeError.getError().toString());

        screen.edtClaveNuevo.setText(CLAVE);
        screen.btnVerificarClave.performClick();
        awaitRequest(screen, VERIFICAR);
        // Once CLAVE is verified, the update button shows.
        assertEquals(View.VISIBLE, screen.btnActualizarClave.getVisibility());
        screen.edtClaveNuevo.setText("nueva22");
        screen.btnActualizarClave.performClick();
        awaitRequest(screen, ACTUALIZAR);

        // After the update the screen is back at its first step, with the verify button shown
        // again.
        assertEquals(View.VISIBLE, screen.btnVerificarClave.getVisibility());
        BeanClienteUsuario acceso = new BeanClienteUsuario();
        acceso.setEmail(email);
        acceso.setClave("nueva22");
        // A login with the new password must succeed, proving that the server changed it and not
        // just the screen.
        assertEquals(HttpResultado.OK_NOMSG, run(new HttpValidarUsuario(host, acceso, SCREEN, 2)).getIdHttpResultado());
    }

    @Test
    public void logOutClearsTheClientAndItsTrustedContactsAndRelaunchesTheApp() throws Exception {
        BeanContacto contacto = new BeanContacto();
        contacto.setNombre("Rosa Diaz");
        contacto.setTelefono("987654321");
        new DaoMaestros(app).fnGrabarContactosConfianza(new ArrayList<>(Collections.singletonList(contacto)));
        AlarmManager alarmas = app.getSystemService(AlarmManager.class);
        // A pending ACTION_VERIFY_SERVICE alarm is set so that the test can check it is gone after
        // logging out.
        alarmas.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000, PendingIntent.getBroadcast(app, 0,
                new Intent(WakeUpServices.ACTION_VERIFY_SERVICE), PendingIntent.FLAG_IMMUTABLE));
        ActEditarPerfil screen = open(R.string.sc_menu_perfil, INFORMACION);
        screen.btnCerrarSession.performClick();
        // Log out waits for the confirmation dialog's accept button before CERRAR is awaited.
        click(ShadowDialog.getLatestDialog(), screen.getString(pe.com.sielibsdroid.R.string.sd_aceptar));
        awaitRequest(screen, CERRAR);

        assertNull(ApplicationClass.getInstance().getCurrentUsuario());
        assertTrue(new DaoMaestros(app).fnAllContactosConfianza().isEmpty());
        Intent launcher = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActSplash.class.getName(), launcher.getComponent().getClassName());
        // No alarm remains scheduled, so the one set above is gone.
        assertNull(shadowOf(alarmas).getNextScheduledAlarm());
        ActSplash splash = Robolectric.buildActivity(ActSplash.class, launcher).setup().get();
        // Waits up to 15 s of real time. Each pass moves the main looper one second forward and
        // sleeps 5 ms so background work can finish. If nothing starts, next stays null and
        // getComponent fails the test.
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(5);
        }
        assertEquals(ActLogin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPickedPhotoIsUploadedAndDownloadedWhenTheLocalCopyIsGone() throws Exception {
        // The permission is granted before the click, whose started-for-result intent the next
        // lines read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ActEditarPerfil screen = open(R.string.sc_menu_perfil, INFORMACION);
        screen.imbCamera.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The picker's reply is a 40×30 bitmap under "data", the extra in which a camera thumbnail
        // is returned.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        awaitRequest(screen, FOTO);

        File local = new File(SDUtilImage.getImageUri(app, SDUtilImage.NAME_PHOTO_PERFIL + idCliente));
        long size = local.length();
        // With &&, the file is deleted only once its size is known to be above zero, so the size
        // compared later is real.
        assertTrue(size > 0 && local.delete());
        // Opening again with no local file leads to the DESCARGA request, and the refetched file
        // must have the uploaded size.
        awaitRequest(open(R.string.sc_menu_perfil, INFORMACION), DESCARGA);
        assertEquals(size, local.length());
    }

    @Test
    public void aCorporateClientsNewPinReachesTheServer() throws Exception {
        login("C", "CORP-1001");
        ActEditarPerfil screen = open(R.string.sc_menu_perfil, INFORMACION);
        screen.edtPinNuevo.setText("4321");
        screen.edtPinNuevoRepetir.setText("4321");
        screen.btnActualizarPin.performClick();
        awaitRequest(screen, PIN);

        // The cleared field shows the request finished, and the server value is then read
        // directly.
        assertEquals("", screen.edtPinNuevo.getText().toString());
        HttpInformacionCliente info = run(new HttpInformacionCliente(host, idCliente, SCREEN, 9));
        assertEquals("4321", ((BeanClienteUsuario) info.getHttpResponseObject()).getPinSeguridad());
    }

    @Test
    public void theNotificationSoundSwitchIsKeptForTheNextVisit() throws Exception {
        ActEditarPerfil screen = open(R.string.sc_menu_perfil, INFORMACION);
        // The switch starts on, and its change is kept without any request being awaited.
        assertTrue(screen.swtNotificacion.isChecked());
        screen.swtNotificacion.performClick();

        ActEditarPerfil reabierto = open(R.string.sc_menu_perfil, INFORMACION);
        // A new screen reads the switch as off, so the setting outlives the first screen.
        assertFalse(reabierto.swtNotificacion.isChecked());
    }
}
