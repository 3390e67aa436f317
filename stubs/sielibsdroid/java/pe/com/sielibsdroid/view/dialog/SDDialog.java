/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import pe.com.sielibsdroid.R;

/** Message dialogs and sheets with the app's name as title. */
public class SDDialog {

    public enum SnackBarStyle { BLACK, WHITE }

    public static void showAlertDialog(Context context, String message) {
        showAlertDialogListener(context, message, null);
    }

    /** A message with an OK button that closes it and then runs the listener; it can't be dismissed otherwise. */
    public static void showAlertDialogListener(Context context, String message, final View.OnClickListener onOk) {
        SDDialogBuilder builder = new SDDialogBuilder(context, message);
        final AlertDialog[] dialog = new AlertDialog[1];
        builder.setPositiveButton(context.getString(R.string.sd_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
                if (onOk != null) onOk.onClick(v);
            }
        });
        builder.setCancelable(onOk == null);
        dialog[0] = builder.getAlertDialog();
        dialog[0].show();
    }

    public static void showDialogBottomSheet(Context context, String message) {
        showDialogBottomSheetListener(context, message, null);
    }

    /** A message sheet whose accept button closes it and then runs the listener. */
    public static void showDialogBottomSheetListener(Context context, String message, View.OnClickListener onAccept) {
        sheet(context, message, onAccept, false);
    }

    /** As showDialogBottomSheetListener, with a cancel button that only closes it. */
    public static void showDialogBottomSheetListenerWithCancel(Context context, String message, View.OnClickListener onAccept) {
        sheet(context, message, onAccept, true);
    }

    private static void sheet(Context context, String message, final View.OnClickListener onAccept, boolean withCancel) {
        final SDDialogBottomSheet sheet = new SDDialogBottomSheet(context, 0, null);
        ((android.widget.TextView) sheet.findViewById(android.R.id.message)).setText(message);
        sheet.setPositiveButton(context.getString(R.string.sd_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                if (onAccept != null) onAccept.onClick(v);
            }
        });
        if (withCancel) {
            sheet.setNegativeButton(context.getString(R.string.sd_cancelar), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sheet.dismiss();
                }
            });
        }
        sheet.show();
    }

    public static void showSnackbar(View anchor, Context context, String message, SnackBarStyle style) {
        Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(style == SnackBarStyle.BLACK ? Color.BLACK : Color.WHITE);
        snackbar.setTextColor(style == SnackBarStyle.BLACK ? Color.WHITE : Color.BLACK);
        snackbar.show();
    }
}
