/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** The app's images, kept as files under files/images. */
public class SDUtilImage {
    public static final String NAME_PHOTO_PERFIL = "foto_perfil_";
    private static final int MAX_EDGE = 600;

    public static String getImageFolderUri(Context context) {
        File folder = new File(context.getFilesDir(), "images");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static String getImageUri(Context context, String name) {
        return new File(getImageFolderUri(context), name).getAbsolutePath();
    }

    /** Writes the client's profile photo to getImageUri(context, NAME_PHOTO_PERFIL + idCliente). */
    public static boolean saveBitmapToFileClient(Context context, Bitmap bitmap, int idCliente) {
        try (FileOutputStream out = new FileOutputStream(getImageUri(context, NAME_PHOTO_PERFIL + idCliente))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }

    /** The image in the file, or null when there is none. */
    public static Bitmap getBitmapFromPath(String path) {
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    /** The bitmap scaled down to at most 600 px on its longer edge. */
    public static Bitmap subReescalarBitmap(Bitmap bitmap) {
        int edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (edge <= MAX_EDGE) return bitmap;
        float scale = MAX_EDGE / (float) edge;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static byte[] getByteFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static Bitmap byteTobitmap(byte[] bytes) {
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
