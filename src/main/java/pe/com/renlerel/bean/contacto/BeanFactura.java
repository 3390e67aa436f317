/*
 * One invoice entry, whose ruc, razonSocial and direccion fields are public.
 */
package pe.com.renlerel.bean.contacto;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * An invoice RUC of the client; the screens read ruc, razonSocial and direccion directly.
 */
public class BeanFactura extends SDBean {

    private int idCliente;
    /**
     * The public field and its getter and setter read and write the same value.
     */
    public String ruc;
    public String razonSocial;
    /**
     * Public with a setter but no getter, so it is read by direct field access.
     */
    public String direccion;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getRuc() {
        return ruc;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }
}
