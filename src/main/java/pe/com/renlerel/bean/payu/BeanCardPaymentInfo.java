/*
 * One card record for a client and device. Token, number, name, expiry and dni can be read and
 * set, while cvv, email, full name and phone are only set.
 */
package pe.com.renlerel.bean.payu;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A stored payment card of the client.
 */
public class BeanCardPaymentInfo extends SDBean {

    private int idCliente;
    private String idDevice;
    /**
     * Readable and settable, so a token obtained elsewhere can be stored here and read back.
     */
    private String idToken;
    private String nroTarjeta;
    private String nombreTarjeta;
    /**
     * Expiry month and year are separate strings with no format or range check.
     */
    private String fechaTarjetaMes;
    private String fechaTarjetaAnio;
    /**
     * Has no getter, so the code is only set and never read back from this class.
     */
    private String cvvTarjeta;
    /**
     * The only holder field with both a getter and a setter.
     */
    private String dni;
    /**
     * Email, full name and phone have setters only, so they are not read back here.
     */
    private String email;
    private String fullName;
    private String phone;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdDevice(String idDevice) {
        this.idDevice = idDevice;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getNroTarjeta() {
        return nroTarjeta;
    }

    public void setNroTarjeta(String nroTarjeta) {
        this.nroTarjeta = nroTarjeta;
    }

    public String getNombreTarjeta() {
        return nombreTarjeta;
    }

    public void setNombreTarjeta(String nombreTarjeta) {
        this.nombreTarjeta = nombreTarjeta;
    }

    public String getFechaTarjetaMes() {
        return fechaTarjetaMes;
    }

    public void setFechaTarjetaMes(String fechaTarjetaMes) {
        this.fechaTarjetaMes = fechaTarjetaMes;
    }

    public String getFechaTarjetaAnio() {
        return fechaTarjetaAnio;
    }

    public void setFechaTarjetaAnio(String fechaTarjetaAnio) {
        this.fechaTarjetaAnio = fechaTarjetaAnio;
    }

    public void setCvvTarjeta(String cvvTarjeta) {
        this.cvvTarjeta = cvvTarjeta;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
