package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * A rate reply with its currency.
 */
public class BeanTarifa extends BeanHTTP {

    private String currencySymbol;

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
