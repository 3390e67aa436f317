/*
 * Opens every screen of the app under Robolectric with the extras its callers pass and checks that
 * its content view holds at least one child. setUp prepares framework data and saves a corporate
 * client locally before any screen opens. abrir builds and resumes each screen, drains the main
 * looper and asserts on android.R.id.content.
 */
package com.fenlero.client.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.fenlero.client.activity.factura.ActFacturaRuc;
import com.fenlero.client.activity.factura.ActFacturaRucEdit;
import com.fenlero.client.activity.intro.ActRegistroIntro;
import com.fenlero.client.activity.pasajero.ActPasajeroEmpresa;
import com.fenlero.client.activity.pasajero.ActPasajeroVisita;

import pe.com.sielibsdroid.dao.DaoConfiguracion;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.util.Enums;

/**
 * Each screen opens under Robolectric with the extras its callers give and shows its layout
 * without an exception. Screens are grouped as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Application context shared by setUp, abrir and the preference writes in the tests.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Framework data is prepared for this package before any client is saved or screen opened.
        new DaoConfiguracion(context).subDataFramework(context.getPackageName());
        BeanClienteUsuario cliente = new BeanClienteUsuario();
        cliente.setIdCliente(57);
        cliente.setIdEmpresa(31818);
        cliente.setNombreCompleto("Ana Pérez");
        cliente.setEmail("ana@example.com");
        cliente.setTipoCliente("C");
        // A corporate client (type "C") with a company id is saved locally, so screens that read
        // the logged-in client find one.
        new DaoMaestros(context).fnGrabarClienteApp(cliente, null);
    }

    private Activity abrir(Class<? extends Activity> pantalla, Intent extras) {
        // The caller's intent is reused and changed in place by setClass; a null becomes an empty
        // intent.
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(context, pantalla);
        // setup() takes the activity through create, start, resume and visible, so layout errors
        // in any of those steps fail here.
        Activity activity = Robolectric.buildActivity(pantalla, intent).setup().get();
        // Draining the main looper runs work the screen posted while starting, so exceptions from
        // it fail this test as well.
        ShadowLooper.idleMainLooper();
        ViewGroup contenido = activity.findViewById(android.R.id.content);
        assertNotNull(pantalla.getSimpleName(), contenido);
        // An empty content view means the screen set no layout, and the message names the screen.
        assertTrue(pantalla.getSimpleName() + " shows no layout", contenido.getChildCount() > 0);
        return activity;
    }

    @Test
    public void entryLoginAndRegistrationScreensShowTheirLayouts() {
        abrir(ActSplash.class, null);
        abrir(ActLogin.class, new Intent().putExtra("SHOW_VIEW_LOGIN", true));
        abrir(ActLoginCorporativo.class, null);
        abrir(ActVerificarTelefono.class, null);
        abrir(ActRegistroIntro.class, null);
        // The registration screen is given the e-mail and the first and last names as extras.
        abrir(ActRegistroParticular.class, new Intent().putExtra("email", "ana@example.com")
                .putExtra("first_name", "Ana").putExtra("last_name", "Pérez"));
        abrir(ActRegistroCorporativo.class, null);
        abrir(ActRegistroTelefono.class, new Intent().putExtra("email", "ana@example.com"));
        abrir(ActCamposDinamicos.class, new Intent().putExtra("CamposDinamicos", "registrarUsuario"));
    }

    @Test
    public void homeAndTripScreensShowTheirLayouts() {
        abrir(ActServiceBeforeCreate.class, null);
        // Coordinates are passed as strings, and the search type is the destination lookup.
        abrir(ActSearchPlace.class, new Intent().putExtra("EXTRA_KEY_LATITUD", "-12.0464")
                .putExtra("EXTRA_KEY_LONGITUD", "-77.0428").putExtra("valueAddress", "Av. Arequipa 100")
                .putExtra("EXTRA_KEY_SEARCH_TYPE", Enums.ProcesoSolicitarServicio.UBICAR_DESTINO)
                .putExtra("ExtraKeyCurrentProcessServiceIsOrigen", false));
        abrir(ActPriceData.class, new Intent().putExtra("EXTRA_KEY_PRICE_TIPO", "Oficina")
                .putExtra("EXTRA_KEY_PRICE_BUSQUEDA", ""));
        abrir(ActPasajeroEmpresa.class, new Intent().putExtra("KEY_PASAJERO", ""));
        abrir(ActPasajeroVisita.class, new Intent().putExtra("KEY_PASAJERO", "")
                .putExtra("ExtraKeyTelfPasajero", ""));
        // Service detail and fare are passed as JSON strings under the package-qualified keys.
        abrir(ActServicePackage.class, new Intent()
                .putExtra("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", "{\"dirOrigen\":\"Av. Arequipa 100\",\"numeroContacto\":\"\",\"totalServicio\":12.5}")
                .putExtra("com.fenlero.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", "{\"currencySymbol\":\"S/\"}"));
        // The trip screen clears a stored service that the server does not know, so each screen is given its own.
        String servicio = "{\"idServicio\":9,\"idConductor\":\"7\",\"flagEstado\":2,"
                + "\"origenLatitud\":-12.0464,\"origenLongitud\":-77.0428,\"destinoLatitud\":-12.1,\"destinoLongitud\":-77.03}";
        SDPreference.fnWrite(context, "ServicioCurso", servicio);
        abrir(ActServiceProgress.class, null);
        // Written again so the summary screen finds the same stored trip as the progress screen
        // did.
        SDPreference.fnWrite(context, "ServicioCurso", servicio);
        abrir(ActServiceResume.class, null);
    }

    @Test
    public void menuScreensShowTheirLayouts() {
        abrir(ActEditarPerfil.class, null);
        abrir(ActEditarReservas.class, null);
        abrir(ActServicios.class, null);
        // Each screen that reads a boolean extra is opened with it set to false, or to true in the
        // RUC edit case.
        abrir(ActMetodoPago.class, new Intent().putExtra("ExtraKeyIsPayment", false));
        abrir(ActMisRuc.class, new Intent().putExtra("EXTRA_KEY_IS_FACTURA_SERVICES", false));
        abrir(ActFacturaRuc.class, new Intent().putExtra("EXTRA_KEY_IS_FACTURA_SERVICES", false));
        abrir(ActFacturaRucEdit.class, new Intent().putExtra("editar", true)
                .putExtra("beanRUC", "{\"ruc\":\"20123456789\",\"razonSocial\":\"Ana SAC\",\"direccion\":\"Jr. Lampa 200\"}"));
        abrir(ActPromociones.class, new Intent().putExtra("ExtraKeyIsServicioDetail", false));
        abrir(ActSeguridad.class, null);
        abrir(ActContactos.class, null);
        abrir(ActHowToUse.class, null);
        // The history detail receives the service as a JSON string.
        abrir(ActHistorialServiciosDetalle.class, new Intent().putExtra("EXTRA_KEY_BEAN_SERVICIO_HISTORIAL",
                "{\"idServicio\":9,\"idConductor\":\"7\",\"dirOrigen\":\"Av. Arequipa 100\",\"dirDestino\":\"Jr. Lampa 200\",\"currencySymbol\":\"S/\"}"));
    }
}
