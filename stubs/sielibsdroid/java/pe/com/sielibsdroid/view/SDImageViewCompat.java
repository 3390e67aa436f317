/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public class SDImageViewCompat extends AppCompatImageView {

    public SDImageViewCompat(Context context) {
        super(context);
    }

    public SDImageViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tints the image with the colour resource. */
    public void setTint(int colorRes) {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }
}
