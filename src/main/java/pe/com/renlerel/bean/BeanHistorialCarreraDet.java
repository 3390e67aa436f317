package pe.com.renlerel.bean;

import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.sielibsdroid.bean.SDBean;

/**
 * One trip of the client's history or reservations.
 */
public class BeanHistorialCarreraDet extends SDBean {

    private int idServicio;
    private String dirOrigen;
    private String dirDestino;
    private String dtfechaServicio;
    private String tipoServicio;
    private int idTipoServicio;
    private String idMovil;
    private String idConductor;
    private String nombreConductor;
    private String placaMovil;
    private String vehiculoMarca;
    private String vehiculoModelo;
    private double parqueo;
    private double peaje;
    private double totalServicio;
    private double tarifaBase;
    private double recargoHorario;
    private String currencySymbol;
    private double ratingConductor;
    private double ratingServicio;
    private String formaCalculo;
    private boolean tieneRecargo;
    private boolean calificado;
    private String urlPreview;
    private BeanPromocion promocion;
    private String tiempoMinimoEdicion;
    private int tipoPago;
    private int estadoReserva;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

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

    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public void setDtfechaServicio(String dtfechaServicio) {
        this.dtfechaServicio = dtfechaServicio;
    }

    public String getTipoServicio() {
        return tipoServicio;
    }

    public void setTipoServicio(String tipoServicio) {
        this.tipoServicio = tipoServicio;
    }

    public int getIdTipoServicio() {
        return idTipoServicio;
    }

    public void setIdTipoServicio(int idTipoServicio) {
        this.idTipoServicio = idTipoServicio;
    }

    public String getIdMovil() {
        return idMovil;
    }

    public void setIdMovil(String idMovil) {
        this.idMovil = idMovil;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public String getNombreConductor() {
        return nombreConductor;
    }

    public void setNombreConductor(String nombreConductor) {
        this.nombreConductor = nombreConductor;
    }

    public String getPlacaMovil() {
        return placaMovil;
    }

    public void setPlacaMovil(String placaMovil) {
        this.placaMovil = placaMovil;
    }

    public String getVehiculoMarca() {
        return vehiculoMarca;
    }

    public void setVehiculoMarca(String vehiculoMarca) {
        this.vehiculoMarca = vehiculoMarca;
    }

    public String getVehiculoModelo() {
        return vehiculoModelo;
    }

    public void setVehiculoModelo(String vehiculoModelo) {
        this.vehiculoModelo = vehiculoModelo;
    }

    public double getParqueo() {
        return parqueo;
    }

    public void setParqueo(double parqueo) {
        this.parqueo = parqueo;
    }

    public double getPeaje() {
        return peaje;
    }

    public void setPeaje(double peaje) {
        this.peaje = peaje;
    }

    public double getTotalServicio() {
        return totalServicio;
    }

    public void setTotalServicio(double totalServicio) {
        this.totalServicio = totalServicio;
    }

    public double getTarifaBase() {
        return tarifaBase;
    }

    public void setTarifaBase(double tarifaBase) {
        this.tarifaBase = tarifaBase;
    }

    public double getRecargoHorario() {
        return recargoHorario;
    }

    public void setRecargoHorario(double recargoHorario) {
        this.recargoHorario = recargoHorario;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public double getRatingConductor() {
        return ratingConductor;
    }

    public void setRatingConductor(double ratingConductor) {
        this.ratingConductor = ratingConductor;
    }

    public double getRatingServicio() {
        return ratingServicio;
    }

    public void setRatingServicio(double ratingServicio) {
        this.ratingServicio = ratingServicio;
    }

    public String getFormaCalculo() {
        return formaCalculo;
    }

    public void setFormaCalculo(String formaCalculo) {
        this.formaCalculo = formaCalculo;
    }

    public boolean isTieneRecargo() {
        return tieneRecargo;
    }

    public void setTieneRecargo(boolean tieneRecargo) {
        this.tieneRecargo = tieneRecargo;
    }

    public boolean isCalificado() {
        return calificado;
    }

    public void setCalificado(boolean calificado) {
        this.calificado = calificado;
    }

    public String getUrlPreview() {
        return urlPreview;
    }

    public void setUrlPreview(String urlPreview) {
        this.urlPreview = urlPreview;
    }

    public BeanPromocion getPromocion() {
        return promocion;
    }

    public void setPromocion(BeanPromocion promocion) {
        this.promocion = promocion;
    }

    public String getTiempoMinimoEdicion() {
        return tiempoMinimoEdicion;
    }

    public void setTiempoMinimoEdicion(String tiempoMinimoEdicion) {
        this.tiempoMinimoEdicion = tiempoMinimoEdicion;
    }

    public int getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(int tipoPago) {
        this.tipoPago = tipoPago;
    }

    public int getEstadoReserva() {
        return estadoReserva;
    }

    public void setEstadoReserva(int estadoReserva) {
        this.estadoReserva = estadoReserva;
    }
}
