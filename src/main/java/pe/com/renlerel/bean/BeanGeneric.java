package pe.com.renlerel.bean;

import java.util.HashMap;
import java.util.List;
import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * A generic reply: a map of values, a list of objects mapped again to a bean by the caller, and a single value.
 */
public class BeanGeneric extends BeanHTTP {

    private HashMap<String, String> values;
    private List<Object> list;
    private String value;

    public HashMap<String, String> getValues() {
        return values;
    }

    public void setValues(HashMap<String, String> values) {
        this.values = values;
    }

    public List<Object> getList() {
        return list;
    }

    public String getValue() {
        return value;
    }
}
