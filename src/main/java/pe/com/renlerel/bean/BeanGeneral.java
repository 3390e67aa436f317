package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * A row of the GRGeneral table.
 */
public class BeanGeneral extends SDBean {

    public String grupo;
    public int codigo;
    public String valor;
    public String extra;
}
