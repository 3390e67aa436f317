/*
 * Checks copiarValores, which fills one BeanServicioEnCurso from the driver's acceptance
 * (BeanRptaServicio) and the client's request (BeanServicioDet), both parsed from JSON with Gson.
 */
package pe.com.renlerel.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** The service in progress that the app builds when a driver accepts the client's request. */
public class BeanServicioEnCursoTest {

    @Test
    public void copiarValoresTakesTheDriverFromTheAcceptanceAndTheTripFromTheRequest() {
        Gson gson = new Gson();
        // origenLatitud 9.9 here conflicts with -12.1 in the request, so the assertion below shows
        // which source wins.
        BeanRptaServicio rpta = gson.fromJson("{\"idServicio\":7,\"idConductor\":\"C1\",\"idMovil\":\"M1\",\"placa\":\"ABC-123\","
                + "\"rating\":4.5,\"tiempo\":\"6\",\"tipoCliente\":\"P\",\"origenLatitud\":9.9}", BeanRptaServicio.class);
        BeanServicioDet det = gson.fromJson("{\"idCliente\":3,\"dirOrigen\":\"Av. Uno\",\"origenLatitud\":-12.1,"
                + "\"destinoLongitud\":-77.0,\"idTipoPago\":6,\"totalServicio\":15.5}", BeanServicioDet.class);

        BeanServicioEnCurso enCurso = new BeanServicioEnCurso();
        // The first argument is null, yet every field checked below is still filled.
        enCurso.copiarValores(null, rpta, det);

        assertEquals(7, enCurso.getIdServicio());
        assertEquals("C1", enCurso.getIdConductor());
        assertEquals("ABC-123", enCurso.getPlaca());
        assertEquals(4.5, enCurso.getRating(), 0);
        assertEquals("P", enCurso.getTipoCliente());
        assertEquals(3, enCurso.getIdCliente());
        assertEquals("Av. Uno", enCurso.getDirOrigen());
        // -12.1 from the request, not 9.9 from the acceptance: the request's origin wins.
        assertEquals(-12.1, enCurso.getOrigenLatitud(), 0);
        assertEquals(-77.0, enCurso.getDestinoLongitud(), 0);
        assertEquals(6, enCurso.getIdTipoPago());
        assertEquals(15.5, enCurso.getTotalServicio(), 0);
    }
}
