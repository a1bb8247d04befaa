package com.selvatix.video.minecraft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvatix.video.minecraft.bussiness.user.UserManager;

/**
 * When the network comes back, refreshes the user as the application does at start.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public ConnectivityReceiver(MinecraftMobileApplication application) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            UserManager.getInstance().refresh();
        }
    }
}
