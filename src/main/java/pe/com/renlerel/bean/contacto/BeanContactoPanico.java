/*
 * Sends a client id and receives that client's contacts as a list.
 */
package pe.com.renlerel.bean.contacto;

import java.util.ArrayList;
import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * The client's trusted contacts.
 */
public class BeanContactoPanico extends BeanHTTP {

    private int idCliente;
    /**
     * Has only a getter, so the list is null until something fills the field.
     */
    private ArrayList<BeanContacto> listContactos;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public ArrayList<BeanContacto> getListContactos() {
        return listContactos;
    }
}
