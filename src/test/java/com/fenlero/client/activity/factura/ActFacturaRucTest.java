/*
 * Takes one invoice RUC through its whole life from the main menu's RUC list: it is added, edited,
 * then deleted. For each change, the test builds the editor from the intent the list screen
 * started. It saves or deletes there, hands RESULT_OK back to the list through the list's shadow,
 * and waits for the list to load again before checking its rows.
 */
package com.fenlero.client.activity.factura;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.fenlero.client.R;
import com.fenlero.client.activity.MenuTestBase;

/** The invoice RUCs from the main screen's menu: added, edited and deleted in their editor. */
@RunWith(RobolectricTestRunner.class)
public class ActFacturaRucTest extends MenuTestBase {

    /**
     * Keys passed to open and awaitRequest: LISTAR is awaited when the list opens and after every
     * return to it, REGISTRAR after a save, ELIMINAR after the delete button.
     */
    private static final int LISTAR = 1, REGISTRAR = 2, ELIMINAR = 3;

    /** Opens the editor the list screen started. */
    private ActFacturaRucEdit editor(ActFacturaRuc list) {
        // Peek leaves the intent queued, so back() can still take it with getNextStartedActivity
        // and answer exactly the request that opened this editor.
        return Robolectric.buildActivity(ActFacturaRucEdit.class, shadowOf(list).peekNextStartedActivity()).setup().get();
    }

    /** Hands the editor's result back to the list screen and waits for the list again. */
    private void back(ActFacturaRuc list, ActFacturaRucEdit editor, int key) throws Exception {
        // The editor must finish its own request before its result code is read, or the code would
        // not yet be set.
        awaitRequest(editor, key);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The result carries an empty Intent, so the list can only react to RESULT_OK itself; its
        // reload is then awaited under LISTAR.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        awaitRequest(list, LISTAR);
    }

    @Test
    public void aRucIsAddedEditedAndDeleted() throws Exception {
        ActFacturaRuc list = open(R.string.sc_menu_ruc, LISTAR);

        list.afr_viewGuardar.performClick();
        ActFacturaRucEdit nuevo = editor(list);
        // A ten-digit RUC is refused with the toast checked below, while the eleven-digit one set
        // next is accepted.
        nuevo.txv_item_ruc.setText("2010004721");
        nuevo.txv_item_direccion.setText("Av. Arequipa 100");
        nuevo.afr_viewGuardar.performClick();
        assertEquals("Ingrese el RUC valido", ShadowToast.getTextOfLatestToast());
        nuevo.txv_item_ruc.setText("20100047218");
        nuevo.txv_item_razonSocial.setText("Banco Uno SAA");
        nuevo.afr_viewGuardar.performClick();
        back(list, nuevo, REGISTRAR);

        // Row 0's action button opens the editor on the saved RUC; the count of 1 after saving
        // shows the edit replaced the row instead of adding one.
        row(list.rcvMisRuc, 0).btnAccion.performClick();
        ActFacturaRucEdit edicion = editor(list);
        edicion.txv_item_razonSocial.setText("Banco Uno del Peru SAA");
        edicion.afr_viewGuardar.performClick();
        back(list, edicion, REGISTRAR);
        assertEquals(1, list.rcvMisRuc.getAdapter().getItemCount());
        assertEquals("Banco Uno del Peru SAA", row(list.rcvMisRuc, 0).txvDetalle.getText().toString());

        row(list.rcvMisRuc, 0).btnAccion.performClick();
        ActFacturaRucEdit borrar = editor(list);
        borrar.afr_viewEliminar.performClick();
        back(list, borrar, ELIMINAR);
        assertEquals(0, list.rcvMisRuc.getAdapter().getItemCount());
    }
}
