package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of a service request; only its result is read.
 */
public class BeanServicio extends BeanHTTP {
}
