package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request with the client's position.
 */
public class BeanLocalizacionCliente extends SDBean {
}
