/*
 * Checks the messages UtilError gives for server result codes, with each code read per operation.
 */
package pe.com.renlerel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The error codes that the server sends for a promotion code and a password change, as the screens show them. */
public class UtilErrorTest {

    @Test
    public void promotionCodesMapToTheirMessagesAndUnknownOnesToTheGenericOne() {
        assertEquals("Usted ya registró el codigo.", UtilError.subPromocionMessageError(1));
        assertEquals("El código ingresado no es válido.", UtilError.subPromocionMessageError(3));
        assertEquals("La promoción ingresada ya no se encuentra vigente.", UtilError.subPromocionMessageError(4));
        // Code 0 is not one of the handled codes and gets the generic message.
        assertEquals("Ocurrió un error.", UtilError.subPromocionMessageError(0));
    }

    @Test
    public void passwordChangeCodesAreReadPerStep() {
        // Code 1 means a wrong current password when verifying but a failed update when updating,
        // so callers must pick the method for their step.
        assertEquals("La clave ingresada no es la misma que su actual contrasena", UtilError.subVerificarClaveMessageError(1));
        assertEquals("Ocurrio un error al actualizar la contraseña", UtilError.subActualizarClaveMessageError(1));
        assertEquals("La contraseña no puede ser igual a la anterior", UtilError.subActualizarClaveMessageError(3));
    }
}
