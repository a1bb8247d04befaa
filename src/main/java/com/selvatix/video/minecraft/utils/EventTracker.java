/*
 * Sends a Umeng event carrying a single key-value pair, using the application's shared context so
 * that any caller can use it.
 */
package com.selvatix.video.minecraft.utils;

import com.selvatix.video.minecraft.MinecraftMobileApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks an event with one key and value, through Umeng.
 */
public class EventTracker {

    public static void track(String event, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(MinecraftMobileApplication.appContext, event, map);
    }
}
