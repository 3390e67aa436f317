/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import pe.com.sielibsdroid.bean.BeanChannel;

public class SDNotificationManager {
    private final Context context;

    public SDNotificationManager(Context context) {
        this.context = context;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public void creatNotificationChannel(BeanChannel bean) {
        NotificationChannel channel = new NotificationChannel(bean.getIdChannel(), bean.getNameChannel(), bean.getImportance());
        channel.setDescription(bean.getDescriptionChannel());
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }
}
