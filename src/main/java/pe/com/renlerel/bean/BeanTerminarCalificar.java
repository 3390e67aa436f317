package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Request to finish and rate a service, with the rating and the voucher check.
 */
public class BeanTerminarCalificar extends BeanHTTP {

    private BeanServicioCalif beanServicioCalif;
    private BeanVerificaValeElectronico beanVerificaValeElectronico;

    public BeanServicioCalif getBeanServicioCalif() {
        return beanServicioCalif;
    }

    public void setBeanServicioCalif(BeanServicioCalif beanServicioCalif) {
        this.beanServicioCalif = beanServicioCalif;
    }

    public BeanVerificaValeElectronico getBeanVerificaValeElectronico() {
        return beanVerificaValeElectronico;
    }

    public void setBeanVerificaValeElectronico(BeanVerificaValeElectronico beanVerificaValeElectronico) {
        this.beanVerificaValeElectronico = beanVerificaValeElectronico;
    }
}
