package com.selvatix.video.minecraft.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvatix.video.minecraft.core.http.utils.HttpUtils;

/**
 * The device's active network.
 */
public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        return HttpUtils.isNetworkEnable(context);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
