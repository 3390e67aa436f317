package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request to change the client's password.
 */
public class BeanUpdatePass extends SDBean {

    private int idCliente;
    private String clave;
    private boolean update;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
