/*
 * Carries a client's profile photo along with the client id, company id and a path. Those three
 * can only be set, while the image bytes can be both set and read.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * The client's profile photo, sent and received as bytes.
 */
public class BeanFotoPerfil extends BeanHTTP {

    private int idCliente;
    private int idEmpresa;
    private byte[] image;
    private String pathImage;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public byte[] getImage() {
        return image;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show up through
     * getImage.
     */
    public void setImage(byte[] image) {
        this.image = image;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }
}
