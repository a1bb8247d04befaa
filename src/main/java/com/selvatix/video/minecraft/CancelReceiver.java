/*
 * Cancels every notification this app has posted, not only the download one. It does nothing when
 * the application's notificationManager is not yet set.
 */
package com.selvatix.video.minecraft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The download notification's cancel button: removes the notification.
 */
public class CancelReceiver extends BroadcastReceiver {

    public CancelReceiver(MinecraftMobileApplication application) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MinecraftMobileApplication.notificationManager != null) {
            MinecraftMobileApplication.notificationManager.cancelAll();
        }
    }
}
