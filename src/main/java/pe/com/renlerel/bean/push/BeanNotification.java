package pe.com.renlerel.bean.push;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Reply of the notification lookup with the notification's values.
 */
public class BeanNotification extends SDBean {

    private BeanNotificationOS valueNotificationOS;

    public BeanNotificationOS getValueNotificationOS() {
        return valueNotificationOS;
    }
}
