/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view.picker;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

/** The pickers keep the theme's font: the library has no font of its own to give them. */
public class SDPickerUtil {

    public static void setFontTimePicker(Context context, TimePicker picker) {
    }

    public static void setFontDatePicker(Context context, DatePicker picker) {
    }
}
