/*
 * Holds a service id with the RUC and company name to print on its invoice. It has setters only,
 * and neither string is checked for format or emptiness here.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request to save the invoice data of a service.
 */
public class BeanGuardarFactura extends SDBean {

    private int idServicio;
    private String ruc;
    private String razonSocial;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }
}
