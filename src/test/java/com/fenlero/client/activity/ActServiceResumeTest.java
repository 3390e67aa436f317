package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.fenlero.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.http.cliente.HttpActualizarPerfil;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;

/** The summary of a trip paid with an electronic voucher: the rating goes with the client's PIN. */
@RunWith(RobolectricTestRunner.class)
public class ActServiceResumeTest extends TripTestBase {

    @Test
    public void voucherTripAsksForThePinAndIsRatedWithIt() throws Exception {
        tripAssigned(6, -12.0464);
        BeanClienteUsuario pin = new BeanClienteUsuario();
        pin.setIdCliente(idCliente);
        pin.setPinSeguridad("4321");
        run(new HttpActualizarPerfil(host, pin, SCREEN, 9));
        driver("iniciar", idServicio, "");
        driver("terminar", idServicio, "");
        BeanServicioEnCurso s = BeanMapper.fromJson(SDPreference.fnRead(app, "ServicioCurso"), BeanServicioEnCurso.class);
        s.setFlagEstado(14);
        s.setIdTipoPago(6);
        SDPreference.fnWrite(app, "ServicioCurso", BeanMapper.toJson(s));

        ActServiceResume resume = start(ActServiceResume.class, null);
        resume.rtbConductorEstrellas.setRating(4);
        resume.btnTerminarOVerificar.performClick();
        await(() -> dialog().findViewById(R.id.dlg_res_cal_edt_pin) != null);
        View dialogo = dialog();
        ((EditText) dialogo.findViewById(R.id.dlg_res_cal_edt_pin)).setText("4321");
        click(dialogo, resume.getString(R.string.mp_dlg_button_registrar));
        assertFalse(started(ActServiceBeforeCreate.class));

        resume.btnTerminarOVerificar.performClick();
        await(() -> started(ActServiceBeforeCreate.class));
        assertEquals("3", soap(ws -> ws.subVerificarEstadoServicio("{\"idServicio\":" + idServicio + "}", SCREEN)).getHttpResponseMessage());
    }
}
