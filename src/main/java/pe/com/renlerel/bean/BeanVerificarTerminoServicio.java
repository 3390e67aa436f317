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

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public boolean isExcluirPin() {
        return excluirPin;
    }

    public void setExcluirPin(boolean excluirPin) {
        this.excluirPin = excluirPin;
    }

    public String getFormaCalculo() {
        return formaCalculo;
    }

    public void setFormaCalculo(String formaCalculo) {
        this.formaCalculo = formaCalculo;
    }
}
