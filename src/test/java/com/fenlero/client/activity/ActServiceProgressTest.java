package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;

/** The trip followed on its screen: the driver's states, the summary and the rating. */
@RunWith(RobolectricTestRunner.class)
public class ActServiceProgressTest extends TripTestBase {

    private int flag() {
        String json = SDPreference.fnRead(app, "ServicioCurso");
        return json.isEmpty() ? 0 : BeanMapper.fromJson(json, BeanServicioEnCurso.class).getFlagEstado();
    }

    @Test
    public void driverArrivesStartsAndFinishesThenTheClientRatesAndIsBackHome() throws Exception {
        tripAssigned();
        ActServiceProgress screen = start(ActServiceProgress.class, null);
        assertEquals("ABC-123", screen.txtPlaca.getText().toString());

        driver("llegar", idServicio, "");
        until(() -> flag() == 4);
        driver("iniciar", idServicio, "");
        until(() -> flag() == 6);
        driver("terminar", idServicio, "&totalPeaje=2.5");
        until(() -> started(ActServiceResume.class));
        assertEquals(14, flag());

        ActServiceResume resume = start(ActServiceResume.class, seen);
        resume.rtbConductorEstrellas.setRating(4);
        resume.btnTerminarOVerificar.performClick();
        until(() -> started(ActServiceBeforeCreate.class));
        BeanHistorialCarreraDet viaje = ((BeanHistorialCarrera) soap(ws -> ws.subListarHistCarrera(String.valueOf(idCliente), SCREEN))
                .getHttpResponseObject()).getListHistorialCarrera().get(0);
        assertTrue(viaje.isCalificado());
        assertEquals(4, viaje.getRatingServicio(), 0.001);
        assertEquals(0, flag());
    }
}
