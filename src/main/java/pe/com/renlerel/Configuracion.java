package pe.com.renlerel;

/**
 * The app's fixed settings: values shared by the http, dao and screen code.
 */
public class Configuracion {

    /** DAOGestor logs the SQL it writes when true. */
    public static final boolean LOG_DB_WRITE = false;

    /** ConfiguracionLib.HttpResultado value of a plain success (OK_NOMSG). */
    public static final int RESPONSE_SERVER_OK_NOMSG = 2;

    /** idEmpresa of a private (not corporate) customer at registration. */
    public static final int TIPO_EMPRESA_PARTICULAR = 1;

    /** Resources of the operator's server that are addressed by path. */
    public enum EnumUrl {
        /** Driver photos, as <path><idConductor>.jpg */
        DESCARGARFOTOCONDUCTOR("fotoconductor/");

        private final String path;

        EnumUrl(String path) {
            this.path = path;
        }
    }

    /** The address of poUrl under the server root psServer, which ends in "/" (Util.fnGetUrlServer). */
    public static String fnUrl(EnumUrl poUrl, String psServer) {
        return psServer + poUrl.path;
    }
}
