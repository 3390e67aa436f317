/*
 * Holds one master-table row as an int id with its description and value. All three fields have
 * plain getters and setters with no checks.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A row of the GRMaestro table.
 */
public class BeanMaestro extends SDBean {

    private int id;
    private String description;
    /**
     * value is text even when it holds a number, so callers convert it themselves.
     */
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
