/*
 * Carries the client id, the new key and an update flag out; there are only setters, so nothing
 * here reads them back.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request to change the client's password.
 */
public class BeanUpdatePass extends SDBean {

    private int idCliente;
    private String clave;
    /**
     * Plain boolean, false unless setUpdate(true) is called.
     */
    private boolean update;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
