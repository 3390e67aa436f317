package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request to rate a driver.
 */
public class BeanServicioCalifRef extends SDBean {
}
