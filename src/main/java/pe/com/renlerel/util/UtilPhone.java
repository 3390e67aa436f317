package pe.com.renlerel.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** State of the app on the device. */
public class UtilPhone {

    /** True when one of this app's processes runs in the foreground (a screen of it is shown). */
    public static boolean isAppForeground(Context poContext) {
        ActivityManager loManager = (ActivityManager) poContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> loProcesses = loManager.getRunningAppProcesses();
        if (loProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo loProcess : loProcesses) {
            if (loProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && loProcess.processName.equals(poContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
