package com.fenlero.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import com.fenlero.client.activity.adapter.AdapterDosLineas;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.http.server.ServerTestBase;
import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.dao.DaoConfiguracion;

/** A client signed up and logged in as the login screen does it; screens opened from the home screen's menu. */
public abstract class MenuTestBase extends ServerTestBase {

    protected String email;
    protected int idCliente;

    @Before
    public void logInClient() throws Exception {
        logIn("secreta1");
    }

    /** Signs up, then logs in through the app's login request; the account and master data are saved locally. */
    protected void logIn(String clave) throws Exception {
        logIn(clave, "P", "");
    }

    /** As logIn, for a client of this type ("P" private, "C" corporate with its activation code). */
    protected void logIn(String clave, String tipo, String codigo) throws Exception {
        new DaoConfiguracion(app).subDataFramework(app.getPackageName());
        email = newEmail();
        signUp(email, clave, tipo, codigo);
        HttpValidarUsuario login = logInRequest(email, clave);
        BeanClienteUsuario perfil = (BeanClienteUsuario) login.getHttpResponseObject();
        idCliente = perfil.getIdCliente();
        DaoMaestros dao = new DaoMaestros(app);
        assertTrue(dao.fnGrabarClienteApp(perfil, null) && dao.fnExecuteSqlBatch(perfil.getLstQueryMaestro(), null));
    }

    protected HttpValidarUsuario logInRequest(String email, String clave) throws Exception {
        BeanClienteUsuario u = new BeanClienteUsuario();
        u.setEmail(email);
        u.setClave(clave);
        return run(new HttpValidarUsuario(host, u, SCREEN, 2));
    }

    /** Picks the home screen's menu entry and starts the screen it opens. */
    protected <T extends Activity> T openFromMenu(int entry, Class<T> type) {
        ActServiceBeforeCreate home = Robolectric.buildActivity(ActServiceBeforeCreate.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(entry));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Opens the menu entry's screen and waits for its first request, of this key. */
    protected <T extends SDCompactActivity> T open(int entry, Class<T> type, int key) throws InterruptedException {
        T screen = openFromMenu(entry, type);
        awaitRequest(screen, key);
        return screen;
    }

    /** The list's row at this position, once the list is laid out. */
    protected static AdapterDosLineas.RowViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return (AdapterDosLineas.RowViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Waits for the screen's request of this key to be delivered. */
    protected static void awaitRequest(SDCompactActivity screen, int key) throws InterruptedException {
        HttpConexion c = screen.getHttpConexion(key);
        await(() -> c.getStatus() == AsyncTask.Status.FINISHED);
    }

    /** Clicks the button with this text in the dialog shown last. */
    protected static void clickInLastDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no button " + text, button != null);
        button.performClick();
    }

    /** Whether the dialog shown last shows this text. */
    protected static boolean lastDialogShows(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
