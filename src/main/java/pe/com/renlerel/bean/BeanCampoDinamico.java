package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the dynamic-fields request; only its result is read.
 */
public class BeanCampoDinamico extends BeanHTTP {
}
