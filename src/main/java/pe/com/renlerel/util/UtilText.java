package pe.com.renlerel.util;

import java.util.Locale;

/** Text helpers of the dao and the screens. */
public class UtilText {

    /** Text for a quoted SQL literal: null gives "" and each ' is doubled. */
    public static String cleanString(String psText) {
        return psText == null ? "" : psText.replace("'", "''");
    }

    /** Each word with its first letter in upper case and the rest in lower case; null gives "". */
    public static String capitalizeFully(String psText) {
        if (psText == null) return "";
        StringBuilder loResult = new StringBuilder(psText.length());
        boolean lbStart = true;
        for (char c : psText.toLowerCase(Locale.getDefault()).toCharArray()) {
            loResult.append(lbStart ? Character.toTitleCase(c) : c);
            lbStart = Character.isWhitespace(c);
        }
        return loResult.toString();
    }
}
