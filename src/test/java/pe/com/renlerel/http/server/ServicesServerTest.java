package pe.com.renlerel.http.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import pe.com.renlerel.async.AsyncHttpUltimaPosConductorV3;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.bean.BeanRptaServicio;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanStatusService;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.http.HttpConsultarEstado;
import pe.com.renlerel.http.HttpEditarReservas;
import pe.com.renlerel.http.HttpGuardarServicio;
import pe.com.renlerel.http.cliente.HttpActualizarPerfil;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.HttpResultado;

/** Fares, the request, dispatch, trip, rating, cancel and reservations on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServicesServerTest extends ServerTestBase {

    private static final SimpleDateFormat FECHA = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    private BeanGeneric pedir(int idCliente, int tipo, double latDestino, String fecha) throws Exception {
        return pedir(idCliente, tipo, 1, latDestino, fecha);
    }

    private BeanGeneric pedir(int idCliente, int tipo, int tipoPago, double latDestino, String fecha) throws Exception {
        BeanServicioDet d = new BeanServicioDet();
        d.setIdCliente(idCliente);
        d.setIdTipoServicio(tipo);
        d.setIdTipoPago(tipoPago);
        d.setOrigenLatitud(-12.0464);
        d.setOrigenLongitud(-77.0300);
        d.setDestinoLatitud(latDestino);
        d.setDestinoLongitud(-77.0300);
        d.setDirOrigen("Plaza de Armas");
        d.setDtfechaServicio(fecha);
        HttpGuardarServicio r = run(new HttpGuardarServicio(host, d, SCREEN, 6));
        assertEquals(HttpResultado.OK_NOMSG, r.getIdHttpResultado());
        return (BeanGeneric) r.getHttpResponseObject();
    }

    private BeanGeneric estado(BeanGeneric pedido) throws Exception {
        AtomicReference<BeanGeneric> out = new AtomicReference<>();
        new HttpConsultarEstado(host, o -> out.set((BeanGeneric) o), pedido).execute();
        await(() -> out.get() != null);
        return out.get();
    }

    private BeanStatusService posicion(int idServicio) throws Exception {
        AtomicReference<BeanStatusService> out = new AtomicReference<>();
        new AsyncHttpUltimaPosConductorV3(host, idServicio, out::set).execute();
        await(() -> out.get() != null);
        return out.get();
    }

    private String verificar(int idServicio) throws Exception {
        return soap(ws -> ws.subVerificarEstadoServicio("{\"idServicio\":" + idServicio + ",\"idConductor\":\"1030\"}", SCREEN))
                .getHttpResponseMessage();
    }

    @Test
    public void tripFromRequestToRating() throws Exception {
        int id = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        BeanGeneric pedido = pedir(id, 1, -12.1211, "");
        int idServicio = Integer.parseInt(pedido.getValue());
        assertEquals("1", estado(pedido).getValues().get("estado"));

        driver("aceptar", idServicio, "");
        BeanGeneric asignado = estado(pedido);
        assertEquals("3", asignado.getValues().get("estado"));
        assertEquals("1030", asignado.getValues().get("conductorasignado"));
        assertEquals("ABC-123", as(asignado.getList().get(0), BeanRptaServicio.class).getPlaca());
        BeanStatusService enCamino = posicion(idServicio);
        assertEquals(2, enCamino.getEstado());
        assertTrue(posicion(idServicio).getTracking().getDistanciaAproximado() < enCamino.getTracking().getDistanciaAproximado());

        driver("llegar", idServicio, "");
        driver("iniciar", idServicio, "");
        driver("terminar", idServicio, "&totalPeaje=2.5");
        BeanStatusService fin = posicion(idServicio);
        assertEquals(7, fin.getEstado());
        assertEquals(fin.getServicio().getTotalServicio() + 2.5, fin.getServicio().getTotalPagar(), 0.001);
        assertEquals("2", verificar(idServicio));

        BeanServicioCalif calif = new BeanServicioCalif();
        calif.setIdServicio(idServicio);
        calif.setEstrellas(5);
        assertEquals(HttpResultado.OK_NOMSG, run(new HttpCalificarConductor(host, calif, SCREEN, 7)).getIdHttpResultado());
        assertEquals("3", verificar(idServicio));
        HttpConexion historial = soap(ws -> ws.subListarHistCarrera(String.valueOf(id), SCREEN));
        BeanHistorialCarreraDet viaje = ((BeanHistorialCarrera) historial.getHttpResponseObject()).getListHistorialCarrera().get(0);
        assertTrue(viaje.isCalificado());
        assertEquals("Carlos Ramos Paredes", viaje.getNombreConductor());
    }

    @Test
    public void voucherTripIsRatedOnlyWithTheClientsPin() throws Exception {
        int id = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        BeanClienteUsuario pin = new BeanClienteUsuario();
        pin.setIdCliente(id);
        pin.setPinSeguridad("4321");
        run(new HttpActualizarPerfil(host, pin, SCREEN, 9));
        int idServicio = Integer.parseInt(pedir(id, 2, 6, -12.1211, "").getValue());
        for (String accion : new String[]{"aceptar", "iniciar", "terminar"}) driver(accion, idServicio, "");

        String calificar = "{\"beanServicioCalif\":{\"idServicio\":" + idServicio + ",\"estrellas\":4},"
                + "\"beanVerificaValeElectronico\":{\"idServicio\":" + idServicio + ",\"dni\":\"%s\"}}";
        assertEquals(HttpResultado.ERROR_MSG, soap(ws -> ws.subTerminarCalificar(String.format(calificar, "1111"), SCREEN)).getIdHttpResultado());
        assertEquals(HttpResultado.OK_NOMSG, soap(ws -> ws.subTerminarCalificar(String.format(calificar, "4321"), SCREEN)).getIdHttpResultado());
        assertEquals("3", verificar(idServicio));
    }

    @Test
    public void shortTripPaysTheMinimumAndLongerTripsPayByDistance() throws Exception {
        int id = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        double corto = posicion(Integer.parseInt(pedir(id, 1, -12.0470, "").getValue())).getServicio().getTotalServicio();
        double largo = posicion(Integer.parseInt(pedir(id, 1, -12.1318, "").getValue())).getServicio().getTotalServicio();
        double largoEjecutivo = posicion(Integer.parseInt(pedir(id, 2, -12.1318, "").getValue())).getServicio().getTotalServicio();
        assertEquals(7.0, corto, 0.001);
        assertTrue(largo > corto);
        assertTrue(largoEjecutivo > largo);
    }

    @Test
    public void cancelledServiceCanNotBeCancelledAgainNorTaken() throws Exception {
        int id = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        BeanGeneric pedido = pedir(id, 1, -12.1211, "");
        String anular = "{\"idServicio\":" + pedido.getValue() + ",\"estado\":10,\"idMotivoCancelacion\":2}";
        assertEquals(HttpResultado.OK_NOMSG, soap(ws -> ws.subAnularServicio(anular, SCREEN)).getIdHttpResultado());
        assertEquals(HttpResultado.ERROR_MSG, soap(ws -> ws.subAnularServicio(anular, SCREEN)).getIdHttpResultado());
        driver("aceptar", Integer.parseInt(pedido.getValue()), "");
        assertEquals("10", estado(pedido).getValues().get("estado"));
    }

    @Test
    public void reservationIsEditedOnlyToALaterTimeThanTheMinimum() throws Exception {
        int id = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        long dia = 24 * 3600 * 1000L;
        int idServicio = Integer.parseInt(pedir(id, 1, -12.1211, FECHA.format(new Date(System.currentTimeMillis() + 2 * dia))).getValue());
        HttpConexion reservas = soap(ws -> ws.subListarReservas(String.valueOf(id), SCREEN));
        assertEquals(1, ((BeanHistorialCarrera) reservas.getHttpResponseObject()).getListHistorialCarrera().get(0).getEstadoReserva());

        BeanServicioDet cambio = new BeanServicioDet();
        cambio.setIdCliente(id);
        cambio.setIdServicio(idServicio);
        cambio.setDtfechaServicio(FECHA.format(new Date(System.currentTimeMillis() + 600000)));
        assertEquals(HttpResultado.ERROR_MSG, run(new HttpEditarReservas(host, cambio, SCREEN, 8)).getIdHttpResultado());
        String nueva = FECHA.format(new Date(System.currentTimeMillis() + 3 * dia));
        cambio.setDtfechaServicio(nueva);
        HttpEditarReservas ok = run(new HttpEditarReservas(host, cambio, SCREEN, 8));
        assertEquals(nueva, ((BeanHistorialCarrera) ok.getHttpResponseObject()).getListHistorialCarrera().get(0).getDtfechaServicio());
    }
}
