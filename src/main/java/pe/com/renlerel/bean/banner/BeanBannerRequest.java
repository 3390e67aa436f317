package pe.com.renlerel.bean.banner;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request for the demand banner.
 */
public class BeanBannerRequest extends SDBean {
}
