package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.client.R;
import com.fenlero.client.activity.fragments.TabPlaceFavoritos;
import com.fenlero.client.activity.pasajero.ActPasajeroVisita;
import com.fenlero.client.service.SrvListener;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnLinea;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.MisRuc.HttpRegistrarRuc;
import pe.com.renlerel.http.servicio.HttpObtenerServicios;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;

/** The main screen's request flow: places, favourites, fares, the request and the wait for a driver. */
@RunWith(RobolectricTestRunner.class)
public class ActServiceBeforeCreateTest extends MenuTestBase {

    private Intent searchIntent;

    private static void awaitLong(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the search from the given field, searches the text and returns the search screen. */
    private ActSearchPlace search(int field, String text) throws Exception {
        home.findViewById(field).performClick();
        searchIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActSearchPlace.class.getName(), searchIntent.getComponent().getClassName());
        ActSearchPlace place = open(searchIntent);
        EditText edt = place.findViewById(R.id.place_edt_place);
        edt.setText(text);
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = place.findViewById(R.id.place_listPlaces);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return place;
    }

    /** Chooses the first place found for the text and hands the search's result back to the main screen. */
    private void choose(int field, String text) throws Exception {
        ActSearchPlace place = search(field, text);
        row(place.findViewById(R.id.place_listPlaces), 0).itemView.performClick();
        assertTrue(place.isFinishing());
        shadowOf(home).receiveResult(searchIntent,
                shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
    }

    private RecyclerView fares() throws Exception {
        choose(R.id.asbc_txvOrigen, "Plaza de Armas");
        choose(R.id.asbc_txvDestino, "Parque Kennedy");
        RecyclerView list = home.findViewById(R.id.asbc_rcvTipoServicio);
        await(() -> list.getAdapter() != null);
        return list;
    }

    private String fare(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.itm_tsh_tarifa)).getText().toString();
    }

    /** Asks for the first service type and runs SrvListener as the system does; returns the service id. */
    private int ask() throws Exception {
        fares();
        home.findViewById(R.id.asbc_btnSolicitar).performClick();
        await(() -> shadowOf(home).peekNextStartedService() != null);
        assertEquals(SrvListener.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(SrvListener.class).create().startCommand(0, 1);
        return Integer.parseInt(BeanMapper.fromJson(SDPreference.fnRead(app, "key_beanGeneric"), BeanGeneric.class).getValue());
    }

    @Test
    public void searchAndChooseAPlaceAndAskWithoutDestination() throws Exception {
        choose(R.id.asbc_txvOrigen, "Plaza");
        assertTrue("Plaza de Armas".equalsIgnoreCase(((TextView) home.findViewById(R.id.asbc_txvOrigen)).getText().toString()));

        home.findViewById(R.id.asbc_btnSolicitar).performClick();
        assertEquals(home.getString(R.string.rq_falta_destino), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedService());
    }

    @Test
    public void saveAndRemoveAFavourite() throws Exception {
        ActSearchPlace place = search(R.id.asbc_txvOrigen, "Parque");
        RecyclerView list = place.findViewById(R.id.place_listPlaces);
        DaoMaestros dao = new DaoMaestros(app);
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
        assertEquals("S/20.20", fare(list, 0));
        assertEquals("S/29.80", fare(list, 1));
        assertEquals("S/41.40", fare(list, 2));
    }

    @Test
    public void requestEndsWithTheDriverWhoAccepted() throws Exception {
        int idServicio = ask();
        driver("aceptar", idServicio, "&idConductor=1030");
        awaitLong(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ActServiceProgress.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SDPreference.fnRead(app, "ServicioCurso").contains("Carlos Ramos Paredes"));
        driver("cancelar", idServicio, ""); // frees the driver for the other tests
    }

    @Test
    public void noDriverBringsTheClientBackToAsk() throws Exception {
        ask();
        AlertDialog espera = ShadowAlertDialog.getLatestAlertDialog();
        awaitLong(() -> !espera.isShowing());
        assertEquals(home.getString(R.string.rq_sin_conductor), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cancelWhileWaiting() throws Exception {
        int idServicio = ask();
        AlertDialog espera = ShadowAlertDialog.getLatestAlertDialog();
        espera.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !espera.isShowing());
        String verificar = "{\"idServicio\":" + idServicio + "}";
        assertEquals("3", soap(ws -> ws.subVerificarEstadoServicio(verificar, SCREEN)).getHttpResponseMessage());
    }

    @Test
    public void theChosenRucIsSavedWithTheService() throws Exception {
        BeanFactura ruc = new BeanFactura();
        ruc.setIdCliente(idCliente);
        ruc.setRuc("20100047218");
        ruc.setRazonSocial("Banco Uno SAA");
        run(new HttpRegistrarRuc(host, ruc, SCREEN, 1));
        home.findViewById(R.id.asbc_txvFactura).performClick();
        Intent rucIntent = shadowOf(home).getNextStartedActivity();
        ActMisRuc misRuc = open(rucIntent);
        RecyclerView list = misRuc.findViewById(R.id.amr_rcvMisRuc);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).itemView.performClick();
        shadowOf(home).receiveResult(rucIntent, shadowOf(misRuc).getResultCode(), shadowOf(misRuc).getResultIntent());
        assertEquals("20100047218", ((TextView) home.findViewById(R.id.asbc_txvFactura)).getText().toString());

        int idServicio = ask();
        awaitRequest(home, 24);
        driver("aceptar", idServicio, "");
        List<?> enCurso = (List<?>) run(new HttpObtenerServicios(host, String.valueOf(idCliente), SCREEN, 2)).getHttpResponseObject();
        assertTrue(((BeanServicioEnLinea) enCurso.get(0)).isFactura());
        driver("cancelar", idServicio, "");
    }

    @Test
    public void aCorporateClientsVisitorPassengerGoesWithTheRequest() throws Exception {
        login("C", "CORP-1001");
        home.findViewById(R.id.asbc_txvPasajero).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent visitaIntent = shadowOf(home).getNextStartedActivity();
        ActPasajeroVisita visita = open(visitaIntent);
        ((TextInputLayout) visita.findViewById(R.id.apv_tilNombre)).getEditText().setText("Luis Rojas");
        ((TextInputLayout) visita.findViewById(R.id.apv_tilTelefono)).getEditText().setText("912345678");
        visita.findViewById(R.id.apv_viewGuardar).performClick();
        click(ShadowDialog.getLatestDialog(), home.getString(pe.com.sielibsdroid.R.string.sd_aceptar));
        shadowOf(home).receiveResult(visitaIntent, shadowOf(visita).getResultCode(), shadowOf(visita).getResultIntent());
        assertEquals("Luis Rojas", ((TextView) home.findViewById(R.id.asbc_txvPasajero)).getText().toString());

        int idServicio = ask();
        assertEquals("912345678", BeanMapper.fromJson(SDPreference.fnRead(app, "key_beanServicioEnCurso"), BeanServicioDet.class).getNumeroContacto());
        driver("cancelar", idServicio, "");
    }
}
