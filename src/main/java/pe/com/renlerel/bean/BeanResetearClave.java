package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Password reset request by e-mail; flagRespuestaWeb tells how the server answered.
 */
public class BeanResetearClave extends BeanHTTP {

    private String email;
    private int flagRespuestaWeb;

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFlagRespuestaWeb() {
        return flagRespuestaWeb;
    }
}
