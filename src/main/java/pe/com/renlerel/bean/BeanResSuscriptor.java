package pe.com.renlerel.bean;

import java.util.List;
import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of a subscription: the client's ids and the master-data SQL to run.
 */
public class BeanResSuscriptor extends BeanHTTP {

    private int idCliente;
    private int idEmpresa;
    private String userTokenId;
    private List<String> lstQueryMaestro;

    public int getIdCliente() {
        return idCliente;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public String getUserTokenId() {
        return userTokenId;
    }

    public List<String> getLstQueryMaestro() {
        return lstQueryMaestro;
    }
}
