/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    private static final String[] INPUTS = {"dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    /** The date (dd/MM/yyyy or ISO, with or without time) in the given pattern; unchanged if it can't be read. */
    public static String fnFormatearFecha(String date, String pattern) {
        if (date == null) return "";
        for (String input : INPUTS) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(input, Locale.US);
                parser.setLenient(false);
                return new SimpleDateFormat(pattern, Locale.US).format(parser.parse(date.trim()));
            } catch (Exception ignored) {
                // try the next input format
            }
        }
        return date;
    }
}
