/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import pe.com.sielibsdroid.R;

/** Message dialogs and sheets with the app's name as title. */
public class SDDialog {

    public enum SnackBarStyle { BLACK, WHITE }

    public static void showAlertDialog(Context context, String message) {
        alert(context, message, null, null, false);
    }

    /** A message with an OK button that closes it and then runs the listener; it can't be dismissed otherwise. */
    public static void showAlertDialogListener(Context context, String message, View.OnClickListener onOk) {
        alert(context, message, onOk, null, false);
    }

    /** As showAlertDialogListener, with a cancel button that closes it and then runs onCancel. */
    public static void showAlertDialogListener(Context context, String message, View.OnClickListener onOk,
                                               View.OnClickListener onCancel) {
        alert(context, message, onOk, onCancel, true);
    }

    private static void alert(Context context, String message, View.OnClickListener onOk,
                              View.OnClickListener onCancel, boolean withCancel) {
        SDDialogBuilder builder = new SDDialogBuilder(context, message);
        builder.setCancelable(onOk == null && !withCancel);
        AlertDialog dialog = builder.getAlertDialog();
        builder.setPositiveButton(context.getString(R.string.sd_aceptar), closing(dialog, onOk));
        if (withCancel) builder.setNegativeButton(context.getString(R.string.sd_cancelar), closing(dialog, onCancel));
        dialog.show();
    }

    public static void showDialogBottomSheet(Context context, String message) {
        sheet(context, message, null, null, false);
    }

    /** A message sheet whose accept button closes it and then runs the listener. */
    public static void showDialogBottomSheetListener(Context context, String message, View.OnClickListener onAccept) {
        sheet(context, message, onAccept, null, false);
    }

    /** As showDialogBottomSheetListener, with a cancel button that closes it and then runs onCancel. */
    public static void showDialogBottomSheetListener(Context context, String message, View.OnClickListener onAccept,
                                                     View.OnClickListener onCancel) {
        sheet(context, message, onAccept, onCancel, true);
    }

    /** As showDialogBottomSheetListener, with a cancel button that only closes it. */
    public static void showDialogBottomSheetListenerWithCancel(Context context, String message, View.OnClickListener onAccept) {
        sheet(context, message, onAccept, null, true);
    }

    private static void sheet(Context context, String message, View.OnClickListener onAccept,
                              View.OnClickListener onCancel, boolean withCancel) {
        SDDialogBottomSheet sheet = new SDDialogBottomSheet(context, 0, null);
        ((TextView) sheet.findViewById(android.R.id.message)).setText(message);
        sheet.setPositiveButton(context.getString(R.string.sd_aceptar), closing(sheet, onAccept));
        if (withCancel) sheet.setNegativeButton(context.getString(R.string.sd_cancelar), closing(sheet, onCancel));
        sheet.show();
    }

    /** A button's action: closes the dialog, then runs the listener if there is one. */
    private static View.OnClickListener closing(final Dialog dialog, final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
            }
        };
    }

    public static void showSnackbar(View anchor, Context context, String message, SnackBarStyle style) {
        Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(style == SnackBarStyle.BLACK ? Color.BLACK : Color.WHITE);
        snackbar.setTextColor(style == SnackBarStyle.BLACK ? Color.WHITE : Color.BLACK);
        snackbar.show();
    }
}
