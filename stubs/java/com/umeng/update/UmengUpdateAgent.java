/*
 * Stand-in for the Umeng update SDK: a plain local version with no update server. update() answers
 * on the main looper with status 1 (no update), to the listener set by then, and answers nothing
 * when updates are limited to Wi-Fi and the active network is not Wi-Fi.
 */
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    public static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener listener;

    private static boolean updateOnlyWifi = true;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void update(Context context) {
        if (updateOnlyWifi) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}
