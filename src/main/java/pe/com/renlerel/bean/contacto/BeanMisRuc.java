/*
 * Sends a client id and receives that client's invoice entries.
 */
package pe.com.renlerel.bean.contacto;

import java.util.List;
import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * The client's invoice RUCs.
 */
public class BeanMisRuc extends BeanHTTP {

    private int idCliente;
    private List<BeanFactura> lstRucFactura;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public List<BeanFactura> getLstRucFactura() {
        return lstRucFactura;
    }
}
