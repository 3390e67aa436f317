/*
 * Tests the trusted-contacts screen for a signed-in client. The device's phone contacts are faked
 * with one entry and read permission is granted. The add button's contact picker is then opened by
 * hand, its first row is chosen, and the picker's result is fed back to the screen. The contact
 * must then appear in the DAO's trusted list. After that it is tapped and deleted through a
 * confirmation dialog, and both the DAO and the screen's list must end empty.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import com.fenlero.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import pe.com.renlerel.dao.DaoMaestros;

/** Trusted contacts: one picked from the device's contacts is registered, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ActSeguridadTest extends TripTestBase {

    @Test
    public void contactPickedFromTheDeviceIsListedAndCanBeDeleted() throws Exception {
        signIn();
        // These are the columns the faked phone query answers: contact id, display name and
        // number. The single row has id 7.
        MatrixCursor agenda = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER});
        agenda.addRow(new Object[]{7, "Rosa Diaz", "987654321"});
        // This BaseCursor forwards only moveToNext, getInt, getString and close to the
        // MatrixCursor.
        shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, new BaseCursor() {
            @Override public boolean moveToNext() { return agenda.moveToNext(); }
            @Override public int getInt(int column) { return agenda.getInt(column); }
            @Override public String getString(int column) { return agenda.getString(column); }
            @Override public void close() { agenda.close(); }
        });
        // Permission is granted before either screen starts.
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_CONTACTS);

        ActSeguridad seguridad = start(ActSeguridad.class, null);
        seguridad.aspc_btnAñadirContacto.performClick();
        ShadowActivity.IntentForResult pedido = shadowOf(seguridad).getNextStartedActivityForResult();
        // The picker is opened with the exact intent the security screen asked for, so the result
        // can be matched back to that request.
        ActContactos contactos = start(ActContactos.class, pedido.intent);
        // Position 0 and id 0 select the single faked contact.
        contactos.lvContactos.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(contactos).getResultCode());
        shadowOf(seguridad).receiveResult(pedido.intent, Activity.RESULT_OK, shadowOf(contactos).getResultIntent());

        View pantalla = seguridad.getWindow().getDecorView();
        // Waits on the stored table, then idles the main looper so pending UI work runs before the
        // row is clicked by its text.
        until(() -> new DaoMaestros(app).fnAllContactosConfianza().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(pantalla, "Rosa Diaz");
        click(pantalla, seguridad.getString(R.string.sc_eliminar));
        // The deletion is confirmed in a dialog, accepted through its button text.
        click(dialog(), seguridad.getString(R.string.sd_aceptar));
        until(() -> new DaoMaestros(app).fnAllContactosConfianza().isEmpty());
        // The screen's adapter must be empty too, not only the stored table.
        assertEquals(0, seguridad.rcvContactosFrecuentes.getAdapter().getItemCount());
    }
}
