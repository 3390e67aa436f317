/*
 * Maps integer error codes from password checking, password updating and promotion redemption to
 * fixed Spanish user messages. Any code not listed, including 0 or a negative value, falls through
 * to the generic "Ocurrió un error." text.
 */
package pe.com.renlerel.util;

public  class UtilError {
    public static String subVerificarClaveMessageError(final int ipnCodeError){
        switch ( ipnCodeError ) {
            case 1:
                return "La clave ingresada no es la misma que su actual contrasena";
            default:
                return "Ocurrió un error.";
        }
    }

    public static String subActualizarClaveMessageError(final int ipnCodeError){
        switch ( ipnCodeError ) {
            case 1:
                return "Ocurrio un error al actualizar la contraseña";
            case 2:
                return "Debe ingresar una nueva contraseña";
            case 3:
                return "La contraseña no puede ser igual a la anterior";
            default:
                return "Ocurrió un error.";
        }
    }

    /**
     * Codes 1 to 5 each map to a distinct promotion rejection (already registered, not eligible,
     * invalid code, expired, stock exhausted). Code 6 and above get the generic message.
     */
    public static String subPromocionMessageError(final int ipnCodeError){
        switch ( ipnCodeError ) {
            case 1:
                return "Usted ya registró el codigo.";
            case 2:
                return "Usted no puede acceder a la promoción.";
            case 3:
                return "El código ingresado no es válido.";
            case 4:
                return "La promoción ingresada ya no se encuentra vigente.";
            case 5:
                return "El stock de la promoción ya se consumió completamente.";
            default:
                return "Ocurrió un error.";
        }
    }
}
