/*
 * One contact, with a local id, a contact id, the owning client, name, phone, an active flag and a
 * photo. Name, phone, ids and the flag can be set, and the contact id can only be read.
 */
package pe.com.renlerel.bean.contacto;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A trusted contact of the client for panic alerts.
 */
public class BeanContacto extends SDBean {

    /**
     * A long id kept next to the int idContacto; the two are separate fields and neither is
     * derived from the other.
     */
    private long id;
    private int idContacto;
    private int idCliente;
    private String nombre;
    private String telefono;
    /**
     * Has a setter but no getter in this class.
     */
    private boolean activo;
    /**
     * The setter keeps the array reference it is given, so later changes to that array show up
     * here.
     */
    private byte[] fotoContacto;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIdContacto() {
        return idContacto;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public void setFotoContacto(byte[] fotoContacto) {
        this.fotoContacto = fotoContacto;
    }
}
