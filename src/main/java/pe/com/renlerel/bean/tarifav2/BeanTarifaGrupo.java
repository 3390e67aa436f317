package pe.com.renlerel.bean.tarifav2;

import java.util.List;

import pe.com.renlerel.bean.solicitarServicio.BeanDetalleTipoServicio;
import pe.com.sielibsdroid.bean.SDBean;

/**
 * A group of rates, one per vehicle service type.
 */
public class BeanTarifaGrupo extends SDBean {

    private List<BeanDetalleTipoServicio> listTipoVehServicio;

    public List<BeanDetalleTipoServicio> getListTipoVehServicio() {
        return listTipoVehServicio;
    }
}
