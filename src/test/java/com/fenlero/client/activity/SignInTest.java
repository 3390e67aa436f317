package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.fenlero.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E-mail sign-up and log-in: from the log-in screen as the start screen opens it, to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends SignInTestBase {

    /** Signs up a private client from the log-in screen's register button; returns the screen that sent it. */
    private ActRegistroParticular signUp(String email, String clave) throws Exception {
        ActLogin login = start(ActLogin.class, launch());
        login.findViewById(R.id.btn_registrar).performClick();
        ActRegistroParticular reg = start(ActRegistroParticular.class, next(login, ActRegistroParticular.class));
        type(reg, R.id.regp_edt_nombre, "Ana Perez");
        type(reg, R.id.regp_edt_email, email);
        type(reg, R.id.regp_edt_telefono, "987654321");
        type(reg, R.id.regp_edt_contra, clave);
        type(reg, R.id.regp_edt_rcontra, clave);
        Dialog before = ShadowDialog.getLatestDialog();
        reg.findViewById(R.id.regp_btn_reg).performClick();
        Dialog welcome = awaitDialog(before);
        assertTrue(texts(welcome), texts(welcome).contains(reg.getString(R.string.msg_bienvenido) + "Ana Perez"));
        click(welcome, reg.getString(R.string.msg_continuar));
        return reg;
    }

    @Test
    public void aNewPrivateClientRegistersAndLandsOnTheMainScreen() throws Exception {
        ActRegistroParticular reg = signUp(newEmail(), "secreta1");
        next(reg, ActServiceBeforeCreate.class);
    }
}
