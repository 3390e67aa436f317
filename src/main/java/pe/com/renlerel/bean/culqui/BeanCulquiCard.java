/*
 * Card data is write-only through setters, and only id has a getter, so it is read back from the
 * reply.
 */
package pe.com.renlerel.bean.culqui;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A card sent to Culqi for a token; the reply's id is the token.
 */
public class BeanCulquiCard extends SDBean {

    /**
     * The only field with a getter; the card fields cannot be read back from this object.
     */
    private String id;
    private String card_number;
    private String cvv;
    private String email;
    /**
     * Month and year of expiry are separate strings, with no range check here.
     */
    private String expiration_month;
    private String expiration_year;

    public String getId() {
        return id;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiration_month(String expiration_month) {
        this.expiration_month = expiration_month;
    }

    public void setExpiration_year(String expiration_year) {
        this.expiration_year = expiration_year;
    }
}
