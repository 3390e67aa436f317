package pe.com.renlerel.util;

/** The Luhn (mod 10) check digit of a card number. */
public class Luhn {

    /** True when ccNumber holds only digits (at least two) and its Luhn sum is a multiple of 10. */
    public static boolean Check(String ccNumber) {
        if (ccNumber == null || !ccNumber.matches("[0-9]{2,}")) return false;
        int sum = 0;
        boolean alternate = false;
        for (int i = ccNumber.length() - 1; i >= 0; i--) {
            int n = ccNumber.charAt(i) - '0';
            if (alternate) {
                n *= 2;
                if (n > 9) n -= 9;
            }
            sum += n;
            alternate = !alternate;
        }
        return sum % 10 == 0;
    }
}
