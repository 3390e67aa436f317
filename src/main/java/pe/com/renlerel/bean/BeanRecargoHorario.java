package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * The time-of-day surcharge of a rate.
 */
public class BeanRecargoHorario extends SDBean {
}
