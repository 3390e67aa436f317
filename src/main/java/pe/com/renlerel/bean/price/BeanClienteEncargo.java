/*
 * Plain data holder for a client that a service is charged to. It keeps a code string and a
 * company number, each read and written through its own getter and setter.
 */
package pe.com.renlerel.bean.price;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A client that a service is charged to (TRClienteEncargo).
 */
public class BeanClienteEncargo extends SDBean {

    private String codigo;
    private int compania;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public int getCompania() {
        return compania;
    }

    public void setCompania(int compania) {
        this.compania = compania;
    }
}
