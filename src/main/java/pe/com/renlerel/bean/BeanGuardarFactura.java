package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Request to save the invoice data of a service.
 */
public class BeanGuardarFactura extends SDBean {
}
