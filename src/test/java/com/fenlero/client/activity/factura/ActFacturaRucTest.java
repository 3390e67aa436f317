package com.fenlero.client.activity.factura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.fenlero.client.activity.MenuTestBase;

import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.sielibsdroid.bean.BeanMapper;

/** The invoice screen of the request flow: RUCs added and edited in their editor, one chosen for the trip. */
@RunWith(RobolectricTestRunner.class)
public class ActFacturaRucTest extends MenuTestBase {

    private static final int LISTAR = 1, REGISTRAR = 2;

    /** Saves the editor the list screen started, hands its result back and waits for the list again. */
    private void save(ActFacturaRuc list, String ruc, String razonSocial) throws Exception {
        Intent started = shadowOf(list).getNextStartedActivity();
        ActFacturaRucEdit editor = Robolectric.buildActivity(ActFacturaRucEdit.class, started).setup().get();
        if (ruc != null) editor.txv_item_ruc.setText(ruc);
        editor.txv_item_razonSocial.setText(razonSocial);
        editor.txv_item_direccion.setText("Av. Arequipa 100");
        editor.afr_viewGuardar.performClick();
        awaitRequest(editor, REGISTRAR);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, new Intent());
        awaitRequest(list, LISTAR);
    }

    @Test
    public void aRucAddedAndEditedIsChosenForTheTrip() throws Exception {
        Intent flujo = new Intent(app, ActFacturaRuc.class).putExtra("EXTRA_KEY_IS_FACTURA_SERVICES", true);
        ActFacturaRuc list = Robolectric.buildActivity(ActFacturaRuc.class, flujo).setup().get();
        awaitRequest(list, LISTAR);

        list.afr_viewGuardar.performClick();
        Intent started = shadowOf(list).peekNextStartedActivity();
        ActFacturaRucEdit corto = Robolectric.buildActivity(ActFacturaRucEdit.class, started).setup().get();
        corto.txv_item_ruc.setText("2010004721");
        corto.txv_item_direccion.setText("Av. Arequipa 100");
        corto.afr_viewGuardar.performClick();
        assertEquals("Ingrese el RUC valido", ShadowToast.getTextOfLatestToast());
        save(list, "20100047218", "Banco Uno SAA");

        row(list.rcvMisRuc, 0).btnAccion.performClick();
        save(list, null, "Banco Uno del Peru SAA");
        assertEquals(1, list.rcvMisRuc.getAdapter().getItemCount());
        assertEquals("Banco Uno del Peru SAA", row(list.rcvMisRuc, 0).txvDetalle.getText().toString());

        row(list.rcvMisRuc, 0).itemView.performClick();
        assertTrue(list.isFinishing());
        BeanFactura elegido = BeanMapper.fromJson(shadowOf(list).getResultIntent().getStringExtra("ruc_seleccionado"), BeanFactura.class);
        assertEquals("20100047218", elegido.getRuc());
    }
}
