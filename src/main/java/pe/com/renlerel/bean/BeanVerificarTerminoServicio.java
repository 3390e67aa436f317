package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Check whether a service has ended; the reply says how it was calculated and whether the PIN is skipped.
 */
public class BeanVerificarTerminoServicio extends BeanHTTP {

    private int idServicio;
    private String idConductor;
    private boolean excluirPin;
    private String formaCalculo;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public boolean isExcluirPin() {
        return excluirPin;
    }

    public String getFormaCalculo() {
        return formaCalculo;
    }
}
