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
    private double totalPagar;
    private double totalEspera;
    private String totalMinutosEspera;
    private boolean factura;
    private String fechaInicio;
    private String fechaTermino;
    private List<BeanDestino> listBeanDestino;

    public String getDirOrigen() {
        return dirOrigen;
    }

    public void setDirOrigen(String dirOrigen) {
        this.dirOrigen = dirOrigen;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public int getTipoServicio() {
        return tipoServicio;
    }

    public void setTipoServicio(int tipoServicio) {
        this.tipoServicio = tipoServicio;
    }

    public double getTotalParqueo() {
        return totalParqueo;
    }

    public void setTotalParqueo(double totalParqueo) {
        this.totalParqueo = totalParqueo;
    }

    public double getTotalPeaje() {
        return totalPeaje;
    }

    public void setTotalPeaje(double totalPeaje) {
        this.totalPeaje = totalPeaje;
    }

    public double getTotalOtro() {
        return totalOtro;
    }

    public void setTotalOtro(double totalOtro) {
        this.totalOtro = totalOtro;
    }

    public double getTotalPagar() {
        return totalPagar;
    }

    public void setTotalPagar(double totalPagar) {
        this.totalPagar = totalPagar;
    }

    public double getTotalEspera() {
        return totalEspera;
    }

    public void setTotalEspera(double totalEspera) {
        this.totalEspera = totalEspera;
    }

    public String getTotalMinutosEspera() {
        return totalMinutosEspera;
    }

    public void setTotalMinutosEspera(String totalMinutosEspera) {
        this.totalMinutosEspera = totalMinutosEspera;
    }

    public boolean isFactura() {
        return factura;
    }

    public void setFactura(boolean factura) {
        this.factura = factura;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaTermino() {
        return fechaTermino;
    }

    public void setFechaTermino(String fechaTermino) {
        this.fechaTermino = fechaTermino;
    }

    public List<BeanDestino> getListBeanDestino() {
        return listBeanDestino;
    }

    public void setListBeanDestino(List<BeanDestino> listBeanDestino) {
        this.listBeanDestino = listBeanDestino;
    }
}
