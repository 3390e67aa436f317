/*
 * Carries one push notification in both directions. It is the request body of
 * STLogicRetrofit.getNotification, and it also comes back nested as valueNotificationOS inside the
 * BeanNotification reply. Setters exist for the id, title, body and client id, while type, value
 * and service id can only be read.
 */
package pe.com.renlerel.bean.push;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A push notification: its id, type, value (a JSON or text by type), title and body.
 */
public class BeanNotificationOS extends SDBean {

    private int idNotification;
    /**
     * An int field, so it stays 0 until a reply fills it in.
     */
    private int type;
    private String value;
    private String title;
    private String body;
    /**
     * Has no setter, so it keeps its default of 0 unless the bean arrives from a reply.
     */
    private int idServicio;
    private int idCliente;

    public int getIdNotification() {
        return idNotification;
    }

    public void setIdNotification(int idNotification) {
        this.idNotification = idNotification;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }
}
