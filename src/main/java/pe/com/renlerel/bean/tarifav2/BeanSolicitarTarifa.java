package pe.com.renlerel.bean.tarifav2;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request for the rates of a trip.
 */
public class BeanSolicitarTarifa extends SDBean {
}
