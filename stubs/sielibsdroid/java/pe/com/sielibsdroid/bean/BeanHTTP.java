/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.bean;

/** A server reply: its result id (see ConfiguracionLib.HttpResultado) and its message for the user. */
public class BeanHTTP extends SDBean {
    private int idResultado;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
