package pe.com.renlerel.bean.oferta;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Reply of the offer check.
 */
public class BeanOfertaConsultarResponse extends SDBean {
}
