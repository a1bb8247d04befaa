/*
 * Shows short toasts through the application context, so callers need no context of their own.
 */
package com.selvatix.video.minecraft.utils;

import android.widget.Toast;

import com.selvatix.video.minecraft.MinecraftMobileApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void show(int resId) {
        Toast.makeText(MinecraftMobileApplication.appContext, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(MinecraftMobileApplication.appContext, text, Toast.LENGTH_SHORT).show();
    }
}
