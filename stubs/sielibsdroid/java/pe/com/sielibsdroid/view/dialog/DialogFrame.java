/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pe.com.sielibsdroid.SieMultiDexApplication;

/** The library dialogs' frame: a title, the content (a message or a layout) and two buttons, shown once set. */
class DialogFrame {
    final LinearLayout root;
    final TextView title;
    final View content;
    final Button positive;
    final Button negative;

    DialogFrame(Context context, String titleText, String message, int layoutRes) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(titleText == null ? appName(context) : titleText);
        title.setPadding(0, 0, 0, pad / 2);
        root.addView(title);
        if (layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(layoutRes, root, false);
        } else {
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setId(android.R.id.message);
            text.setText(message);
            content = text;
        }
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negative = new Button(context);
        positive = new Button(context);
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(buttons);
    }

    static String appName(Context context) {
        String name = SieMultiDexApplication.getNameApp();
        if (name != null && !name.isEmpty()) return name;
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    static void set(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
