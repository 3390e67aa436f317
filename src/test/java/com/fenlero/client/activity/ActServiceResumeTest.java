/*
 * Rates finished trips on the summary screen against the test server. rateFinishedTrip drives the
 * assigned trip through "iniciar" and "terminar" and rewrites the stored ServicioCurso preference
 * as finished (flag 14) with the chosen payment type. It then opens ActServiceResume, sets 4 stars
 * and presses the finish button. Each test answers the dialogs that follow and checks what reached
 * the server or the local favourites.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.fenlero.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.cliente.HttpActualizarPerfil;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;

/** The summary of a finished trip: the route offered as a favourite, the rating (with the PIN for a voucher). */
@RunWith(RobolectricTestRunner.class)
public class ActServiceResumeTest extends TripTestBase {

    /** The assigned trip started and finished by the driver and kept as finished; its summary rated with 4 stars. */
    private ActServiceResume rateFinishedTrip(int idTipoPago) throws Exception {
        driver("iniciar", idServicio, "");
        driver("terminar", idServicio, "");
        // Read, change and write back the same preference key, so the summary screen opens on a
        // finished trip paid with idTipoPago whatever the driver events left stored.
        BeanServicioEnCurso s = BeanMapper.fromJson(SDPreference.fnRead(app, "ServicioCurso"), BeanServicioEnCurso.class);
        s.setFlagEstado(14);
        s.setIdTipoPago(idTipoPago);
        SDPreference.fnWrite(app, "ServicioCurso", BeanMapper.toJson(s));
        ActServiceResume resume = start(ActServiceResume.class, null);
        // The rating must be set before the button is pressed, since pressing it starts the
        // dialogs each test answers.
        resume.rtbConductorEstrellas.setRating(4);
        resume.btnTerminarOVerificar.performClick();
        return resume;
    }

    @Test
    public void voucherTripAsksForThePinAndIsRatedWithIt() throws Exception {
        // Payment type 6 here matches the 6 passed to rateFinishedTrip, so the stored trip and the
        // server trip agree.
        tripAssigned(6, -12.0464);
        BeanClienteUsuario pin = new BeanClienteUsuario();
        pin.setIdCliente(idCliente);
        pin.setPinSeguridad("4321");
        // The client's PIN is set to "4321" on the server through the profile update, and the same
        // digits are typed later.
        run(new HttpActualizarPerfil(host, pin, SCREEN, 9));
        ActServiceResume resume = rateFinishedTrip(6);
        // Declining the first dialog leads to the PIN dialog, which the test waits for by its PIN
        // field.
        click(dialog(), resume.getString(pe.com.sielibsdroid.R.string.sd_cancelar));
        await(() -> dialog().findViewById(R.id.dlg_res_cal_edt_pin) != null);
        View dialogo = dialog();
        ((EditText) dialogo.findViewById(R.id.dlg_res_cal_edt_pin)).setText("4321");
        click(dialogo, resume.getString(R.string.mp_dlg_button_registrar));
        // Registering with the PIN alone does not leave the summary screen; the finish button and
        // the cancel answer are needed again before home opens.
        assertFalse(started(ActServiceBeforeCreate.class));

        resume.btnTerminarOVerificar.performClick();
        click(dialog(), resume.getString(pe.com.sielibsdroid.R.string.sd_cancelar));
        await(() -> started(ActServiceBeforeCreate.class));
        // Status "3" from the server confirms the rated voucher trip.
        assertEquals("3", soap(ws -> ws.subVerificarEstadoServicio("{\"idServicio\":" + idServicio + "}", SCREEN)).getHttpResponseMessage());
    }

    @Test
    public void theTripsRouteIsSavedAsFavouriteBeforeTheRating() throws Exception {
        tripAssigned();
        ActServiceResume resume = rateFinishedTrip(1);
        // Accepting the first dialog saves the trip's route as a favourite before the rating goes
        // on.
        click(dialog(), resume.getString(pe.com.sielibsdroid.R.string.sd_aceptar));
        await(() -> started(ActServiceBeforeCreate.class));
        // The first local favourite route must have a server id above 0 and the trip's origin and
        // destination names.
        BeanFavorito ruta = new DaoMaestros(app).fnNewObtenerFavoritosRuta().get(0);
        assertTrue(ruta.getIdClienteFavorito() > 0);
        assertEquals("Plaza de Armas", ruta.getNombreOrigen());
        assertEquals("Miraflores", ruta.getNombreDestino());
        // The client's master data downloaded from the server must also mention the destination
        // name.
        assertTrue(String.valueOf(descargar(idCliente).getLstQueryMaestro()).contains("Miraflores"));
    }
}
