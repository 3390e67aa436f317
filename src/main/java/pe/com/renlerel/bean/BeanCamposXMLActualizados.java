package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the XML-fields update; only its result is read.
 */
public class BeanCamposXMLActualizados extends BeanHTTP {
}
