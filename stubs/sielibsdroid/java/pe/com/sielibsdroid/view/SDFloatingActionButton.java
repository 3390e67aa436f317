/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SDFloatingActionButton extends FloatingActionButton {

    public SDFloatingActionButton(Context context) {
        super(context);
    }

    public SDFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
