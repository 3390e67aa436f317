package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fenlero.client.R;

import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.sielibsdroid.bean.BeanMapper;


/** The invoice RUCs screen from the home screen's menu, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActMisRucTest extends MenuTestBase {

    private static final int LISTAR = 1, ELIMINAR = 3;

    private void add(ActMisRuc screen, String ruc, String razonSocial) {
        if (screen.viewNewRuc.getVisibility() != View.VISIBLE) screen.fabContactosAñadir.performClick();
        screen.txvNumeroRuc.setText(ruc);
        screen.txvRazonSocial.setText(razonSocial);
        screen.btnRucAñadir.performClick();
    }

    @Test
    public void twoRucsAddedAreListedOneDeletedAndATenDigitOneRefused() throws Exception {
        ActMisRuc screen = open(R.string.sc_menu_ruc, LISTAR);
        add(screen, "20100047218", "Banco Uno SAA");
        awaitRequest(screen, LISTAR);
        add(screen, "20512345678", "Transportes Dos SAC");
        awaitRequest(screen, LISTAR);
        assertEquals(2, screen.rcvMisRuc.getAdapter().getItemCount());

        add(screen, "2010004721", "Corta SAC");
        assertEquals("El numero de ruc debe tener 11 digitos", ShadowToast.getTextOfLatestToast());

        row(screen.rcvMisRuc, 0).btnAccion.performClick();
        click(ShadowDialog.getLatestDialog(), screen.getString(pe.com.sielibsdroid.R.string.sd_aceptar));
        awaitRequest(screen, ELIMINAR);
        assertEquals(1, screen.rcvMisRuc.getAdapter().getItemCount());
        assertEquals("20512345678", row(screen.rcvMisRuc, 0).txvTitulo.getText().toString());
    }

    @Test
    public void inTheRequestFlowATappedRucIsChosenForTheInvoice() throws Exception {
        Intent flujo = new Intent(app, ActMisRuc.class).putExtra("EXTRA_KEY_IS_FACTURA_SERVICES", true)
                .putExtra("EXTRA_KEY_IS_FACTURA_MODO", "FACTURA");
        ActMisRuc screen = Robolectric.buildActivity(ActMisRuc.class, flujo).setup().get();
        awaitRequest(screen, LISTAR);
        add(screen, "20100047218", "Banco Uno SAA");
        awaitRequest(screen, LISTAR);

        row(screen.rcvMisRuc, 0).itemView.performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("FACTURA", result.getStringExtra("EXTRA_KEY_IS_FACTURA_MODO"));
        BeanFactura elegido = BeanMapper.fromJson(result.getStringExtra("EXTRA_KEY_IS_FACTURA_DATA"), BeanFactura.class);
        assertEquals("20100047218", elegido.getRuc());
    }
}
