/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.util;

/** The library's shared constants: the kind of screen a request reports to, and a request's result ids. */
public class ConfiguracionLib {

    public enum EnumTypeActivity { SD_COMPACT_ACTIVITY, SD_FRAGMENT, NONE }

    /** A request's result; the numbers are those the server answers as idResultado. */
    public enum HttpResultado {
        OK_MSG(1), OK_NOMSG(2), ERROR_MSG(-1), ERROR_NOMSG(-2), ALGUNERROR(0);

        private final int value;

        HttpResultado(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The server's result ids, as HttpResultado values (one type, so both can be compared with ==). */
    public static final class EnumServerResponse {
        public static final HttpResultado OK_MSG = HttpResultado.OK_MSG;
        public static final HttpResultado OK_NOMSG = HttpResultado.OK_NOMSG;
        public static final HttpResultado ERROR_MSG = HttpResultado.ERROR_MSG;
        public static final HttpResultado ERROR_NOMSG = HttpResultado.ERROR_NOMSG;
        public static final HttpResultado ALGUNERROR = HttpResultado.ALGUNERROR;

        private EnumServerResponse() {
        }

        /** The result with this number; any other number is ALGUNERROR. */
        public static HttpResultado get(int value) {
            for (HttpResultado resultado : HttpResultado.values()) {
                if (resultado.getValue() == value) return resultado;
            }
            return HttpResultado.ALGUNERROR;
        }
    }
}
