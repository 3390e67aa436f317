/*
 * Follows e-mail, Facebook, corporate and phone sign-up and log-in from the screen a user starts
 * on to the main screen, against the test server. Screens are opened with start, and the intent a
 * screen starts is taken with next, which also checks its target class, then fed to the following
 * screen. Dialogs are caught by recording the latest one before a click and waiting with
 * awaitDialog for a newer one. Form fields are filled with type, and results are checked through
 * dialog texts, toasts, request slots from getHttpConexion, stored preferences and the client
 * record downloaded from the server.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookActivity;
import com.fenlero.client.R;
import com.fenlero.client.activity.intro.ActRegistroIntro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.util.Util;
import pe.com.sielibsdroid.util.SDPreference;
import stubs.facebook.FacebookStandIn;
import stubs.facebook.ShadowGraphRequest;

/** E-mail sign-up and log-in: from the log-in screen as the start screen opens it, to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends SignInTestBase {

    /** Signs up a private client from the log-in screen's register button; returns the screen that sent it. */
    private ActRegistroParticular signUpOnScreen(String email, String clave) throws Exception {
        // The intent from launch() opens the log-in screen as the start screen does.
        ActLogin login = start(ActLogin.class, launch());
        login.findViewById(R.id.btn_registrar).performClick();
        // The registration screen is opened with the intent the log-in screen started, so it gets
        // the same extras.
        ActRegistroParticular reg = start(ActRegistroParticular.class, next(login, ActRegistroParticular.class));
        type(reg, R.id.regp_edt_nombre, "Ana Perez");
        type(reg, R.id.regp_edt_email, email);
        type(reg, R.id.regp_edt_telefono, "987654321");
        type(reg, R.id.regp_edt_contra, clave);
        type(reg, R.id.regp_edt_rcontra, clave);
        // Recording the latest dialog first lets awaitDialog wait for the new one the click opens.
        Dialog before = ShadowDialog.getLatestDialog();
        reg.findViewById(R.id.regp_btn_reg).performClick();
        Dialog welcome = awaitDialog(before);
        // The welcome text must be the bienvenido string followed directly by the typed name; the
        // dialog's texts serve as the failure message.
        assertTrue(texts(welcome), texts(welcome).contains(reg.getString(R.string.msg_bienvenido) + "Ana Perez"));
        click(welcome, reg.getString(R.string.msg_continuar));
        return reg;
    }

    @Test
    public void aNewPrivateClientRegistersAndLandsOnTheMainScreen() throws Exception {
        ActRegistroParticular reg = signUpOnScreen(newEmail(), "secreta1");
        next(reg, ActServiceBeforeCreate.class);
    }

    /** The e-mail form as a user reaches it: the start screen's log-in panel, register, then "log in" there. */
    private ActLogin emailForm() throws Exception {
        ActLogin panel = start(ActLogin.class, launch());
        // The log-in panel starts hidden, and it must be visible on the ActLogin the registration
        // screen starts.
        assertEquals(View.GONE, panel.findViewById(R.id.view_login).getVisibility());
        panel.findViewById(R.id.btn_registrar).performClick();
        ActRegistroParticular reg = start(ActRegistroParticular.class, next(panel, ActRegistroParticular.class));
        reg.findViewById(R.id.btn_login_ingresar).performClick();
        ActLogin login = start(ActLogin.class, next(reg, ActLogin.class));
        // A short idle lets the screen finish showing the panel before its visibility is checked.
        idle(100);
        assertEquals(View.VISIBLE, login.findViewById(R.id.view_login).getVisibility());
        return login;
    }

    /** Logs in with the e-mail and "secreta1" through the screen's button and checks the main screen opens. */
    private static void logIn(Activity login, int button, String email) throws Exception {
        type(login, R.id.edt_login_email, email);
        type(login, R.id.edt_login_contra, "secreta1");
        login.findViewById(button).performClick();
        // Waiting for the screen to finish comes before the check that the main screen was
        // started.
        await(() -> login.isFinishing());
        next(login, ActServiceBeforeCreate.class);
    }

    @Test
    public void facebookSignUpOpensTheSdksLogInScreen() throws Exception {
        ActLogin panel = start(ActLogin.class, launch());
        panel.findViewById(R.id.regp_btn_reg_fb).performClick();
        // Only the start of the SDK's log-in screen is checked; no result is returned to the
        // panel.
        next(panel, FacebookActivity.class);
    }

    /** Logs in through Facebook from the start screen's log-in panel as the given Facebook user; returns the panel. */
    private ActLogin facebookLogIn(String email) throws Exception {
        ActLogin panel = start(ActLogin.class, launch());
        panel.findViewById(R.id.regp_btn_reg_fb).performClick();
        Intent toFacebook = next(panel, FacebookActivity.class);
        // The Facebook activity result is returned to the panel as if the given user had signed in
        // with first name and last name.
        shadowOf(panel).receiveResult(toFacebook, Activity.RESULT_OK, FacebookStandIn.signIn(toFacebook, email, "Rosa", "Diaz"));
        return panel;
    }

    @Test
    @Config(shadows = ShadowGraphRequest.class, instrumentedPackages = "com.facebook")
    public void aFacebookUserWithAnAccountLandsOnTheMainScreen() throws Exception {
        String email = newEmail();
        // The account exists before the Facebook log-in, so the panel finishes and the main screen
        // opens.
        signUp(email, "secreta1", "P", "");
        ActLogin panel = facebookLogIn(email);
        await(() -> panel.isFinishing());
        next(panel, ActServiceBeforeCreate.class);
    }

    @Test
    @Config(shadows = ShadowGraphRequest.class, instrumentedPackages = "com.facebook")
    public void aFacebookUserWithoutAnAccountIsSentToTheRegistration() throws Exception {
        String email = newEmail();
        Dialog before = ShadowDialog.getLatestDialog();
        ActLogin panel = facebookLogIn(email);
        Dialog noExiste = awaitDialog(before);
        assertTrue(texts(noExiste).contains(panel.getString(R.string.mp_login_facebook)));
        click(noExiste, panel.getString(pe.com.sielibsdroid.R.string.sd_aceptar));
        // Accepting the notice starts registration with the Facebook e-mail and first name as
        // extras.
        Intent registro = next(panel, ActRegistroParticular.class);
        assertEquals(email, registro.getStringExtra("email"));
        assertEquals("Rosa", registro.getStringExtra("first_name"));
    }

    @Test
    public void theIntroPagesEndInTheRegistration() throws Exception {
        ActRegistroIntro intro = start(ActRegistroIntro.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("email", "rosa@example.com"));
        // The finish button is hidden on the first page and appears after two next clicks, each
        // followed by an idle that lets the page change.
        assertEquals(View.GONE, intro.findViewById(R.id.btnFinish).getVisibility());
        intro.findViewById(R.id.btnNext).performClick();
        idle(1000);
        intro.findViewById(R.id.btnNext).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btnFinish).getVisibility());
        intro.findViewById(R.id.btnFinish).performClick();
        assertEquals("rosa@example.com", next(intro, ActRegistroParticular.class).getStringExtra("email"));
    }

    @Test
    public void aFacebookUserRegistersWithThePhoneAndLandsOnTheMainScreen() throws Exception {
        launch();
        // Carries the same extras the Facebook path passes to registration: e-mail, first and last
        // name.
        Intent fromFacebook = new Intent().putExtra("email", newEmail()).putExtra("first_name", "Rosa").putExtra("last_name", "Diaz");
        ActRegistroTelefono reg = start(ActRegistroTelefono.class, fromFacebook);
        type(reg, R.id.art_edt_telefono, "987654321");
        Dialog before = ShadowDialog.getLatestDialog();
        reg.findViewById(R.id.art_btn_siguiente).performClick();
        Dialog welcome = awaitDialog(before);
        assertTrue(texts(welcome), texts(welcome).contains(reg.getString(R.string.msg_bienvenido) + "Rosa Diaz"));
        click(welcome, reg.getString(R.string.msg_continuar));
        next(reg, ActServiceBeforeCreate.class);
    }

    @Test
    public void aSignedInClientSentToGiveAPhoneUpdatesItAndLandsOnTheMainScreen() throws Exception {
        launch();
        BeanClienteUsuario cliente = signIn(newEmail(), "secreta1", "P", "");
        // A client already signed in opens the phone screen with an empty intent and only updates
        // the phone.
        ActRegistroTelefono reg = start(ActRegistroTelefono.class, new Intent());
        type(reg, R.id.art_edt_telefono, "987654321");
        reg.findViewById(R.id.art_btn_siguiente).performClick();
        await(() -> reg.isFinishing());
        next(reg, ActServiceBeforeCreate.class);
        // The client record downloaded from the server must end with the typed phone.
        assertTrue(descargar(cliente.getIdCliente()).getCelular().endsWith("987654321"));
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Waits until the text of the latest toast equals the given text.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFreshInstallLogsInWithTheEmailAndPasswordAndLandsOnTheMainScreen() throws Exception {
        String email = newEmail();
        signUp(email, "secreta1", "P", "");
        ActLogin login = emailForm();
        logIn(login, R.id.btn_login_ingresar, email);
    }

    @Test
    public void anEmptyEmailIsRefusedByTheScreenAndAWrongPasswordByTheServer() throws Exception {
        String email = newEmail();
        signUp(email, "secreta1", "P", "");
        ActLogin login = emailForm();
        type(login, R.id.edt_login_contra, "secreta1");
        Dialog before = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.btn_login_ingresar).performClick();
        // Submitting with no e-mail must show the screen's own message. The null request slot 6
        // shows nothing was sent.
        assertTrue(texts(awaitDialog(before)).contains(login.getString(R.string.mp_login_ingrese_datos)));
        assertNull(login.getHttpConexion(6));

        type(login, R.id.edt_login_email, email);
        type(login, R.id.edt_login_contra, "otra1");
        login.findViewById(R.id.btn_login_ingresar).performClick();
        // The wrong password reaches the server, whose refusal appears as a toast while the screen
        // stays open.
        awaitToast("La clave ingresada es incorrecta");
        assertFalse(login.isFinishing());
    }

    @Test
    public void theHiddenLogInOpensTheInstancePickerAndSendsNothing() throws Exception {
        ActLogin login = emailForm();
        type(login, R.id.edt_login_email, "root@instancias.example");
        // The password is the current time formatted as four-digit year, two-digit 12-hour hour
        // and two-digit month.
        type(login, R.id.edt_login_contra, DateFormat.format("yyyyhhMM", new java.util.Date()).toString());
        Dialog before = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.btn_login_ingresar).performClick();
        Dialog picker = awaitDialog(before);
        assertTrue(texts(picker), texts(picker).contains("Seleccione la instancia"));
        // The picker must list 3 instances, and request slot 6 stays null, so nothing is sent.
        assertEquals(3, ((RecyclerView) picker.findViewById(R.id.dlg_instancia_list)).getAdapter().getItemCount());
        assertNull(login.getHttpConexion(6));
    }

    @Test
    public void passwordRecoveryAnswersWithTheServersMessage() throws Exception {
        String email = newEmail();
        signUp(email, "secreta1", "P", "");
        ActLogin login = emailForm();
        login.findViewById(R.id.btn_recuperar_contra).performClick();
        // Recovery mode hides the password field; after the server's toast the field is visible
        // again.
        assertEquals(View.GONE, login.findViewById(R.id.login_lyt_contrasena).getVisibility());
        type(login, R.id.edt_login_email, email);
        login.findViewById(R.id.btn_login_ingresar).performClick();
        awaitToast("Le enviamos una nueva clave a " + email);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_lyt_contrasena).getVisibility());
    }

    @Test
    public void aCorporateClientRegistersWithAnActivationCodeFromTheServerAndFillsTheDynamicFields() throws Exception {
        ActLogin panel = start(ActLogin.class, launch());
        panel.findViewById(R.id.btn_registro_corporativo).performClick();
        ActRegistroCorporativo reg = start(ActRegistroCorporativo.class, next(panel, ActRegistroCorporativo.class));
        type(reg, R.id.regc_edt_codigo_activacion, "CORP-1001");
        reg.findViewById(R.id.regc_btn_codigo_activacion).performClick();
        // Once the server accepts the activation code, the corporate form becomes visible with the
        // company field already filled.
        await(() -> reg.findViewById(R.id.regc_lyt_registro_corporativo).getVisibility() == View.VISIBLE);
        assertEquals("Minera Andina SAC", ((TextView) reg.findViewById(R.id.regc_edt_empresa)).getText().toString());
        type(reg, R.id.regc_edt_nombre, "Luis Rojas");
        type(reg, R.id.regc_edt_email, newEmail());
        type(reg, R.id.regc_edt_contra, "secreta1");
        type(reg, R.id.regc_edt_pin, "123456");
        ((CheckBox) reg.findViewById(R.id.regc_chk_terminos)).setChecked(true);
        Dialog before = ShadowDialog.getLatestDialog();
        reg.findViewById(R.id.regc_btn_reg).performClick();
        Dialog welcome = awaitDialog(before);
        assertTrue(texts(welcome), texts(welcome).contains(reg.getString(R.string.msg_bienvenido) + "Luis Rojas"));
        click(welcome, reg.getString(R.string.msg_continuar));

        ActCamposDinamicos campos = start(ActCamposDinamicos.class, next(reg, ActCamposDinamicos.class));
        ViewGroup fields = campos.findViewById(R.id.acd_contenedor);
        // Every spinner among the dynamic fields gets its second entry and every text field a
        // fixed text; other views are left as they are.
        for (int i = 0; i < fields.getChildCount(); i++) {
            View field = fields.getChildAt(i);
            if (field instanceof Spinner) ((Spinner) field).setSelection(1);
            else if (field instanceof EditText) ((EditText) field).setText("Visita a planta");
        }
        campos.findViewById(R.id.acd_btnGuardar).performClick();
        await(() -> campos.isFinishing());
        next(campos, ActServiceBeforeCreate.class);
    }

    @Test
    public void aCorporateClientLogsInOnTheCorporateScreenAndLandsOnTheMainScreen() throws Exception {
        String email = newEmail();
        // The corporate account is created beforehand with type "C" and its activation code.
        signUp(email, "secreta1", "C", "CORP-1002");
        ActLogin panel = start(ActLogin.class, launch());
        panel.findViewById(R.id.btn_login_corporativo).performClick();
        ActLoginCorporativo login = start(ActLoginCorporativo.class, next(panel, ActLoginCorporativo.class));
        // The corporate screen's own button is used instead of the e-mail form's.
        logIn(login, R.id.btn_login_particular_ingresar, email);
    }

    @Test
    public void phoneVerificationAcceptsTheCodeTheServerSentAndRefusesAnotherEvenTheDayAndHourCode() throws Exception {
        launch();
        ActVerificarTelefono screen = start(ActVerificarTelefono.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        EditText numero = screen.findViewById(R.id.avt_edt_telefono);
        numero.setText("987654321");
        // Sending the field's own IME action acts like the keyboard's action key and starts the
        // verification request in slot 1.
        numero.onEditorAction(numero.getImeOptions());
        await(() -> screen.getHttpConexion(1) != null && screen.getHttpConexion(1).getHttpResponseObject() != null);
        idle(500);
        String code = ((BeanVerificacionTelefono) screen.getHttpConexion(1).getHttpResponseObject()).getCodigoVerificacion();
        String other = Util.getCodeDefault().trim();
        // If the default code equals the sent one, the code plus one, wrapped to four digits, is
        // used instead: "9999" becomes "0000", so the wrong code always differs.
        if (other.equals(code)) other = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);

        Dialog before = ShadowDialog.getLatestDialog();
        enter(screen, other);
        assertTrue(texts(awaitDialog(before)).contains(screen.getString(R.string.mp_verificar_codigo_incorrecto)));
        enter(screen, code);
        next(screen, ActLogin.class);
        // The stored number is the typed one with "+51" in front.
        assertEquals("+51987654321", SDPreference.fnRead(screen, "VerificarTelefono"));
    }

    private static void enter(ActVerificarTelefono screen, String code) {
        int[] ids = {R.id.entc_edt_num_veri_one, R.id.entc_edt_num_veri_two, R.id.entc_edt_num_veri_three, R.id.entc_edt_num_veri_four};
        // Each of the four fields gets one character of the code, which must be at least four
        // characters long or substring throws.
        for (int i = 0; i < 4; i++) type(screen, ids[i], code.substring(i, i + 1));
        screen.findViewById(R.id.btn_sign_aceptar).performClick();
    }
}
