/*
 * Thin wrappers that delegate straight to HttpUtils, so both checks behave exactly as
 * HttpUtils.isNetworkEnable and HttpUtils.isWifi do.
 */
package com.selvatix.video.minecraft.utils.net;

import android.content.Context;

import com.selvatix.video.minecraft.core.http.utils.HttpUtils;

/**
 * The device's active network.
 */
public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        return HttpUtils.isNetworkEnable(context);
    }

    public static boolean isWifi(Context context) {
        return HttpUtils.isWifi(context);
    }
}
