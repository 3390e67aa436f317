/*
 * Robolectric tests of the launch path, built on ServerTestBase. Each test sets up what the device
 * holds (nothing, a stored client, or a trip in course), launches the app through AppLauncher, and
 * checks the last activity the launch reached. storedClient signs up, logs in through
 * HttpValidarUsuario and saves the result into the local tables, and the trip test builds on it.
 */
package com.fenlero.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenlero.client.activity.ActLogin;
import com.fenlero.client.activity.ActServiceBeforeCreate;
import com.fenlero.client.activity.ActServiceProgress;
import com.fenlero.client.activity.ActSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.http.server.ServerTestBase;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.dao.DaoConfiguracion;
import pe.com.sielibsdroid.util.SDPreference;
import stubs.host.AppLauncher;

/** The app's start as the launcher icon gives it: the splash, its downloads, then the screen its route leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    /** Logs in through the app's own request and stores the client as the login screen does (after a first start). */
    private BeanClienteUsuario storedClient() throws Exception {
        new DaoConfiguracion(app).subDataFramework(app.getPackageName());
        String email = newEmail();
        signUp(email, "secreta1", "P", "");
        BeanClienteUsuario u = new BeanClienteUsuario();
        u.setEmail(email);
        u.setClave("secreta1");
        // SCREEN and process 2 go to the request as a screen's would. The reply's
        // BeanClienteUsuario replaces u, so the returned client carries the server's id and
        // lstQueryMaestro.
        u = (BeanClienteUsuario) run(new HttpValidarUsuario(host, u, SCREEN, 2)).getHttpResponseObject();
        DaoMaestros dao = new DaoMaestros(app);
        // With &&, the batch runs only after the client row is saved, and a false from either call
        // fails the test here rather than at launch.
        assertTrue(dao.fnGrabarClienteApp(u, null) && dao.fnExecuteSqlBatch(u.getLstQueryMaestro(), null));
        return u;
    }

    private static Class<?> last(List<Activity> seen) {
        // An empty list gives index -1 and throws, which fails the test.
        return seen.get(seen.size() - 1).getClass();
    }

    @Test
    public void aNewInstallGoesFromTheSplashToTheLoginWithTheMasterDataStored() throws Exception {
        List<Activity> seen = AppLauncher.launch();
        assertEquals(ActSplash.class, seen.get(0).getClass());
        assertEquals(ActLogin.class, last(seen));
        // A non-empty payment-type list shows that the splash stored master data, not only that it
        // moved on.
        assertTrue(new DaoMaestros(app).fnAllTipoPago().size() > 0);
    }

    @Test
    public void aStoredClientGoesToTheMainScreen() throws Exception {
        storedClient();
        assertEquals(ActServiceBeforeCreate.class, last(AppLauncher.launch()));
    }

    @Test
    public void aTripInCourseGoesToItsProgressScreen() throws Exception {
        BeanServicioEnCurso trip = new BeanServicioEnCurso();
        trip.setIdServicio(viaje(storedClient().getIdCliente(), 1, -12.0464, null));
        driver("aceptar", trip.getIdServicio(), "&idConductor=1030");
        trip.setIdConductor("1030");
        // The stored copy gets the driver id used above and flagEstado 2 by hand, since only this
        // JSON under "ServicioCurso" is written to the device.
        trip.setFlagEstado(2);
        SDPreference.fnWrite(app, "ServicioCurso", BeanMapper.toJson(trip));
        try {
            assertEquals(ActServiceProgress.class, last(AppLauncher.launch()));
        } finally {
            driver("cancelar", trip.getIdServicio(), ""); // the driver is free again for the other tests
        }
    }
}
