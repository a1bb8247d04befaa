package com.selvatix.video.minecraft.utils;

import android.content.Context;

import com.selvatix.video.minecraft.MinecraftMobileApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Reports measured values through Umeng, one event per category, the measure's name as key.
 */
public class TimingReporter {

    private static Context context;

    /**
     * Reports from now on go through the given screen's application context.
     */
    public static void start(Context context) {
        TimingReporter.context = context.getApplicationContext();
    }

    public static void report(StatCategory category, String name, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(name, value);
        MobclickAgent.onEvent(context != null ? context : MinecraftMobileApplication.appContext,
                category.name(), map);
    }

    /**
     * The value is reported as the lower bound of its step between min and max, e.g. 2345 with
     * 0, 10000, 1000 as "2000"; values outside are held to min or max. The unit names what the
     * value measures.
     */
    public static void report(StatCategory category, String name, int min, int max, int step,
                              int value, TimeUnit unit) {
        int held = Math.max(min, Math.min(max, value));
        report(category, name, String.valueOf(min + (held - min) / step * step));
    }
}
