/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Glide's entry point under the library's name. */
public final class GlideApp {
    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
