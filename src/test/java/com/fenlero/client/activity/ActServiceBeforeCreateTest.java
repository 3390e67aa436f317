package com.fenlero.client.activity;

import pe.com.sielibsdroid.conection.HttpConexion;

import pe.com.renlerel.http.MisRuc.HttpRegistrarRuc;

import pe.com.renlerel.bean.contacto.BeanFactura;

import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnLinea;
import pe.com.renlerel.http.servicio.HttpObtenerServicios;
import java.util.List;


import com.google.android.material.textfield.TextInputLayout;

import com.fenlero.client.activity.pasajero.ActPasajeroVisita;

import com.fenlero.client.ApplicationClass;

import android.os.AsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.fenlero.client.service.SrvListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.sielibsdroid.dao.DaoConfiguracion;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.server.ServerTestBase;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;

/** The main screen's request flow: places, favourites, fares, the request and the wait for a driver. */
@RunWith(RobolectricTestRunner.class)
public class ActServiceBeforeCreateTest extends ServerTestBase {

    private ActServiceBeforeCreate screen;
    private Intent searchIntent;

    @Before
    public void loginAndOpen() throws Exception {
        loginAndOpen("P", "");
    }

    private void loginAndOpen(String tipoCliente, String codigo) throws Exception {
        BeanClienteUsuario u = descargar(signUp(newEmail(), "clave1", tipoCliente, codigo).getIdCliente());
        new DaoConfiguracion(app).subDataFramework(app.getPackageName());
        DaoMaestros dao = new DaoMaestros(app);
        dao.fnGrabarClienteApp(u, null);
        dao.fnExecuteSqlBatch(u.getLstQueryMaestro(), null);
        screen = open(ActServiceBeforeCreate.class, new Intent());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(app, type);
        return Robolectric.buildActivity(type, intent)
                .create().start().postCreate(null).resume().visible().get();
    }

    private static void awaitLong(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Opens the search from the given field, searches the text and returns the search screen. */
    private ActSearchPlace search(int field, String text) throws Exception {
        screen.findViewById(field).performClick();
        searchIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActSearchPlace.class.getName(), searchIntent.getComponent().getClassName());
        ActSearchPlace place = open(ActSearchPlace.class, new Intent(searchIntent));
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
        row(place.findViewById(R.id.place_listPlaces), 0).performClick();
        assertTrue(place.isFinishing());
        shadowOf(screen).receiveResult(searchIntent,
                shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
    }

    private RecyclerView fares() throws Exception {
        choose(R.id.asbc_txvOrigen, "Plaza de Armas");
        choose(R.id.asbc_txvDestino, "Parque Kennedy");
        RecyclerView list = screen.findViewById(R.id.asbc_rcvTipoServicio);
        await(() -> list.getAdapter() != null);
        return list;
    }

    private String fare(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.itm_tsh_tarifa)).getText().toString();
    }

    /** Asks for the first service type and runs SrvListener as the system does; returns the service id. */
    private int ask() throws Exception {
        fares();
        screen.findViewById(R.id.asbc_btnSolicitar).performClick();
        await(() -> shadowOf(screen).peekNextStartedService() != null);
        assertEquals(SrvListener.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(SrvListener.class).create().startCommand(0, 1);
        return Integer.parseInt(BeanMapper.fromJson(SDPreference.fnRead(app, "key_beanGeneric"), BeanGeneric.class).getValue());
    }

    @Test
    public void searchAndChooseAPlaceAndAskWithoutDestination() throws Exception {
        choose(R.id.asbc_txvOrigen, "Plaza");
        assertTrue("Plaza de Armas".equalsIgnoreCase(((TextView) screen.findViewById(R.id.asbc_txvOrigen)).getText().toString()));

        screen.findViewById(R.id.asbc_btnSolicitar).performClick();
        assertEquals(screen.getString(R.string.rq_falta_destino), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedService());
    }

    @Test
    public void saveAndRemoveAFavourite() throws Exception {
        ActSearchPlace place = search(R.id.asbc_txvOrigen, "Parque");
        RecyclerView list = place.findViewById(R.id.place_listPlaces);
        DaoMaestros dao = new DaoMaestros(app);
        row(list, 0).findViewById(R.id.idl_accion).performClick();
        await(() -> dao.fnNewObtenerFavoritos().size() == 1);
        assertTrue("Parque Kennedy".equalsIgnoreCase(dao.fnNewObtenerFavoritos().get(0).getNombreOrigen()));
        // The favourite is removed from the favourites tab.
        place.findViewById(R.id.place_imb_clean).performClick();
        View tab = null;
        for (Fragment f : place.getSupportFragmentManager().getFragments()) if (f instanceof TabPlaceFavoritos) tab = f.getView();
        row(tab.findViewById(R.id.afm_listFavoritos), 0).findViewById(R.id.idl_accion).performClick();
        await(() -> dao.fnNewObtenerFavoritos().isEmpty());
    }

    @Test
    public void faresPerServiceTypeFromTheServer() throws Exception {
        RecyclerView list = fares();
        // Plaza de Armas to Parque Kennedy, 10.8 km by road; one card per group (its first type): 4 + 1.5/km, 9 + 3/km.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("S/20.20", fare(list, 0));
        assertEquals("S/41.40", fare(list, 1));
    }

    @Test
    public void requestEndsWithTheDriverWhoAccepted() throws Exception {
        int idServicio = ask();
        driver("aceptar", idServicio, "&idConductor=1030");
        awaitLong(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ActServiceProgress.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SDPreference.fnRead(app, "ServicioCurso").contains("Carlos Ramos Paredes"));
        driver("cancelar", idServicio, ""); // frees the driver for the other tests
    }

    @Test
    public void noDriverBringsTheClientBackToAsk() throws Exception {
        ask();
        AlertDialog espera = ShadowAlertDialog.getLatestAlertDialog();
        awaitLong(() -> !espera.isShowing());
        assertEquals(screen.getString(R.string.rq_sin_conductor), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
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
        ruc.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        ruc.setRuc("20100047218");
        ruc.setRazonSocial("Banco Uno SAA");
        run(new HttpRegistrarRuc(host, ruc, SCREEN, 1));
        screen.findViewById(R.id.asbc_txvFactura).performClick();
        Intent rucIntent = shadowOf(screen).getNextStartedActivity();
        ActMisRuc misRuc = open(ActMisRuc.class, new Intent(rucIntent));
        RecyclerView list = misRuc.findViewById(R.id.amr_rcvMisRuc);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        shadowOf(screen).receiveResult(rucIntent, shadowOf(misRuc).getResultCode(), shadowOf(misRuc).getResultIntent());
        assertEquals("20100047218", ((TextView) screen.findViewById(R.id.asbc_txvFactura)).getText().toString());

        int idServicio = ask();
        HttpConexion factura = screen.getHttpConexion(24);
        await(() -> factura.getStatus() == AsyncTask.Status.FINISHED);
        driver("aceptar", idServicio, "");
        String idCliente = String.valueOf(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        List<?> enCurso = (List<?>) run(new HttpObtenerServicios(host, idCliente, SCREEN, 2)).getHttpResponseObject();
        assertTrue(((BeanServicioEnLinea) enCurso.get(0)).isFactura());
        driver("cancelar", idServicio, "");
    }

    @Test
    public void aCorporateClientsVisitorPassengerGoesWithTheRequest() throws Exception {
        loginAndOpen("C", "CORP-1001");
        screen.findViewById(R.id.asbc_txvPasajero).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent visitaIntent = shadowOf(screen).getNextStartedActivity();
        ActPasajeroVisita visita = open(ActPasajeroVisita.class, new Intent(visitaIntent));
        ((TextInputLayout) visita.findViewById(R.id.apv_tilNombre)).getEditText().setText("Luis Rojas");
        ((TextInputLayout) visita.findViewById(R.id.apv_tilTelefono)).getEditText().setText("912345678");
        visita.findViewById(R.id.apv_viewGuardar).performClick();
        TripTestBase.click(TripTestBase.dialog(), screen.getString(pe.com.sielibsdroid.R.string.sd_aceptar));
        shadowOf(screen).receiveResult(visitaIntent, shadowOf(visita).getResultCode(), shadowOf(visita).getResultIntent());
        assertEquals("Luis Rojas", ((TextView) screen.findViewById(R.id.asbc_txvPasajero)).getText().toString());

        int idServicio = ask();
        assertEquals("912345678", BeanMapper.fromJson(SDPreference.fnRead(app, "key_beanServicioEnCurso"), BeanServicioDet.class).getNumeroContacto());
        driver("cancelar", idServicio, "");
    }
}
