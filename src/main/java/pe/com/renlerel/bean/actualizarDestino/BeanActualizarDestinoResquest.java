package pe.com.renlerel.bean.actualizarDestino;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request to change a service's destination.
 */
public class BeanActualizarDestinoResquest extends SDBean {
}
