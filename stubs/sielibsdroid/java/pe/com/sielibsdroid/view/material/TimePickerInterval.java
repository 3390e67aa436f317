/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view.material;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TimePicker;

/** A spinner TimePicker whose minutes go in steps of an interval; its minutes are real minutes. */
public class TimePickerInterval extends TimePicker {
    private int interval = 1;

    public TimePickerInterval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimePickerMinuteInterval(int minutes) {
        NumberPicker picker = findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        if (picker == null || minutes <= 1 || 60 % minutes != 0) return;
        int minute = getMinute();
        interval = minutes;
        String[] values = new String[60 / minutes];
        for (int i = 0; i < values.length; i++) values[i] = String.format("%02d", i * minutes);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        super.setMinute(minute / minutes);
    }

    @Override
    public int getMinute() {
        return super.getMinute() * interval;
    }

    @Override
    public void setMinute(int minute) {
        super.setMinute(minute / interval);
    }

    @Override
    public void setOnTimeChangedListener(final OnTimeChangedListener listener) {
        super.setOnTimeChangedListener(listener == null ? null
                : (view, hour, minute) -> listener.onTimeChanged(view, hour, minute * interval));
    }
}
