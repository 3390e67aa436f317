package pe.com.renlerel.bean.solicitarServicio;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * More information on a service type.
 */
public class BeanDetalleTipoServicioInformacion extends SDBean {
}
