/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A bottom sheet of a layout, with a title and two buttons that don't close it. */
public class SDDialogBottomSheet extends BottomSheetDialog {
    private final DialogFrame frame;

    public SDDialogBottomSheet(Context context, int layoutRes) {
        this(context, layoutRes, null);
        frame.title.setVisibility(View.GONE);
    }

    public SDDialogBottomSheet(Context context, int layoutRes, String title) {
        super(context);
        frame = new DialogFrame(context, title, null, layoutRes);
        setContentView(frame.root);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        DialogFrame.set(frame.positive, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        DialogFrame.set(frame.negative, text, listener);
    }

    public void hidePositiveButton() {
        frame.positive.setVisibility(View.GONE);
    }

    public void hideNegativeButton() {
        frame.negative.setVisibility(View.GONE);
    }

    /** Whether the sheet can be dragged (down to close). */
    public void enabledDrag(boolean enabled) {
        FrameLayout sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
            behavior.setDraggable(enabled);
        }
    }
}
