/*
 * Exercises the trip history reached from the main menu. The first test creates two trips and runs
 * the driver actions on each. It then checks the list rows and opens the second trip's detail
 * screen. There it rates the trip four stars and hands the detail's result back, so the list then
 * shows that trip, and only that trip, as rated. The second test opens the history with no trips
 * and expects the empty-state view under the menu title.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlero.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.com.renlerel.bean.BeanHistorialCarreraDet;

/** Trip history from the main screen's menu: the list, one trip's detail, its rating; an empty history. */
@RunWith(RobolectricTestRunner.class)
public class ActHistorialServiciosTest extends MenuTestBase {

    @Test
    public void aTripRatedFromItsDetailIsRatedInTheList() throws Exception {
        // Two trips are booked with an empty time text. Their ids are kept so that rows and the
        // detail number can be matched later.
        int[] viajes = {viaje(""), viaje("")};
        // Each trip gets the three driver actions in this order: accept, start, finish.
        for (int id : viajes) for (String accion : new String[]{"aceptar", "iniciar", "terminar"}) driver(accion, id, "");

        Activity historial = open(menu(R.string.sc_menu_historial));
        ActHistorialServicios.FragHistorial lista = (ActHistorialServicios.FragHistorial)
                ((ActHistorialServicios) historial).getSupportFragmentManager().findFragmentById(R.id.ahs_contenido);
        await(() -> lista.lstHistorial.getAdapter() != null);
        ListView filas = lista.lstHistorial;
        assertEquals(2, filas.getAdapter().getCount());
        // Row 1 carries the second trip's id, so the rows follow creation order.
        assertEquals(viajes[1], filas.getAdapter().getItemId(1));
        // The first row's reservation status view is gone.
        assertEquals(View.GONE, filas.getAdapter().getView(0, null, filas).findViewById(R.id.item_estado_reserva).getVisibility());

        // Clicking row 1 starts the detail screen. Robolectric only records that start, so the
        // intent is taken and the activity is opened by hand.
        filas.performItemClick(null, 1, viajes[1]);
        Intent abrir = shadowOf(historial).getNextStartedActivity();
        ActHistorialServiciosDetalle detalle = open(abrir);
        assertEquals(String.valueOf(viajes[1]), detalle.txtNumServ.getText().toString());
        assertEquals("Carlos Ramos Paredes", detalle.txvNombreConductor.getText().toString());
        assertEquals("Miraflores", ((TextView) detalle.findViewById(R.id.dlg_hist_carr_dir_d)).getText().toString());

        detalle.rtbConductorEstrellas.setRating(4);
        detalle.btnCalificar.performClick();
        await(() -> detalle.viewRatingServicio.isShown());
        detalle.onBackPressed();
        // Feeding the detail's result intent back to the history comes before the await below. The
        // rated flag on the row is only awaited after this result arrives.
        shadowOf(historial).receiveResult(abrir, Activity.RESULT_OK, shadowOf(detalle).getResultIntent());
        await(() -> ((BeanHistorialCarreraDet) filas.getAdapter().getItem(1)).isCalificado());
        assertFalse(((BeanHistorialCarreraDet) filas.getAdapter().getItem(0)).isCalificado());
        // The rating is a floating value, so it is compared within 0.001.
        assertEquals(4.0, ((BeanHistorialCarreraDet) filas.getAdapter().getItem(1)).getRatingServicio(), 0.001);
    }

    @Test
    public void anEmptyHistorySaysSoUnderItsTitle() throws Exception {
        ActHistorialServicios historial = open(menu(R.string.sc_menu_historial));
        // No trip is created in this test, so the empty view is expected.
        await(() -> historial.findViewById(R.id.ahs_txv_vacio).isShown());
        assertEquals(historial.getString(R.string.sc_menu_historial), historial.getSupportActionBar().getTitle());
    }
}
