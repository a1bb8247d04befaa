/*
 * Builds a two-line device text: the maker and model, then the Android release with its API level.
 */
package com.selvatix.video.minecraft.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {

    public static String getInfoText() {
        return Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
