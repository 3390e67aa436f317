/*
 * Holds one download of master data as eight lists: service types, parameters, cancellation
 * reasons, favourite places, favourites, payment types, and the form's combo and text fields. Each
 * list has only a getter here, so it is filled some other way and stays null when never filled.
 */
package pe.com.renlerel.bean;

import java.util.List;
import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * The master data downloaded for the client.
 */
public class BeanDescMaestros extends BeanHTTP {

    /**
     * The getters return the stored lists, not copies, and return null for any list never filled.
     */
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

    public List<BeanParametro> getListParametro() {
        return listParametro;
    }

    public List<BeanMotivoCancelacion> getListMotivoCancelacion() {
        return listMotivoCancelacion;
    }

    public List<BeanLugarFavorito> getListLugarFavorito() {
        return listLugarFavorito;
    }

    public List<BeanFavorito> getListBeanFavoritos() {
        return listBeanFavoritos;
    }

    public List<BeanTipoPago> getListBeanTipoPago() {
        return listBeanTipoPago;
    }

    public List<BeanCamposXMLCombo> getListBeanCamposXMLCombo() {
        return listBeanCamposXMLCombo;
    }

    public List<BeanCamposXMLTexto> getListBeanCamposXMLTexto() {
        return listBeanCamposXMLTexto;
    }
}
