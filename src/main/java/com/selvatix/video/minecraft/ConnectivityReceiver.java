/*
 * Runs for any broadcast it is registered for, but acts only when NetUtils reports a network, so a
 * lost connection changes nothing.
 */
package com.selvatix.video.minecraft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.utils.net.NetUtils;

/**
 * When the network comes back, refreshes the user as the application does at start.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public ConnectivityReceiver(MinecraftMobileApplication application) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetUtils.isNetworkAvailable(context)) {
            UserManager.getInstance().refresh();
        }
    }
}
