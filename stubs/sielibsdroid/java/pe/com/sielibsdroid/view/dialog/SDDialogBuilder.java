/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** A dialog of a message or a layout (inflated at once, so its views can be looked up); its buttons don't close it. */
public class SDDialogBuilder {
    private final Context context;
    private final DialogFrame frame;
    private boolean cancelable = true;
    private AlertDialog alertDialog;

    public SDDialogBuilder(Context context, String message) {
        this.context = context;
        this.frame = new DialogFrame(context, null, message, 0);
    }

    public SDDialogBuilder(Context context, int layoutRes) {
        this(context, layoutRes, (String) null);
    }

    public SDDialogBuilder(Context context, int layoutRes, String title) {
        this.context = context;
        this.frame = new DialogFrame(context, title, null, layoutRes);
    }

    public SDDialogBuilder(Context context, int layoutRes, int titleRes) {
        this(context, layoutRes, context.getString(titleRes));
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        DialogFrame.set(frame.positive, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        DialogFrame.set(frame.negative, text, listener);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (alertDialog != null) alertDialog.setCancelable(cancelable);
    }

    public void setTitleEmpty(boolean empty) {
        frame.title.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public View findViewById(int id) {
        return frame.root.findViewById(id);
    }

    /** The dialog, built on the first call. */
    public AlertDialog getAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context).setView(frame.root).setCancelable(cancelable).create();
        }
        return alertDialog;
    }
}
