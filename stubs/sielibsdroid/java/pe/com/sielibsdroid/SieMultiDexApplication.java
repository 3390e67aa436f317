/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

/** The app's Application base: the application context for code without one, and the app's name and colours. */
public class SieMultiDexApplication extends MultiDexApplication {
    private static Context context;
    private static String nameApp = "";
    private static String colorPrimary = "";
    private static String colorAccent = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    public static Context getContext() {
        return context;
    }

    public void setNameApp(String name) {
        nameApp = name;
    }

    public static String getNameApp() {
        return nameApp;
    }

    public void setColorPrimary(String hex) {
        colorPrimary = hex;
    }

    public void setColorAccent(String hex) {
        colorAccent = hex;
    }
}
