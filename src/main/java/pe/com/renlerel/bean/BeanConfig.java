/*
 * Carries the app and device details sent to the server: app code, client type, client id, version
 * name and code, device name, SDK level and device id. The reply brings back updateImei. Only
 * updateImei has a getter, and every other field is set-only in this class.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * The app and device configuration sent to the server; the reply says whether the device id must be updated.
 */
public class BeanConfig extends BeanHTTP {

    private String codApp;
    private String codTipoCliente;
    private int idCliente;
    private String versionName;
    /**
     * versionCode and versionSDK are ints, 0 until set. The string fields stay null.
     */
    private int versionCode;
    private String deviceName;
    private int versionSDK;
    private String imei;
    /**
     * false until set, and read through isUpdateImei.
     */
    private boolean updateImei;

    public void setCodApp(String codApp) {
        this.codApp = codApp;
    }

    public void setCodTipoCliente(String codTipoCliente) {
        this.codTipoCliente = codTipoCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setVersionSDK(int versionSDK) {
        this.versionSDK = versionSDK;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isUpdateImei() {
        return updateImei;
    }

    public void setUpdateImei(boolean updateImei) {
        this.updateImei = updateImei;
    }
}
