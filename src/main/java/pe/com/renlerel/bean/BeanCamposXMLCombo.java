/*
 * Data holder for one combo field of a form: its code, label, chosen value, selected index,
 * required flag and its items.
 */
package pe.com.renlerel.bean;

import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

/**
 * A combo field of the corporate form (TRCamposXMLCombo) with its items.
 */
public class BeanCamposXMLCombo extends SDBean {

    private String codigoCombo;
    private String nombre;
    private String valorCombo;
    /**
     * Index of the chosen item. As an int it is 0 until set.
     */
    private int itemSelected;
    private boolean requerido;
    /**
     * Has a getter but no setter in this class, so it is null until filled some other way.
     */
    private List<BeanCamposXMLComboItems> lstBeanCamposXMLComboItems;

    public String getCodigoCombo() {
        return codigoCombo;
    }

    public void setCodigoCombo(String codigoCombo) {
        this.codigoCombo = codigoCombo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getValorCombo() {
        return valorCombo;
    }

    public void setValorCombo(String valorCombo) {
        this.valorCombo = valorCombo;
    }

    public int getItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
    }

    public boolean isRequerido() {
        return requerido;
    }

    public void setRequerido(boolean requerido) {
        this.requerido = requerido;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this bean.
     */
    public List<BeanCamposXMLComboItems> getLstBeanCamposXMLComboItems() {
        return lstBeanCamposXMLComboItems;
    }
}
