/*
 * Reads the server's settings one at a time from the local store. Every public accessor is a
 * single call to one of three private readers with its fixed row name, and each reader opens a new
 * DaoMaestros for that read. Nothing is cached, so a value rewritten in the table is seen on the
 * next call, and each call costs one table read. Text settings come back as stored, flags as the
 * dao's boolean, and numbers through fnEntero or the float parse of calificacionDefault.
 */
package pe.com.renlerel.util;

import android.content.Context;

import pe.com.renlerel.dao.DaoMaestros;

/**
 * The server's settings for this client, read from the local table TRParametro (filled by the
 * lstQueryMaestro of login, registration and start). Each accessor reads the row whose
 * nombreParametro is its name in upper snake case (sinFormato reads SIN_FORMATO); a flag is on
 * when its value is "1". A missing or non-numeric number gives the accessor's default.
 */
public class Parameters {

    /**
     * Returns the row's text as the dao gives it, untrimmed; the numeric readers trim it before
     * parsing.
     */
    private static String fnValor(Context poContext, String psNombre) {
        return new DaoMaestros(poContext).fnGetParameterFromMaster(psNombre);
    }

    /**
     * The test of the value is left to the dao, so the flag rule lives in
     * fnGetParameterFromMasterBoolean, not here.
     */
    private static boolean fnActivo(Context poContext, String psNombre) {
        return new DaoMaestros(poContext).fnGetParameterFromMasterBoolean(psNombre);
    }

    /**
     * Trims, then parses in base 10: " 12 " gives 12. An empty string, "4.5" or a value past
     * Integer.MAX_VALUE such as "3000000000" throws NumberFormatException and gives piDefecto. A
     * negative value such as "-5" parses and is returned as it is.
     */
    private static int fnEntero(Context poContext, String psNombre, int piDefecto) {
        try {
            return Integer.parseInt(fnValor(poContext, psNombre).trim());
        } catch (NumberFormatException e) {
            return piDefecto;
        }
    }

    /**
     * The flag accessors from here down to desactivarNotificacionAsignado each pass only their row
     * name to fnActivo, so renaming a row needs only its string changed here.
     */
    public static boolean usarDirectionsBackup(Context poContext) {
        return fnActivo(poContext, "USAR_DIRECTIONS_BACKUP");
    }

    public static boolean mostrarReferenciaDireccionFavorita(Context poContext) {
        return fnActivo(poContext, "MOSTRAR_REFERENCIA_DIRECCION_FAVORITA");
    }

    public static boolean direccionRecientePersistente(Context poContext) {
        return fnActivo(poContext, "DIRECCION_RECIENTE_PERSISTENTE");
    }

    public static boolean sinFormato(Context poContext) {
        return fnActivo(poContext, "SIN_FORMATO");
    }

    public static boolean loginFacebook(Context poContext) {
        return fnActivo(poContext, "LOGIN_FACEBOOK");
    }

    public static boolean loginFacebookRegistroTelefono(Context poContext) {
        return fnActivo(poContext, "LOGIN_FACEBOOK_REGISTRO_TELEFONO");
    }

    public static boolean mainLoginCorporativo(Context poContext) {
        return fnActivo(poContext, "MAIN_LOGIN_CORPORATIVO");
    }

    public static boolean forzarActualizacion(Context poContext) {
        return fnActivo(poContext, "FORZAR_ACTUALIZACION");
    }

    public static boolean minimaPuntuacion1(Context poContext) {
        return fnActivo(poContext, "MINIMA_PUNTUACION_1");
    }

    public static boolean clienteHideServiciosEnCurso(Context poContext) {
        return fnActivo(poContext, "CLIENTE_HIDE_SERVICIOS_EN_CURSO");
    }

    public static boolean mostrarTarifaProgress(Context poContext) {
        return fnActivo(poContext, "MOSTRAR_TARIFA_PROGRESS");
    }

    public static boolean activarBotonPanico(Context poContext) {
        return fnActivo(poContext, "ACTIVAR_BOTON_PANICO");
    }

    public static boolean ocultarServicioDetaleKM(Context poContext) {
        return fnActivo(poContext, "OCULTAR_SERVICIO_DETALE_KM");
    }

    public static boolean mostrarInformacionPanico(Context poContext) {
        return fnActivo(poContext, "MOSTRAR_INFORMACION_PANICO");
    }

    public static boolean ocultarCancelarServicio(Context poContext) {
        return fnActivo(poContext, "OCULTAR_CANCELAR_SERVICIO");
    }

    public static boolean activarVersionAntiguaActProcess(Context poContext) {
        return fnActivo(poContext, "ACTIVAR_VERSION_ANTIGUA_ACT_PROCESS");
    }

    public static boolean mostrarOrigenConductor(Context poContext) {
        return fnActivo(poContext, "MOSTRAR_ORIGEN_CONDUCTOR");
    }

    public static boolean clienteMostrarPolylineEnCurso(Context poContext) {
        return fnActivo(poContext, "CLIENTE_MOSTRAR_POLYLINE_EN_CURSO");
    }

    public static boolean hideButtonAddFavoriteTerminoApp(Context poContext) {
        return fnActivo(poContext, "HIDE_BUTTON_ADD_FAVORITE_TERMINO_APP");
    }

    public static boolean showButtonShareApp(Context poContext) {
        return fnActivo(poContext, "SHOW_BUTTON_SHARE_APP");
    }

    public static boolean openPayModoProduccion(Context poContext) {
        return fnActivo(poContext, "OPEN_PAY_MODO_PRODUCCION");
    }

    public static boolean ocultarRegistrar(Context poContext) {
        return fnActivo(poContext, "OCULTAR_REGISTRAR");
    }

    public static boolean desactivarNotificacionAsignado(Context poContext) {
        return fnActivo(poContext, "DESACTIVAR_NOTIFICACION_ASIGNADO");
    }

    /**
     * Returns the text, not a number, so the caller converts it: a stored "10" stays the string
     * "10".
     */
    public static String cantidadFiltradoCentroCosto(Context poContext) {
        return fnValor(poContext, "CANTIDAD_FILTRADO_CENTRO_COSTO");
    }

    public static String keyDirectionsBackup(Context poContext) {
        return fnValor(poContext, "KEY_DIRECTIONS_BACKUP");
    }

    public static String getCulquiKeyEnterprise(Context poContext) {
        return fnValor(poContext, "CULQUI_KEY_ENTERPRISE");
    }

    public static String urlDirectionService(Context poContext) {
        return fnValor(poContext, "URL_DIRECTION_SERVICE");
    }

    public static String UrlTerminosYCondiciones(Context poContext) {
        return fnValor(poContext, "URL_TERMINOS_Y_CONDICIONES");
    }

    public static String empresasObligatorias(Context poContext) {
        return fnValor(poContext, "EMPRESAS_OBLIGATORIAS");
    }

    public static String botonPanicoTitulo(Context poContext) {
        return fnValor(poContext, "BOTON_PANICO_TITULO");
    }

    public static String botonPanicoSubtitulo(Context poContext) {
        return fnValor(poContext, "BOTON_PANICO_SUBTITULO");
    }

    public static String mensajeCompartirApp(Context poContext) {
        return fnValor(poContext, "MENSAJE_COMPARTIR_APP");
    }

    public static String urlSMS(Context poContext) {
        return fnValor(poContext, "URL_SMS");
    }

    public static String openPayMerchantID(Context poContext) {
        return fnValor(poContext, "OPEN_PAY_MERCHANT_ID");
    }

    public static String openPayPublicKey(Context poContext) {
        return fnValor(poContext, "OPEN_PAY_PUBLIC_KEY");
    }

    public static int limiteRecientesPersistentes(Context poContext) {
        // With the row absent or non-numeric this gives 10, but a stored "0" gives 0, not 10.
        return fnEntero(poContext, "LIMITE_RECIENTES_PERSISTENTES", 10);
    }

    public static int tipoPasarelaPago(Context poContext) {
        // Falls back to -1, the only negative default in this class.
        return fnEntero(poContext, "TIPO_PASARELA_PAGO", -1);
    }

    public static int cantidadConsultasPintadoRutaApp(Context poContext) {
        // Falls back to 1, not 0.
        return fnEntero(poContext, "CANTIDAD_CONSULTAS_PINTADO_RUTA_APP", 1);
    }

    /**
     * A stored " 6 " gives 6, while "six" gives 4.
     */
    public static int intervaloGPSCliente(Context poContext) {
        return fnEntero(poContext, "INTERVALO_GPS_CLIENTE", 4);
    }

    public static int tiempoBotonPanico(Context poContext) {
        // Gives 3 when the row's value is not an integer.
        return fnEntero(poContext, "TIEMPO_BOTON_PANICO", 3);
    }

    public static int intervaloMinutosReserva(Context poContext) {
        return fnEntero(poContext, "INTERVALO_MINUTOS_RESERVA", 1);
    }

    public static int minutosMinimoReserva(Context poContext) {
        // The default is 0, so a bad value gives the same result as a stored "0".
        return fnEntero(poContext, "MINUTOS_MINIMO_RESERVA", 0);
    }

    /**
     * Parses with Float.parseFloat after trim: "4.5" gives 4.5f and "abc" gives 0f. Unlike
     * fnEntero, decimals are kept, and "NaN" or "1e1" also parse, as NaN and 10f.
     */
    public static float calificacionDefault(Context poContext) {
        try {
            return Float.parseFloat(fnValor(poContext, "CALIFICACION_DEFAULT").trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
