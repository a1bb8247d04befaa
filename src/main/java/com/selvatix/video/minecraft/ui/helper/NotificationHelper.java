/*
 * Posts one notification, titled with the app's name, that opens MainActivity when tapped. show
 * itself never reads enabled, so callers decide when to call it.
 */
package com.selvatix.video.minecraft.ui.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.ui.activities.MainActivity;

/**
 * The app's notification that leads back to the main screen; shown only while enabled.
 */
public class NotificationHelper {

    public static boolean enabled = false;

    /**
     * The notification id is fixed at 1, so each call replaces the notification already shown
     * instead of adding another; request code 0 with the same intent also reuses one
     * PendingIntent.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(contentIntent)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, notification);
    }
}
