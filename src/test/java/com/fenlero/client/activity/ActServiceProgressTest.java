/*
 * Drives the in-course trip screen through whole trips against the test server. Each test calls
 * tripAssigned, opens ActServiceProgress, then sends driver events with driver(action, id, extra)
 * and uses until to wait for the screen to react. The trip's local state is read through flag()
 * and compared with values such as 4, 6, 14 and 0. Server-side results are checked with SOAP
 * calls, with the driver position request in posicion, and with a list read reflectively from a
 * server class. Map checks use the map object from MapStandIn.last() and the driverMarker lookup.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlero.client.R;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import pe.com.renlerel.async.AsyncHttpUltimaPosConductorV3;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanStatusService;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;
import stubs.maps.MapStandIn;
import stubs.maps.MarkerStandIn;

/** The trip followed on its screen: the driver's states, the summary and the rating. */
@RunWith(RobolectricTestRunner.class)
public class ActServiceProgressTest extends TripTestBase {

    @Test
    public void driverArrivesStartsAndFinishesThenTheClientRatesAndIsBackHome() throws Exception {
        tripAssigned();
        ActServiceProgress screen = start(ActServiceProgress.class, null);
        assertEquals("ABC-123", screen.txtPlaca.getText().toString());
        // The driver's photo loads asynchronously, so the test waits until the image view holds a
        // bitmap before sending any driver event.
        until(() -> screen.imvFotoConductor.getDrawable() instanceof BitmapDrawable);

        driver("llegar", idServicio, "");
        // Each driver event is followed by a wait for the local flag it should produce: 4 after
        // "llegar" and 6 after "iniciar".
        until(() -> flag() == 4);
        driver("iniciar", idServicio, "");
        until(() -> flag() == 6);
        // "terminar" carries a toll amount as an extra query parameter. The flag must read 14 once
        // the summary screen has been started.
        driver("terminar", idServicio, "&totalPeaje=2.5");
        until(() -> started(ActServiceResume.class));
        assertEquals(14, flag());

        ActServiceResume resume = start(ActServiceResume.class, seen);
        resume.rtbConductorEstrellas.setRating(4);
        resume.btnTerminarOVerificar.performClick();
        // Pressing cancel in the dialog shown after rating still leads home, and the local flag
        // goes back to 0.
        click(dialog(), resume.getString(pe.com.sielibsdroid.R.string.sd_cancelar));
        until(() -> started(ActServiceBeforeCreate.class));
        // The rating is confirmed on the server by reading the client's trip history and taking
        // its first entry, which must be marked as rated with 4 stars (tolerance 0.001).
        BeanHistorialCarreraDet viaje = ((BeanHistorialCarrera) soap(ws -> ws.subListarHistCarrera(String.valueOf(idCliente), SCREEN))
                .getHttpResponseObject()).getListHistorialCarrera().get(0);
        assertTrue(viaje.isCalificado());
        assertEquals(4, viaje.getRatingServicio(), 0.001);
        assertEquals(0, flag());
    }

    @Test
    public void cancelWithAReasonEndsTheTripOnBothSides() throws Exception {
        tripAssigned();
        ActServiceProgress screen = start(ActServiceProgress.class, null);
        screen.btnCancelar.performClick();
        View motivos = dialog();
        // The reason must be chosen before the send button is pressed, and both clicks go to the
        // same dialog view.
        click(motivos, "Ya no necesito el servicio");
        click(motivos, screen.getString(R.string.mp_dlg_serv_cancel_enviar));

        until(() -> started(ActServiceBeforeCreate.class));
        assertEquals(0, flag());
        // Both sides are checked: the service status request must answer "3", and the driver's
        // last-position request must report estado 8.
        assertEquals("3", soap(ws -> ws.subVerificarEstadoServicio("{\"idServicio\":" + idServicio + "}", SCREEN)).getHttpResponseMessage());
        assertEquals(8, posicion().getEstado());
    }

    @Test
    public void withoutTrustedContactsSecurityOpensTheirScreenAndWithOneThePanicReachesTheServer() throws Exception {
        tripAssigned();
        ActServiceProgress screen = start(ActServiceProgress.class, null);
        screen.btnSeguridadIcon.performClick();
        dialog().findViewById(R.id.dlgES_btnSMS).performClick();
        // With no trusted contacts saved, the SMS option opens ActSeguridad instead of the message
        // dialog.
        assertTrue(started(ActSeguridad.class));

        BeanContacto rosa = new BeanContacto();
        rosa.setNombre("Rosa Diaz");
        rosa.setTelefono("987654321");
        // Saving one contact to the local database makes the same two clicks open the message
        // list.
        new DaoMaestros(app).fnGrabarContactosConfianza(new ArrayList<>(Collections.singletonList(rosa)));
        screen.btnSeguridadIcon.performClick();
        dialog().findViewById(R.id.dlgES_btnSMS).performClick();
        View mensajes = dialog();
        click(mensajes, "Me siento en peligro, necesito ayuda");
        mensajes.findViewById(R.id.dlg_tipo_pago_btnEnviarSMS).performClick();

        // Panic requests received by the server are read from the static PANICOS list of
        // stubserver.Cliente, loaded by name. The test waits until exactly one has arrived and
        // checks that it names this trip.
        List<?> panicos = (List<?>) field(Class.forName("stubserver.Cliente"), "PANICOS");
        until(() -> panicos.size() == 1);
        assertTrue(panicos.get(0).toString().contains("\"idServicio\":" + idServicio));
    }

    @Test
    public void theMapIsReadyAndTheDriversMarkerFollowsTheReportedPositions() throws Exception {
        // The trip is assigned with -12.0000 as the second argument, the latitude the driver's
        // marker must reach after "llegar".
        tripAssigned(1, -12.0000);
        start(ActServiceProgress.class, null);
        MapStandIn map = MapStandIn.last();
        until(() -> driverMarker(map) != null);
        LatLng first = driverMarker(map).getPosition();
        // A latitude change of more than 0.001 from the first marker position shows the marker
        // follows reported positions before any driver event is sent.
        until(() -> Math.abs(driverMarker(map).getPosition().latitude - first.latitude) > 0.001);

        driver("llegar", idServicio, "");
        // After "llegar" the marker must sit at (-12.0000, -77.0300) within 1e-6 on both axes.
        until(() -> Math.abs(driverMarker(map).getPosition().latitude - -12.0000) < 1e-6
                && Math.abs(driverMarker(map).getPosition().longitude - -77.0300) < 1e-6);
    }

    @Test
    public void cancelledByTheOperatorShowsItsNoticeWhoseButtonLeadsHome() throws Exception {
        tripAssigned();
        start(ActServiceProgress.class, null);
        driver("cancelar", idServicio, "");
        // Every check guards the next one: the latest dialog may be null, or a dialog without the
        // accept button may still be showing.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dco_btnAceptar) != null);
        dialog().findViewById(R.id.dco_btnAceptar).performClick();
        assertTrue(started(ActServiceBeforeCreate.class));
        assertEquals(0, flag());
    }

    @Test
    public void callSmsAndShareOpenTheDialerTheMessagesAndTheTripLink() throws Exception {
        tripAssigned();
        ActServiceProgress screen = start(ActServiceProgress.class, null);
        // The expected number is the driver phone stored in the ServicioCurso preference, trimmed.
        // Dial and SMS intents must carry "tel:" and "sms:" followed by it.
        String celular = BeanMapper.fromJson(SDPreference.fnRead(app, "ServicioCurso"), BeanServicioEnCurso.class).getCelular().trim();
        screen.imvCall.performClick();
        Intent llamada = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        assertEquals("tel:" + celular, llamada.getDataString());
        screen.imvMsg.performClick();
        assertEquals("sms:" + celular, shadowOf(screen).getNextStartedActivity().getDataString());
        screen.imbShare.performClick();
        // Sharing starts a chooser, so the share text is read from the intent inside EXTRA_INTENT.
        // It must end with the trip's link "servicio?id=" plus the id.
        Intent compartir = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).endsWith("servicio?id=" + idServicio));
    }

    @Test
    public void withTheOperatorsRouteServiceTheStartedTripShowsTheRouteToTheDestination() throws Exception {
        tripAssigned();
        // Both parameters are inserted with value '1' before the screen starts, so the screen can
        // read them when it is created.
        new DaoMaestros(app).fnExecuteSqlBatch(Arrays.asList(
                "INSERT INTO TRParametro (idParametro, nombreParametro, valorParametro) VALUES (90, 'ACTIVAR_VERSION_ANTIGUA_ACT_PROCESS', '1')",
                "INSERT INTO TRParametro (idParametro, nombreParametro, valorParametro) VALUES (91, 'CLIENTE_MOSTRAR_POLYLINE_EN_CURSO', '1')"), null);
        start(ActServiceProgress.class, null);
        driver("iniciar", idServicio, "");
        MapStandIn map = MapStandIn.last();
        until(() -> !map.polylines().isEmpty());
        // Only the last polyline drawn is checked. Its first point must have latitude -12.1211
        // within 1e-5.
        List<LatLng> puntos = map.polylines().get(map.polylines().size() - 1).getPoints();
        assertEquals(-12.1211, puntos.get(0).latitude, 1e-5);
    }

    /**
     * Picks the marker whose vertical anchor is exactly 0.5f. If several match, the last one in
     * the map's list wins; if none match, the result is null.
     */
    private static MarkerStandIn driverMarker(MapStandIn map) {
        MarkerStandIn driver = null;
        for (MarkerStandIn m : map.markers()) if (m.getAnchorV() == 0.5f) driver = m;
        return driver;
    }

    private BeanStatusService posicion() throws Exception {
        AtomicReference<BeanStatusService> out = new AtomicReference<>();
        // The request hands its result to out::set, and await polls until a non-null position has
        // been stored.
        new AsyncHttpUltimaPosConductorV3(host, idServicio, out::set).execute();
        await(() -> out.get() != null);
        return out.get();
    }
}
