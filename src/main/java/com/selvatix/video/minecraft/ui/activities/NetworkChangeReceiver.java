/*
 * Network broadcast receiver bound to one VideoPlayActivity; it only decides whether to interrupt
 * and leaves the dialog itself to the activity.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;
import com.selvatix.video.minecraft.utils.net.NetUtils;

/**
 * The network changed while the player is open: on a network other than Wi-Fi, with the
 * mobile-data setting off, the player pauses and asks.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {

    private final VideoPlayActivity activity;

    NetworkChangeReceiver(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // All three must hold: a connection exists, it is not Wi-Fi, and the stored "2G/3G/4G"
        // setting is false, which is also the default when it was never saved. Losing the network
        // or joining Wi-Fi shows nothing.
        if (NetUtils.isNetworkAvailable(context) && !NetUtils.isWifi(context)
                && !SettingsStore.getInstance().getBoolean("2G/3G/4G", false)) {
            activity.showNetworkDialog();
        }
    }
}
