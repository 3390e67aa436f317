/*
 * Checks the gateway-code mapping of Enums.ProviderPayment and the Luhn check on card numbers.
 */
package pe.com.renlerel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules ActMetodoPago applies before a card goes to the gateway that TIPO_PASARELA_PAGO names. */
public class PaymentRulesTest {

    @Test
    public void gatewayCodesMapBothWaysAndUnknownCodesToNothing() {
        // Every provider's code must map back to that provider, so no two providers share a code.
        for (Enums.ProviderPayment provider : Enums.ProviderPayment.values()) {
            assertEquals(provider, Enums.ProviderPayment.get(provider.value()));
        }
        assertEquals(Enums.ProviderPayment.PAYU, Enums.ProviderPayment.get(0));
        assertEquals(Enums.ProviderPayment.OPENPAY, Enums.ProviderPayment.get(2));
        // Codes outside the known ones, above or below, give NOTHING.
        assertEquals(Enums.ProviderPayment.NOTHING, Enums.ProviderPayment.get(5));
        assertEquals(Enums.ProviderPayment.NOTHING, Enums.ProviderPayment.get(-1));
    }

    @Test
    public void luhnAcceptsValidCardNumbersOnly() {
        assertTrue(Luhn.Check("4111111111111111"));
        assertTrue(Luhn.Check("5500005555555559"));
        // Summing from the right and doubling every second digit gives 3+2+7+7+9+6+7+4+9+9+7 = 70,
        // a multiple of 10. Swapping the 1 and 3 below gives 72.
        assertTrue(Luhn.Check("79927398713"));
        assertFalse("wrong check digit", Luhn.Check("4111111111111112"));
        assertFalse("two digits swapped", Luhn.Check("79927398731"));
        assertFalse("not only digits", Luhn.Check("4111-1111-1111-1111"));
        assertFalse(Luhn.Check(""));
    }
}
