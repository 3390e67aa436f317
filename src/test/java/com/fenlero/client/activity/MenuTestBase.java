package com.fenlero.client.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import com.fenlero.client.activity.adapter.AdapterDosLineas;

import pe.com.renlerel.http.server.ServerTestBase;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.conection.HttpConexion;

/** A signed-up client logged in on the device as the start screen does (account and master data), on the main screen; its menu opens the client's screens. */
public abstract class MenuTestBase extends ServerTestBase {

    protected static final String CLAVE = "clave1";
    protected int idCliente;
    protected String email;
    protected ActServiceBeforeCreate home;

    @Before
    public void login() throws Exception {
        login("P", "");
    }

    /** Logs in a new client of this type ("P" private, "C" corporate with its activation code). */
    protected void login(String tipo, String codigo) throws Exception {
        email = newEmail();
        idCliente = signIn(email, CLAVE, tipo, codigo).getIdCliente();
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

    /** Opens the screen of this menu entry and waits for its first request, of this key. */
    protected <T extends SDCompactActivity> T open(int titulo, int key) throws Exception {
        T screen = open(menu(titulo));
        awaitRequest(screen, key);
        return screen;
    }

    /** Waits for the screen's request of this key to be delivered. */
    protected static void awaitRequest(SDCompactActivity screen, int key) throws InterruptedException {
        HttpConexion c = screen.getHttpConexion(key);
        await(() -> c.getStatus() == AsyncTask.Status.FINISHED);
    }

    /** A trip asked through the app's own request (a future date makes it a reservation); returns its id. */
    protected int viaje(String fecha) throws Exception {
        return viaje(idCliente, 1, -12.0464, fecha);
    }

    /** Whether the dialog shown last shows this text. */
    protected static boolean ultimoDialogoMuestra(String texto) {
        ArrayList<View> vistas = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
        return !vistas.isEmpty();
    }

    /** The list's row at this position, once the list is laid out. */
    protected static AdapterDosLineas.RowViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return (AdapterDosLineas.RowViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
