/*
 * Carries the client user both ways. The app fills personal data, credentials and device id for
 * registration or login. The reply, read as a BeanHTTP, brings back the client id, company, cost
 * centre, balances, approver, supervisor and SQL statements in lstQueryMaestro. Fields are plain
 * values, but some have only a setter or only a getter here, so they can only be written or only
 * be read through this class.
 */
package pe.com.renlerel.bean;

import java.util.List;
import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * The client user: registration and login request, and the server's reply with the client data and the master-data SQL (lstQueryMaestro) to run.
 */
public class BeanClienteUsuario extends BeanHTTP {

    /**
     * 0 means no logged-in client. UtilOneSignal.fnIsUpdateImei returns false for a client whose
     * id is 0.
     */
    private int idCliente;
    /**
     * Configuracion.TIPO_EMPRESA_PARTICULAR, which is 1, marks a private customer at registration.
     */
    private int idEmpresa;
    /**
     * Stored apart from nombres, paterno and materno, and nothing here joins or splits them.
     */
    private String nombreCompleto;
    private String nombres;
    private String paterno;
    private String materno;
    /**
     * The birth date is kept as a String, and no format is checked here.
     */
    private String dtfechaNacimiento;
    private String email;
    private String clave;
    private String codigoActivacion;
    private String celular;
    private String ciudad;
    private String dni;
    private String direccion;
    /**
     * The latitude and longitude have getters only, like direccion. They are 0.0 until filled.
     */
    private double direccionLatitud;
    private double direccionLongitud;
    private String codCentroCosto;
    /**
     * The stored device id. UtilOneSignal compares it with the current OneSignal player id and
     * reports that an update is needed when they differ.
     */
    private String codigoIMEI;
    private String tipoCliente;
    private String userTokenId;
    /**
     * Kept as an int, and no values are checked here.
     */
    private int flagRealizandoPago;
    private byte[] image;
    private String pinSeguridad;
    /**
     * activo and clientConfig have setters but no getters in this class.
     */
    private boolean activo;
    private BeanConfig clientConfig;
    private int rol;
    private String nomEmpresa;
    /**
     * The cost centre is kept as an id and a description next to codCentroCosto, and nothing here
     * checks the three against each other.
     */
    private int idCentroCosto;
    private String descCentroCosto;
    /**
     * The three balances are plain doubles, and the class does no arithmetic on them.
     */
    private double saldoInicial;
    private double saldoActual;
    private double saldoPrepago;
    /**
     * The approver and the supervisor are each kept as an id plus a name.
     */
    private int idAprobador;
    private String aprobador;
    private String area;
    private int idSupervisor;
    private String supervisor;
    /**
     * The SQL statements sent by the server. There is no setter here, so the list is null until
     * filled some other way.
     */
    private List<String> lstQueryMaestro;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getPaterno() {
        return paterno;
    }

    public void setPaterno(String paterno) {
        this.paterno = paterno;
    }

    public String getMaterno() {
        return materno;
    }

    public void setMaterno(String materno) {
        this.materno = materno;
    }

    public String getDtfechaNacimiento() {
        return dtfechaNacimiento;
    }

    public void setDtfechaNacimiento(String dtfechaNacimiento) {
        this.dtfechaNacimiento = dtfechaNacimiento;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getCodigoActivacion() {
        return codigoActivacion;
    }

    public void setCodigoActivacion(String codigoActivacion) {
        this.codigoActivacion = codigoActivacion;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    /**
     * ciudad can be set but not read back through this class.
     */
    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    /**
     * direccion, like its coordinates, has only a getter here.
     */
    public String getDireccion() {
        return direccion;
    }

    public double getDireccionLatitud() {
        return direccionLatitud;
    }

    public double getDireccionLongitud() {
        return direccionLongitud;
    }

    public String getCodCentroCosto() {
        return codCentroCosto;
    }

    public void setCodCentroCosto(String codCentroCosto) {
        this.codCentroCosto = codCentroCosto;
    }

    public String getCodigoIMEI() {
        return codigoIMEI;
    }

    public void setCodigoIMEI(String codigoIMEI) {
        this.codigoIMEI = codigoIMEI;
    }

    public String getTipoCliente() {
        return tipoCliente;
    }

    public void setTipoCliente(String tipoCliente) {
        this.tipoCliente = tipoCliente;
    }

    public String getUserTokenId() {
        return userTokenId;
    }

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }

    public int getFlagRealizandoPago() {
        return flagRealizandoPago;
    }

    public void setFlagRealizandoPago(int flagRealizandoPago) {
        this.flagRealizandoPago = flagRealizandoPago;
    }

    /**
     * Stores the array as passed, not a copy. There is no getter for it here.
     */
    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getPinSeguridad() {
        return pinSeguridad;
    }

    public void setPinSeguridad(String pinSeguridad) {
        this.pinSeguridad = pinSeguridad;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public void setClientConfig(BeanConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    public int getRol() {
        return rol;
    }

    public void setRol(int rol) {
        this.rol = rol;
    }

    public String getNomEmpresa() {
        return nomEmpresa;
    }

    public void setNomEmpresa(String nomEmpresa) {
        this.nomEmpresa = nomEmpresa;
    }

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public void setIdCentroCosto(int idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    public String getDescCentroCosto() {
        return descCentroCosto;
    }

    public void setDescCentroCosto(String descCentroCosto) {
        this.descCentroCosto = descCentroCosto;
    }

    public double getSaldoInicial() {
        return saldoInicial;
    }

    public void setSaldoInicial(double saldoInicial) {
        this.saldoInicial = saldoInicial;
    }

    public double getSaldoActual() {
        return saldoActual;
    }

    public void setSaldoActual(double saldoActual) {
        this.saldoActual = saldoActual;
    }

    public double getSaldoPrepago() {
        return saldoPrepago;
    }

    public void setSaldoPrepago(double saldoPrepago) {
        this.saldoPrepago = saldoPrepago;
    }

    public int getIdAprobador() {
        return idAprobador;
    }

    public void setIdAprobador(int idAprobador) {
        this.idAprobador = idAprobador;
    }

    public String getAprobador() {
        return aprobador;
    }

    public void setAprobador(String aprobador) {
        this.aprobador = aprobador;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getIdSupervisor() {
        return idSupervisor;
    }

    public void setIdSupervisor(int idSupervisor) {
        this.idSupervisor = idSupervisor;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this bean.
     */
    public List<String> getLstQueryMaestro() {
        return lstQueryMaestro;
    }
}
