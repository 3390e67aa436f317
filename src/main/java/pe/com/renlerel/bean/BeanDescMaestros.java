package pe.com.renlerel.bean;

import java.util.List;
import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * The master data downloaded for the client.
 */
public class BeanDescMaestros extends BeanHTTP {

    private List<BeanTipoServicio> listBeanTServicio;
    private List<BeanParametro> listParametro;
    private List<BeanMotivoCancelacion> listMotivoCancelacion;
    private List<BeanLugarFavorito> listLugarFavorito;
    private List<BeanFavorito> listBeanFavoritos;
    private List<BeanTipoPago> listBeanTipoPago;
    private List<BeanCamposXMLCombo> listBeanCamposXMLCombo;
    private List<BeanCamposXMLTexto> listBeanCamposXMLTexto;

    public List<BeanTipoServicio> getListBeanTServicio() {
        return listBeanTServicio;
    }

    public void setListBeanTServicio(List<BeanTipoServicio> listBeanTServicio) {
        this.listBeanTServicio = listBeanTServicio;
    }

    public List<BeanParametro> getListParametro() {
        return listParametro;
    }

    public void setListParametro(List<BeanParametro> listParametro) {
        this.listParametro = listParametro;
    }

    public List<BeanMotivoCancelacion> getListMotivoCancelacion() {
        return listMotivoCancelacion;
    }

    public void setListMotivoCancelacion(List<BeanMotivoCancelacion> listMotivoCancelacion) {
        this.listMotivoCancelacion = listMotivoCancelacion;
    }

    public List<BeanLugarFavorito> getListLugarFavorito() {
        return listLugarFavorito;
    }

    public void setListLugarFavorito(List<BeanLugarFavorito> listLugarFavorito) {
        this.listLugarFavorito = listLugarFavorito;
    }

    public List<BeanFavorito> getListBeanFavoritos() {
        return listBeanFavoritos;
    }

    public void setListBeanFavoritos(List<BeanFavorito> listBeanFavoritos) {
        this.listBeanFavoritos = listBeanFavoritos;
    }

    public List<BeanTipoPago> getListBeanTipoPago() {
        return listBeanTipoPago;
    }

    public void setListBeanTipoPago(List<BeanTipoPago> listBeanTipoPago) {
        this.listBeanTipoPago = listBeanTipoPago;
    }

    public List<BeanCamposXMLCombo> getListBeanCamposXMLCombo() {
        return listBeanCamposXMLCombo;
    }

    public void setListBeanCamposXMLCombo(List<BeanCamposXMLCombo> listBeanCamposXMLCombo) {
        this.listBeanCamposXMLCombo = listBeanCamposXMLCombo;
    }

    public List<BeanCamposXMLTexto> getListBeanCamposXMLTexto() {
        return listBeanCamposXMLTexto;
    }

    public void setListBeanCamposXMLTexto(List<BeanCamposXMLTexto> listBeanCamposXMLTexto) {
        this.listBeanCamposXMLTexto = listBeanCamposXMLTexto;
    }
}
