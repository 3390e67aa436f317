package pe.com.renlerel.http.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanPlaces;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.place.HttpGetPlaces;
import pe.com.renlerel.http.place.HttpSaveFavoritos;
import pe.com.renlerel.http.place.HttpUpdateFavoritos;
import pe.com.sielibsdroid.dao.DaoConfiguracion;
import pe.com.sielibsdroid.util.ConfiguracionLib.HttpResultado;

/** Place search over the seed places, and favourites kept on the server and sent back with the master data. */
@RunWith(RobolectricTestRunner.class)
public class PlacesServerTest extends ServerTestBase {

    @Test
    public void searchFindsPlacesNearestFirst() throws Exception {
        HashMap<String, String> q = new HashMap<>();
        q.put("q", "miraflores");
        q.put("latitud", "-12.1300");
        q.put("longitud", "-77.0300");
        HttpGetPlaces r = run(new HttpGetPlaces(host, q, SCREEN, 1, false));
        List<Object> lugares = ((BeanGeneric) r.getHttpResponseObject()).getList();
        assertEquals(2, lugares.size());
        assertEquals("Larcomar", as(lugares.get(0), BeanPlaces.class).getNombre());
    }

    @Test
    public void savedFavouriteComesWithTheMasterDataUntilDeleted() throws Exception {
        int id = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        BeanFavorito f = new BeanFavorito();
        f.setIdCliente(id);
        f.setNombreOrigen("Casa de O'Neil");
        f.setLatitudOrigen(-12.1);
        f.setLongitudOrigen(-77.0);
        f.setFavorito(true);
        f.setTipoFavorito(1);
        f.setNombreFavorito("Casa");
        HttpSaveFavoritos guardado = run(new HttpSaveFavoritos(host, f, SCREEN, 2));
        f.setIdClienteFavorito(Integer.parseInt(((BeanGeneric) guardado.getHttpResponseObject()).getValue()));

        new DaoConfiguracion(app).subDataFramework(app.getPackageName());
        DaoMaestros dao = new DaoMaestros(app);
        assertTrue(dao.fnExecuteSqlBatch(descargar(id).getLstQueryMaestro(), null));
        assertEquals("Casa de O'Neil", dao.fnObtenerFavoritos().get(0).getNombreOrigen());

        f.setEstado(false);
        assertEquals(HttpResultado.OK_NOMSG, run(new HttpUpdateFavoritos(host, f, SCREEN, 3)).getIdHttpResultado());
        assertTrue(dao.fnExecuteSqlBatch(descargar(id).getLstQueryMaestro(), null));
        assertTrue(dao.fnObtenerFavoritos().isEmpty());
        assertEquals(HttpResultado.ERROR_MSG, run(new HttpUpdateFavoritos(host, f, SCREEN, 3)).getIdHttpResultado());
    }
}
