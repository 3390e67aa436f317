package pe.com.renlerel.bean.oferta;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request to raise an offer.
 */
public class BeanOfertaAumentar extends SDBean {
}
