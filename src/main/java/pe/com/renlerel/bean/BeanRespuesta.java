package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A reply with a result code and message.
 */
public class BeanRespuesta extends SDBean {

    private int codigo;
    private String mensaje;

    public int getCodigo() {
        return codigo;
    }

    public String getMensaje() {
        return mensaje;
    }
}
