/*
 * Checks Util.Encriptar and Util.Desencriptar as a pair.
 */
package pe.com.renlerel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The password encoding that Util applies to what it stores and sends. */
public class UtilPasswordTest {

    @Test
    public void encodedPasswordDecodesToTheOriginal() throws Exception {
        // A non-ASCII letter and spaces check that the round trip keeps every character.
        String clave = "Contraseña 2024!";
        String cifrada = Util.Encriptar(clave);
        assertNotEquals(clave, cifrada);
        assertEquals(clave, Util.Desencriptar(cifrada));
        // A second encoding gives the same text.
        assertEquals(cifrada, Util.Encriptar(clave));
    }

    @Test
    public void textThatIsNotAnEncodedPasswordDecodesToEmpty() throws Exception {
        // Input that is not an encoding decodes to an empty string instead of throwing.
        assertEquals("", Util.Desencriptar("no es una clave"));
    }
}
