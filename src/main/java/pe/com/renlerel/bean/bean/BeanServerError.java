package pe.com.renlerel.bean.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * An error body of the server with its code.
 */
public class BeanServerError extends SDBean {

    private int codeError;

    public int getCodeError() {
        return codeError;
    }
}
