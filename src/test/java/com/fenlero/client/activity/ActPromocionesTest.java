/*
 * Tests the promotions screen from the main menu. The screen starts empty. A code is registered
 * that the server refuses, and the dialog's input shows the message UtilError gives for error 4. A
 * second code is then accepted and becomes the single listed row. A second instance opened with
 * the service-detail flag acts as a chooser: tapping the row finishes it with RESULT_OK and a
 * promotion text that contains the code.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlero.client.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pe.com.renlerel.util.UtilError;

/** Promotions from the main screen's menu: a code is added and listed, an expired one refused; in choose mode one is handed back. */
@RunWith(RobolectricTestRunner.class)
public class ActPromocionesTest extends MenuTestBase {

    @Test
    public void aValidCodeIsListedAnExpiredOneShowsItsMessage() throws Exception {
        ActPromociones promociones = open(menu(R.string.sc_menu_promociones));
        // The empty view must show first, proving no promotion exists before any code is
        // registered.
        await(() -> promociones.viewEmpty.isShown());

        Dialog dialogo = registrar(promociones, "VERANO2020");
        TextInputLayout error = dialogo.findViewById(R.id.dp_code_msg);
        await(() -> error.getError() != null);
        // The expected text comes from UtilError for code 4, so this check follows that helper
        // rather than a fixed string.
        assertEquals(UtilError.subPromocionMessageError(4), error.getError().toString());

        registrar(promociones, "BIENVENIDO");
        await(() -> promociones.rvListPromociones.getChildCount() == 1);
        assertEquals("BIENVENIDO", ((TextView) promociones.rvListPromociones.getChildAt(0).findViewById(R.id.idl_titulo)).getText().toString());

        // The intent is built on the application context. The flag makes the screen hand back the
        // chosen promotion instead of only listing it.
        Intent elegir = new Intent(app, ActPromociones.class).putExtra("ExtraKeyIsServicioDetail", true);
        ActPromociones eleccion = open(elegir);
        await(() -> eleccion.rvListPromociones.getChildCount() == 1);
        eleccion.rvListPromociones.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(eleccion).getResultCode());
        // Only checks that the returned text contains the code, not its whole format.
        assertTrue(shadowOf(eleccion).getResultIntent().getStringExtra("ExtraKeyPromocionBean").contains("BIENVENIDO"));
    }

    /**
     * Returns the dialog so the caller can read the error on its input. The dialog is the latest
     * one shown, so it must be looked up right after the add view opens it.
     */
    private static Dialog registrar(ActPromociones promociones, String codigo) {
        promociones.viewAddPromocion.performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.dp_code)).setText(codigo);
        click(dialogo, promociones.getString(R.string.mp_dlg_button_registrar));
        return dialogo;
    }
}
