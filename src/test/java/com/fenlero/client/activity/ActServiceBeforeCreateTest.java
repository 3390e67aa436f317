/*
 * Tests the main screen's request flow, up to the start of the wait for a driver. The helpers
 * build on one another. search opens the place search from a field and types text. choose takes
 * the first result and hands it back to the main screen. fares sets a fixed origin and destination
 * and waits for the fare cards. solicitar presses request, runs SrvListener once, and reads the
 * service id it stored. pick opens any screen started from a field and returns that screen's
 * result. Tests that leave a request open end with a driver cancel.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;
import com.fenlero.client.activity.factura.ActFacturaRuc;
import com.fenlero.client.activity.fragments.TabPlaceFavoritos;
import com.fenlero.client.activity.pasajero.ActPasajeroVisita;
import com.fenlero.client.service.SrvListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioEnLinea;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.MisRuc.HttpRegistrarRuc;
import pe.com.renlerel.http.payu.HttpMethodPayUPost;
import pe.com.renlerel.http.promocion.HttpRegistrarPromocion;
import pe.com.renlerel.http.servicio.HttpObtenerServicios;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;

/** The main screen's request flow: places, favourites, fares, the request and the wait for a driver. */
@RunWith(RobolectricTestRunner.class)
public class ActServiceBeforeCreateTest extends MenuTestBase {

    /**
     * Holds the intent of the last search screen started. choose needs it to deliver that screen's
     * result back to the main screen.
     */
    private Intent searchIntent;

    /**
     * Each round advances the main looper by one second, bounded to about 30 seconds in all. The
     * final assertTrue fails if the condition is still false at the deadline.
     */
    private static void awaitLong(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The short sleep gives other threads time between rounds.
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the search from the given field, searches the text and returns the search screen. */
    private ActSearchPlace search(int field, String text) throws Exception {
        home.findViewById(field).performClick();
        // The started intent is stored here and must name the search screen.
        searchIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActSearchPlace.class.getName(), searchIntent.getComponent().getClassName());
        ActSearchPlace place = open(searchIntent);
        EditText edt = place.findViewById(R.id.place_edt_place);
        edt.setText(text);
        // The keyboard's search action triggers the search.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = place.findViewById(R.id.place_listPlaces);
        // Waits for at least one result, so callers can always take row 0.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return place;
    }

    /** Chooses the first place found for the text and hands the search's result back to the main screen. */
    private void choose(int field, String text) throws Exception {
        ActSearchPlace place = search(field, text);
        // Clicking a result must finish the search screen. Its result code and intent are then
        // passed to the main screen by hand.
        row(place.findViewById(R.id.place_listPlaces), 0).itemView.performClick();
        assertTrue(place.isFinishing());
        shadowOf(home).receiveResult(searchIntent,
                shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
    }

    private RecyclerView fares() throws Exception {
        // Origin first, then destination. The fare list is awaited only after both are set.
        choose(R.id.asbc_txvOrigen, "Plaza de Armas");
        choose(R.id.asbc_txvDestino, "Parque Kennedy");
        RecyclerView list = home.findViewById(R.id.asbc_rcvTipoServicio);
        await(() -> list.getAdapter() != null);
        return list;
    }

    private String fare(RecyclerView list, int position) {
        // findViewByPosition returns null for rows that are not laid out, so the list scrolls and
        // the looper idles before the lookup.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.itm_tsh_tarifa)).getText().toString();
    }

    /** Asks for the first service type and runs SrvListener as the system does; returns the service id. */
    private int ask() throws Exception {
        // Fares come first so that both places are set before the request.
        fares();
        return solicitar();
    }

    private int solicitar() throws Exception {
        home.findViewById(R.id.asbc_btnSolicitar).performClick();
        // The request must start SrvListener. Robolectric only records that start, so the service
        // is built and started by hand with flags 0 and start id 1.
        await(() -> shadowOf(home).peekNextStartedService() != null);
        assertEquals(SrvListener.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(SrvListener.class).create().startCommand(0, 1);
        // The service id is the value field of the JSON stored under key_beanGeneric. parseInt
        // throws if that value is not a number.
        return Integer.parseInt(BeanMapper.fromJson(SDPreference.fnRead(app, "key_beanGeneric"), BeanGeneric.class).getValue());
    }

    @Test
    public void searchAndChooseAPlaceAndAskWithoutDestination() throws Exception {
        // Only Plaza is typed, and the first result must read Plaza de Armas, ignoring case.
        choose(R.id.asbc_txvOrigen, "Plaza");
        assertTrue("Plaza de Armas".equalsIgnoreCase(((TextView) home.findViewById(R.id.asbc_txvOrigen)).getText().toString()));

        home.findViewById(R.id.asbc_btnSolicitar).performClick();
        assertEquals(home.getString(R.string.rq_falta_destino), ShadowToast.getTextOfLatestToast());
        // Without a destination no listener service may start.
        assertNull(shadowOf(home).getNextStartedService());
    }

    @Test
    public void saveAndRemoveAFavourite() throws Exception {
        ActSearchPlace place = search(R.id.asbc_txvOrigen, "Parque");
        RecyclerView list = place.findViewById(R.id.place_listPlaces);
        DaoMaestros dao = new DaoMaestros(app);
        // The action icon on a search result row saves that place as a favourite.
        row(list, 0).itemView.findViewById(R.id.idl_accion).performClick();
        await(() -> dao.fnNewObtenerFavoritos().size() == 1);
        assertTrue("Parque Kennedy".equalsIgnoreCase(dao.fnNewObtenerFavoritos().get(0).getNombreOrigen()));
        // The favourite is removed from the favourites tab.
        place.findViewById(R.id.place_imb_clean).performClick();
        View tab = null;
        for (Fragment f : place.getSupportFragmentManager().getFragments()) if (f instanceof TabPlaceFavoritos) tab = f.getView();
        row(tab.findViewById(R.id.afm_listFavoritos), 0).itemView.findViewById(R.id.idl_accion).performClick();
        await(() -> dao.fnNewObtenerFavoritos().isEmpty());
    }

    @Test
    public void faresPerServiceTypeFromTheServer() throws Exception {
        RecyclerView list = fares();
        // Plaza de Armas to Parque Kennedy, 10.8 km by road; one card per group (its first type): 4 + 1.5/km, 6 + 2.2/km, 9 + 3/km.
        assertEquals(3, list.getAdapter().getItemCount());
        // 4 + 1.5 × 10.8 = 20.20 and 9 + 3 × 10.8 = 41.40 exactly; the middle fare, 6 + 2.2 × 10.8
        // = 29.76, is shown as 29.80.
        assertEquals("S/20.20", fare(list, 0));
        assertEquals("S/29.80", fare(list, 1));
        assertEquals("S/41.40", fare(list, 2));
    }

    @Test
    public void aPromotionsPercentIsTakenOffTheFareShown() throws Exception {
        BeanPromocionSend promocion = new BeanPromocionSend();
        promocion.setIdCliente(idCliente);
        promocion.setActivacion("BIENVENIDO");
        // The promotion is registered through the HTTP class before fares are loaded, so the first
        // fare card already shows the discount.
        run(new HttpRegistrarPromocion(host, promocion, SCREEN, 1));
        // 10% of S/20.20.
        assertEquals("S/18.18", fare(fares(), 0));
    }

    @Test
    public void requestEndsWithTheDriverWhoAccepted() throws Exception {
        int idServicio = ask();
        // The driver accepts with a given driver id. The progress screen start is waited for with
        // the longer bound of awaitLong.
        driver("aceptar", idServicio, "&idConductor=1030");
        awaitLong(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ActServiceProgress.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The stored service in course must name the driver who accepted.
        assertTrue(SDPreference.fnRead(app, "ServicioCurso").contains("Carlos Ramos Paredes"));
        driver("cancelar", idServicio, ""); // frees the driver for the other tests
    }

    @Test
    public void noDriverBringsTheClientBackToAsk() throws Exception {
        // No driver is told to accept, so the wait must end on its own with the no-driver toast.
        ask();
        AlertDialog espera = ShadowAlertDialog.getLatestAlertDialog();
        awaitLong(() -> !espera.isShowing());
        assertEquals(home.getString(R.string.rq_sin_conductor), ShadowToast.getTextOfLatestToast());
        // No progress screen may have started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void whileWaitingTheWakeUpAlarmRestartsTheListenerUntilTheClientCancels() throws Exception {
        int idServicio = ask();
        ShadowAlarmManager alarmas = shadowOf(app.getSystemService(AlarmManager.class));
        // Fires the next scheduled alarm as the system would, which must start SrvListener again.
        alarmas.fireAlarm(alarmas.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SrvListener.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        AlertDialog espera = ShadowAlertDialog.getLatestAlertDialog();
        // The wait dialog's negative button cancels the request.
        espera.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !espera.isShowing());
        String verificar = "{\"idServicio\":" + idServicio + "}";
        // After the cancel, the server's status check for this service must answer 3.
        assertEquals("3", soap(ws -> ws.subVerificarEstadoServicio(verificar, SCREEN)).getHttpResponseMessage());
        // Cancelling also leaves no scheduled alarm.
        assertNull(alarmas.peekNextScheduledAlarm());
    }

    @Test
    public void theChosenRucIsSavedWithTheService() throws Exception {
        BeanFactura ruc = new BeanFactura();
        ruc.setIdCliente(idCliente);
        ruc.setRuc("20100047218");
        ruc.setRazonSocial("Banco Uno SAA");
        // The RUC is registered through the HTTP class, so the picker lists exactly one entry.
        run(new HttpRegistrarRuc(host, ruc, SCREEN, 1));
        // The type argument tells pick which screen class the started activity is cast to.
        this.<ActFacturaRuc>pick(R.id.asbc_txvFactura, misRuc -> {
            RecyclerView list = misRuc.findViewById(R.id.amr_rcvMisRuc);
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            row(list, 0).itemView.performClick();
        });
        assertEquals("20100047218", ((TextView) home.findViewById(R.id.asbc_txvFactura)).getText().toString());

        int idServicio = ask();
        // Waits for request code 24 on the main screen before the driver accepts.
        awaitRequest(home, 24);
        driver("aceptar", idServicio, "");
        // The client's services in course are fetched directly, and the first one must carry the
        // invoice flag.
        List<?> enCurso = (List<?>) run(new HttpObtenerServicios(host, String.valueOf(idCliente), SCREEN, 2)).getHttpResponseObject();
        assertTrue(((BeanServicioEnLinea) enCurso.get(0)).isFactura());
        driver("cancelar", idServicio, "");
    }

    /** Taps the field (0: tapped already), uses the screen it starts and hands that screen's result back. */
    private interface Use<T> {
        /**
         * accept is declared to throw Exception so the lambdas can call await, row and the other
         * throwing helpers.
         */
        void accept(T screen) throws Exception;
    }

    /**
     * The intent must be taken before use runs, and the result is read only after use has acted on
     * the screen.
     */
    private <T extends Activity> void pick(int field, Use<T> use) throws Exception {
        if (field != 0) home.findViewById(field).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        T screen = open(intent);
        use.accept(screen);
        shadowOf(home).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aCorporateRequestCarriesItsCostCentrePassengerAndParcelApart() throws Exception {
        // Logs in again with these values before the corporate fields are used.
        login("C", "CORP-1001");
        this.<ActPriceData>pick(R.id.asbc_txvCentroCosto, cc -> {
            row(cc.findViewById(R.id.dcc_rcvCentroCosto), 0).itemView.performClick();
            cc.findViewById(R.id.btnAceptar).performClick();
        });
        home.findViewById(R.id.asbc_txvPasajero).performClick();
        // Item 1 of the passenger dialog starts the visitor screen, which pick then takes with
        // field 0.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        this.<ActPasajeroVisita>pick(0, visita -> {
            // The visitor's phone field must start empty.
            assertEquals("", ((TextInputLayout) visita.findViewById(R.id.apv_tilTelefono)).getEditText().getText().toString());
            ((TextInputLayout) visita.findViewById(R.id.apv_tilNombre)).getEditText().setText("Luis Rojas");
            ((TextInputLayout) visita.findViewById(R.id.apv_tilTelefono)).getEditText().setText("912345678");
            visita.findViewById(R.id.apv_viewGuardar).performClick();
            // Saving asks for confirmation, accepted through the library's accept label.
            click(ShadowDialog.getLatestDialog(), home.getString(pe.com.sielibsdroid.R.string.sd_aceptar));
        });
        assertEquals("Luis Rojas", text(home, R.id.asbc_txvPasajero));
        fares();
        this.<ActServicePackage>pick(R.id.asbc_txvEncomienda, parcel -> {
            assertEquals(text(home, R.id.asbc_txvOrigen), parcel.dlgDDE_txvOrigen.getText().toString());
            assertEquals(text(home, R.id.asbc_txvDestino), parcel.dlgDDE_txvDestino.getText().toString());
            // The parcel screen shows the first fare, 20.20, at the end of its total.
            assertTrue(parcel.txvTotalServicio.getText().toString().endsWith(" 20.20"));
            parcel.vBSS_ContactoName.setText("Marta Diaz");
            parcel.vBSS_ContactoPhone.setText("987000111");
            parcel.edtInstruccionesDestino.setText("Dejar en recepcion");
            parcel.vBSS_Save.performClick();
        });

        int idServicio = solicitar();
        JsonObject sent = JsonParser.parseString(SDPreference.fnRead(app, "key_beanServicioEnCurso")).getAsJsonObject();
        assertEquals(text(home, R.id.asbc_txvCentroCosto), sent.get("centroCosto").getAsString());
        // The visitor passenger is sent with id 0 and the phone typed on the visitor screen.
        assertEquals("0", sent.get("idPasajero").getAsString());
        assertEquals("912345678", sent.get("telefonoPasajero").getAsString());
        assertEquals("Marta Diaz", sent.get("clienteCargo").getAsString());
        // The contact number is sent with +51 placed before the nine typed digits.
        assertEquals("+51987000111", sent.get("numeroContacto").getAsString());
        assertEquals("Dejar en recepcion", sent.get("instruccion").getAsString());
        driver("cancelar", idServicio, "");
    }

    @Test
    public void theCardPickedGoesWithTheRequest() throws Exception {
        BeanCardPaymentInfo card = new BeanCardPaymentInfo();
        card.setIdCliente(idCliente);
        card.setIdToken("tok_visa");
        card.setNroTarjeta("4111111111111111");
        card.setDni("45678912");
        // The card is registered directly, so the cards screen has one row to pick.
        run(new HttpMethodPayUPost(host, SCREEN, 1, card));
        home.findViewById(R.id.asbc_txvTipoPago).performClick();
        // Item 1 of the payment dialog opens the cards screen.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        this.<ActMetodoPago>pick(0, tarjetas -> {
            // Request code 1 is the card listing, the same code ActMetodoPagoTest uses.
            awaitRequest(tarjetas, 1);
            shadowOf(tarjetas.lv).performItemClick(0);
        });
        // Only the last four digits show, after a masked prefix.
        assertTrue(text(home, R.id.asbc_txvTipoPago).endsWith("XXXX-XXXX-XXXX-1111"));

        int idServicio = ask();
        JsonObject sent = JsonParser.parseString(SDPreference.fnRead(app, "key_beanServicioEnCurso")).getAsJsonObject();
        // The request carries payment type 2 together with the picked card's token and DNI.
        assertEquals(2, sent.get("idTipoPago").getAsInt());
        assertEquals("tok_visa", sent.get("idToken").getAsString());
        assertEquals("45678912", sent.get("dni").getAsString());
        driver("cancelar", idServicio, "");
    }

    /** Chooses a reservation at this time and accepts it. */
    private Dialog reservar(long when) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(when);
        // Works on the latest dialog, so the date choice must have just opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dlg_reserva_n_date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) dialog.findViewById(R.id.dlg_reserva_n_time_picker)).setHour(c.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) dialog.findViewById(R.id.dlg_reserva_n_time_picker)).setMinute(c.get(Calendar.MINUTE));
        // The dialog is returned so the caller can check whether it stayed open after the time was
        // refused.
        click(dialog, home.getString(R.string.rq_aceptar));
        return dialog;
    }

    @Test
    public void aReservationSoonerThanTheMinimumIsRefusedALaterOneIsListed() throws Exception {
        home.findViewById(R.id.asbc_txvFecha).performClick();
        // Item 1 of the date dialog chooses a reservation and opens its picker.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // Ten minutes ahead is under the 30-minute minimum, so the dialog stays open and shows
        // that toast.
        assertTrue(reservar(System.currentTimeMillis() + 10 * 60000L).isShowing());
        assertEquals(home.getString(R.string.rq_reserva_minima, 30), ShadowToast.getTextOfLatestToast());
        // Twenty-six hours ahead passes the minimum. The dialog closes and the field shows the
        // date to the minute.
        long when = System.currentTimeMillis() + 26 * 3600000L;
        assertFalse(reservar(when).isShowing());
        String fecha = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(when));
        assertEquals(fecha, text(home, R.id.asbc_txvFecha));

        fares();
        home.findViewById(R.id.asbc_btnSolicitar).performClick();
        // Waits for request code 22. A reservation starts no listener service.
        awaitRequest(home, 22);
        assertEquals(home.getString(R.string.rq_reserva_registrada), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedService());
        ActEditarReservas reservas = open(menu(R.string.sc_menu_reservas));
        await(() -> reservas.rvListReservas.getAdapter() != null && reservas.rvListReservas.getChildCount() == 1);
        // The reservations list adds :59 seconds to the chosen minute.
        assertEquals(fecha + ":59", ((TextView) reservas.rvListReservas.getChildAt(0).findViewById(R.id.idl_detalle)).getText().toString());
    }
}
