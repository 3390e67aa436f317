/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/** The app's open screens (each SDCompactActivity registers itself), to close them all. */
public class SDActivityGestor {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static synchronized void add(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** Finishes every open screen; with killProcess the process ends too. */
    public void exitApplication(Context context, boolean killProcess) {
        List<Activity> open;
        synchronized (SDActivityGestor.class) {
            open = new ArrayList<>(ACTIVITIES);
        }
        for (Activity activity : open) activity.finish();
        if (killProcess) Process.killProcess(Process.myPid());
    }
}
