/*
 * Starts two immediate trips that drivers accept, opens the in-course trips list from the main
 * screen's menu and taps the second row. It then checks that the main screen starts
 * ActServiceProgress and that the stored ServicioCurso preference holds the chosen trip.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;

/** Trips in course from the main screen's menu: the one chosen opens the progress screen. */
@RunWith(RobolectricTestRunner.class)
public class ActServiciosTest extends MenuTestBase {

    @Test
    public void theChosenTripInCourseOpensItsProgressScreen() throws Exception {
        // An empty date makes each trip immediate; both are accepted so the list shows two rows.
        int[] viajes = {viaje(""), viaje("")};
        for (int id : viajes) driver("aceptar", id, "");

        Intent abrir = menu(R.string.sc_menu_servicios);
        ActServicios servicios = open(abrir);
        RecyclerView lista = servicios.rvListReservas;
        await(() -> lista.getChildCount() == 2);
        lista.getChildAt(1).performClick();
        // Handing a cancelled result back to the main screen is what makes it start the progress
        // screen for the stored trip.
        shadowOf(home).receiveResult(abrir, Activity.RESULT_CANCELED, null);

        assertEquals(ActServiceProgress.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(viajes[1], BeanMapper.fromJson(SDPreference.fnRead(app, "ServicioCurso"), BeanServicioEnCurso.class).getIdServicio());
        // Both trips are cancelled at the end so neither remains in course on the server.
        for (int id : viajes) driver("cancelar", id, "");
    }
}
