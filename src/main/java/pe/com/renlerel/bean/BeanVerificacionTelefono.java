/*
 * Carries the phone number and the code both ways, while the app version is only set, for sending.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Phone verification: the number, the code and the app version.
 */
public class BeanVerificacionTelefono extends BeanHTTP {

    private String nroTelefono;
    private String codigoVerificacion;
    /**
     * Has a setter but no getter, so nothing in this class reads it back.
     */
    private String versionApp;

    public String getNroTelefono() {
        return nroTelefono;
    }

    public void setNroTelefono(String nroTelefono) {
        this.nroTelefono = nroTelefono;
    }

    public String getCodigoVerificacion() {
        return codigoVerificacion;
    }

    public void setCodigoVerificacion(String codigoVerificacion) {
        this.codigoVerificacion = codigoVerificacion;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }
}
