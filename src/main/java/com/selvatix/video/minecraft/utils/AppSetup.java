/*
 * Starts Umeng's fetch of online parameters so that later reads see the current values.
 */
package com.selvatix.video.minecraft.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Loads Umeng's online parameters, which the screens read (e.g. "Jifen_show").
 */
public class AppSetup {

    public static void init(Context context) {
        MobclickAgent.updateOnlineConfig(context);
    }
}
