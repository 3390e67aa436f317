package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Request to finish and rate a service, with the rating and the voucher check.
 */
public class BeanTerminarCalificar extends BeanHTTP {

    private BeanServicioCalif beanServicioCalif;
    private BeanVerificaValeElectronico beanVerificaValeElectronico;

    public void setBeanServicioCalif(BeanServicioCalif beanServicioCalif) {
        this.beanServicioCalif = beanServicioCalif;
    }

    public void setBeanVerificaValeElectronico(BeanVerificaValeElectronico beanVerificaValeElectronico) {
        this.beanVerificaValeElectronico = beanVerificaValeElectronico;
    }
}
