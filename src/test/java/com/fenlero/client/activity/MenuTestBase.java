package com.fenlero.client.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpGuardarServicio;
import pe.com.renlerel.http.server.ServerTestBase;

/** A signed-up client logged in on the device as the start screen does (account and master data), on the main screen; its menu opens the client's screens. */
public abstract class MenuTestBase extends ServerTestBase {

    protected int idCliente;
    protected ActServiceBeforeCreate home;

    @Before
    public void login() throws Exception {
        idCliente = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        BeanClienteUsuario cliente = descargar(idCliente);
        DaoMaestros dao = new DaoMaestros(app);
        dao.fnGrabarClienteApp(cliente, null);
        dao.fnExecuteSqlBatch(cliente.getLstQueryMaestro(), null);
        home = Robolectric.setupActivity(ActServiceBeforeCreate.class);
    }

    /** Taps the main screen's menu entry of this title and returns the screen it starts. */
    protected Intent menu(int titulo) {
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(home.getString(titulo))) home.onOptionsItemSelected(item);
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the screen an intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** A trip asked through the app's own request (a future date makes it a reservation); returns its id. */
    protected int viaje(String fecha) throws Exception {
        BeanServicioDet d = new BeanServicioDet();
        d.setIdCliente(idCliente);
        d.setIdTipoServicio(1);
        d.setIdTipoPago(1);
        d.setOrigenLatitud(-12.0464);
        d.setOrigenLongitud(-77.0300);
        d.setDestinoLatitud(-12.1211);
        d.setDestinoLongitud(-77.0300);
        d.setDirOrigen("Plaza de Armas");
        d.setDirDestino("Miraflores");
        d.setDtfechaServicio(fecha);
        HttpGuardarServicio r = run(new HttpGuardarServicio(host, d, SCREEN, 6));
        return Integer.parseInt(((BeanGeneric) r.getHttpResponseObject()).getValue());
    }

    /** Taps the dialog's button of this text. */
    protected static void pulsar(Dialog dialog, String texto) {
        ArrayList<View> vistas = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
        for (View v : vistas) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(texto)) {
                v.performClick();
                return;
            }
        }
        fail("no button " + texto);
    }
}
