/*
 * Drives the reservations screen opened from the main menu through one edit of a single
 * reservation. A trip is first booked two days ahead. Its edit dialog is then given a date in the
 * past, and the minimum-hours toast is expected. Next the reservation is moved to 10:30 three days
 * from now, and the list row must show the new time. Both accept steps go through aceptar, which
 * checks that the edit dialog is still showing before it presses the dialog's accept button.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Reservations from the main screen's menu: one is moved to a later time, not to one before the minimum. */
@RunWith(RobolectricTestRunner.class)
public class ActEditarReservasTest extends MenuTestBase {

    @Test
    public void aReservationMovedToALaterTimeIsListedAtIt() throws Exception {
        // One day in milliseconds. The L suffix makes the product a long, so multiples such as 3 *
        // dia stay long as well.
        long dia = 24 * 3600 * 1000L;
        // The booking time is two days from now, passed to viaje as dd/MM/yyyy HH:mm:ss text.
        viaje(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + 2 * dia)));
        ActEditarReservas reservas = open(menu(R.string.sc_menu_reservas));
        RecyclerView lista = reservas.rvListReservas;
        // Only one reservation exists, so the list must show exactly one row before that row is
        // tapped.
        await(() -> lista.getAdapter() != null && lista.getChildCount() == 1);

        lista.getChildAt(0).performClick();
        TextView aviso = reservas.dialogEditarReserva.findViewById(R.id.dlg_reserva_n_txv_informacion);
        assertTrue(aviso.getText().toString(), aviso.getText().toString().endsWith(" 30 minutos"));
        // Month 0 is January, so this sets 1 January 2000, which lies before any minimum and must
        // be refused.
        reservas.drDatePickerNew.updateDate(2000, 0, 1);
        aceptar(reservas);
        assertEquals(reservas.getString(R.string.mp_solicicar_servicio_editar_horas_minimas), ShadowToast.getTextOfLatestToast());

        Calendar nueva = Calendar.getInstance();
        nueva.setTimeInMillis(System.currentTimeMillis() + 3 * dia);
        reservas.drDatePickerNew.updateDate(nueva.get(Calendar.YEAR), nueva.get(Calendar.MONTH), nueva.get(Calendar.DAY_OF_MONTH));
        reservas.drTimePickerNew.setHour(10);
        reservas.drTimePickerNew.setMinute(30);
        aceptar(reservas);
        // The row is expected to show the chosen date and minute with 59 seconds added. For
        // example, 10:30 three days out reads dd/MM/yyyy 10:30:59.
        String esperada = new SimpleDateFormat("dd/MM/yyyy").format(nueva.getTime()) + " 10:30:59";
        await(() -> esperada.equals(((TextView) lista.getChildAt(0).findViewById(R.id.idl_detalle)).getText().toString()));
    }

    /**
     * The dialog must still be showing before the click. A refused edit leaves it open, so the
     * second try reuses the same dialog.
     */
    private static void aceptar(ActEditarReservas reservas) {
        assertTrue(reservas.dialogEditarReserva.isShowing());
        click(reservas.dialogEditarReserva, reservas.getString(R.string.mp_dialog_aceptar));
    }
}
