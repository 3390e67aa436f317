package pe.com.renlerel.bean.banner;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply with the demand banner; only its result is read.
 */
public class BeanBannerResponse extends BeanHTTP {
}
