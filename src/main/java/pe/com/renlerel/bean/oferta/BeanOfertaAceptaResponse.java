package pe.com.renlerel.bean.oferta;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of accepting an offer; only its result is read.
 */
public class BeanOfertaAceptaResponse extends BeanHTTP {
}
