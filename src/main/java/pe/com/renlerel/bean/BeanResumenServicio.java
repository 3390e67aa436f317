/*
 * Summarises a finished service: origin and destination, payment and service type codes, the
 * parking, toll, other, waiting and total amounts, the waiting minutes, an invoice flag, start and
 * end times, and a list of legs. Every field is read-only here through getters.
 */
package pe.com.renlerel.bean;

import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

/**
 * The summary of a finished service as the finish push sends it.
 */
public class BeanResumenServicio extends SDBean {

    private String dirOrigen;
    private String dirDestino;
    private int idTipoPago;
    private int tipoServicio;
    private double totalParqueo;
    private double totalPeaje;
    private double totalOtro;
    /**
     * totalPagar is stored as given; nothing here adds parking, toll, other and waiting amounts to
     * produce it.
     */
    private double totalPagar;
    private double totalEspera;
    /**
     * The waiting minutes are text while totalEspera is a double amount, so the two fields do not
     * hold the same unit.
     */
    private String totalMinutosEspera;
    private boolean factura;
    private String fechaInicio;
    private String fechaTermino;
    /**
     * The legs are BeanDestino items, and the list is null unless it is filled, so check it before
     * iterating.
     */
    private List<BeanDestino> listBeanDestino;

    public String getDirOrigen() {
        return dirOrigen;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public int getTipoServicio() {
        return tipoServicio;
    }

    public double getTotalParqueo() {
        return totalParqueo;
    }

    public double getTotalPeaje() {
        return totalPeaje;
    }

    public double getTotalOtro() {
        return totalOtro;
    }

    public double getTotalPagar() {
        return totalPagar;
    }

    public double getTotalEspera() {
        return totalEspera;
    }

    public String getTotalMinutosEspera() {
        return totalMinutosEspera;
    }

    public boolean isFactura() {
        return factura;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public String getFechaTermino() {
        return fechaTermino;
    }

    public List<BeanDestino> getListBeanDestino() {
        return listBeanDestino;
    }
}
