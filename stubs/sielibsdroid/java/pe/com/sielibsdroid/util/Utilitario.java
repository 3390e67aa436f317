/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.util;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class Utilitario {
    private static Properties properties;

    /** The app's settings file, res/raw/app_settings.properties, read once; empty when it can't be read. */
    public static synchronized Properties readProperties(Context context) {
        if (properties != null) return properties;
        Properties read = new Properties();
        int id = context.getResources().getIdentifier("app_settings", "raw", context.getPackageName());
        if (id == 0) return read;
        try (InputStream in = context.getResources().openRawResource(id)) {
            read.load(in);
            properties = read;
        } catch (Exception e) {
            Log.e("Utilitario", "app_settings", e);
        }
        return read;
    }

    /** The value with this many decimals, e.g. 10.50 (no grouping). */
    public static String fnFormatDecimal(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }
}
