/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.util.type;

public class SDString {

    /** Whether the text is a number (digits with an optional sign). */
    public static boolean isNumber(String text) {
        return text != null && text.trim().matches("[-+]?\\d+");
    }

    /** true for null or blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
