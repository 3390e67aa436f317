/*
 * Stand-in for the Openpay Android SDK (a billing service), which is not served here: written from the app's calls
 * only. No gateway can be reached, so every token request answers as an unavailable gateway does.
 */
package mx.openpay.android.model;

public class Card {
    private String holderName;
    private String cardNumber;
    private String expirationYear;
    private String expirationMonth;
    private String cvv2;

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }
}
