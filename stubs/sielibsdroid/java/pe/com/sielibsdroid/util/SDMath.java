/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SDMath {

    /** The value rounded half up to this many decimals, as text. */
    public static String roundStr(double value, int decimals) {
        return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
