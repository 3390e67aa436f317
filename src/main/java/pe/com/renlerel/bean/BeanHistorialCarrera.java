/*
 * Wraps a list of BeanHistorialCarreraDet trips. The list has only a getter and stays null until
 * it is filled by something outside this class.
 */
package pe.com.renlerel.bean;

import java.util.ArrayList;
import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * The client's trip history.
 */
public class BeanHistorialCarrera extends BeanHTTP {

    private ArrayList<BeanHistorialCarreraDet> listHistorialCarrera;

    public ArrayList<BeanHistorialCarreraDet> getListHistorialCarrera() {
        return listHistorialCarrera;
    }
}
