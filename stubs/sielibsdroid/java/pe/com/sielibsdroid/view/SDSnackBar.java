/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SDSnackBar {
    private static final SDSnackBar INSTANCE = new SDSnackBar();

    public static SDSnackBar getInstance() {
        return INSTANCE;
    }

    /** duration: Snackbar.LENGTH_*; the activity's content stands in for a missing anchor. */
    public void showSnackbar(Activity activity, View anchor, String message, int duration) {
        View view = anchor != null ? anchor : activity.findViewById(android.R.id.content);
        Snackbar.make(view, message, duration).show();
    }
}
