package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Reply of the public-IP lookup; nothing of it is read.
 */
public class BeanIP extends SDBean {
}
