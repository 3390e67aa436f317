package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Check of an electronic voucher for a service.
 */
public class BeanVerificaValeElectronico extends BeanHTTP {

    private int idServicio;
    private String dni;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }
}
