package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.fenlero.client.activity.adapter.AdapterDosLineas;

/** The invoice RUCs screen from the home screen's menu, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TempApp.class)
public class ActMisRucTest extends MenuTestBase {

    private static final int LISTAR = 1, ELIMINAR = 3;

    @Before
    public void logIn() throws Exception {
        logIn("secreta1");
    }

    private void add(ActMisRuc screen, String ruc, String razonSocial) {
        if (screen.viewNewRuc.getVisibility() != View.VISIBLE) screen.fabContactosAñadir.performClick();
        screen.txvNumeroRuc.setText(ruc);
        screen.txvRazonSocial.setText(razonSocial);
        screen.btnRucAñadir.performClick();
    }

    private static AdapterDosLineas.RowViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return (AdapterDosLineas.RowViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void twoRucsAddedAreListedOneDeletedAndATenDigitOneRefused() throws Exception {
        ActMisRuc screen = openFromMenu(4, ActMisRuc.class);
        awaitRequest(screen, LISTAR);
        add(screen, "20100047218", "Banco Uno SAA");
        awaitRequest(screen, LISTAR);
        add(screen, "20512345678", "Transportes Dos SAC");
        awaitRequest(screen, LISTAR);
        assertEquals(2, screen.rcvMisRuc.getAdapter().getItemCount());

        add(screen, "2010004721", "Corta SAC");
        assertEquals("El numero de ruc debe tener 11 digitos", ShadowToast.getTextOfLatestToast());

        row(screen.rcvMisRuc, 0).btnAccion.performClick();
        clickInLastDialog(screen.getString(pe.com.sielibsdroid.R.string.sd_aceptar));
        awaitRequest(screen, ELIMINAR);
        assertEquals(1, screen.rcvMisRuc.getAdapter().getItemCount());
        assertEquals("20512345678", row(screen.rcvMisRuc, 0).txvTitulo.getText().toString());
    }
}
