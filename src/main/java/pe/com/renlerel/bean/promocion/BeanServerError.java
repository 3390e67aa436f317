package pe.com.renlerel.bean.promocion;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * An error body of the promotion request with its code.
 */
public class BeanServerError extends SDBean {

    private int codeError;

    public int getCodeError() {
        return codeError;
    }
}
