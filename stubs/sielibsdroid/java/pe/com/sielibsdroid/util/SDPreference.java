/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, all in one SharedPreferences file; an absent key reads as "". */
public class SDPreference {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String fnRead(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void fnWrite(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static String fnReadPrivate(Context context, String key) {
        return fnRead(context, key);
    }

    public static void fnWritePrivate(Context context, String key, String value) {
        fnWrite(context, key, value);
    }
}
