/*
 * Request body of STLogicRetrofit.registrarPromocion: the client id and the activation code. It
 * has setters and no getters, so the values are read only when the body is serialised.
 */
package pe.com.renlerel.bean.promocion;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request to activate a promotion code.
 */
public class BeanPromocionSend extends SDBean {

    private int idCliente;
    private String activacion;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setActivacion(String activacion) {
        this.activacion = activacion;
    }
}
