package pe.com.renlerel.http.server;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.HttpGetNotification;
import pe.com.renlerel.http.HttpGuardarServicio;
import pe.com.sielibsdroid.bean.BeanMapper;

/** The notifications the driver's actions queue for the client, fetched as the push receiver does. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsServerTest extends ServerTestBase {

    private BeanNotificationOS notificacion(int idCliente, int idNotification) throws Exception {
        BeanNotificationOS push = new BeanNotificationOS();
        push.setIdCliente(idCliente);
        push.setIdNotification(idNotification);
        AtomicReference<BeanNotificationOS> out = new AtomicReference<>();
        new HttpGetNotification(host, out::set).execute(push);
        await(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void driverActionsReachTheClientInOrder() throws Exception {
        int id = signUp(newEmail(), "clave1", "P", "").getIdCliente();
        BeanServicioDet d = new BeanServicioDet();
        d.setIdCliente(id);
        d.setIdTipoServicio(3);
        d.setOrigenLatitud(-12.0464);
        d.setOrigenLongitud(-77.0300);
        int idServicio = Integer.parseInt(((BeanGeneric) run(new HttpGuardarServicio(host, d, SCREEN, 1)).getHttpResponseObject()).getValue());

        driver("aceptar", idServicio, "");
        BeanNotificationOS asignado = notificacion(id, 0);
        assertEquals(2, asignado.getType());
        assertEquals("GHI-789", BeanMapper.fromJson(asignado.getValue(), BeanServicioEnCurso.class).getPlaca());

        driver("llegar", idServicio, "");
        assertEquals(6, notificacion(id, 0).getType());
        assertEquals(2, notificacion(id, asignado.getIdNotification()).getType());
        driver("cancelar", idServicio, "");
        assertEquals(4, notificacion(id, 0).getType());
    }
}
