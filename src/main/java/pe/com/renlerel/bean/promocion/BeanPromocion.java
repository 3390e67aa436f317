package pe.com.renlerel.bean.promocion;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A promotion of the client.
 */
public class BeanPromocion extends SDBean {

    private String codigo;

    public String getCodigo() {
        return codigo;
    }
}
