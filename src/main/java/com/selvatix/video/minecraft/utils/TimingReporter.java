/*
 * Turns measures into Umeng events through EventTracker, putting integer values into buckets so
 * reports fall into a few fixed values.
 */
package com.selvatix.video.minecraft.utils;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Reports measured values through EventTracker, one event per category, the measure's name as
 * key. Reports go through the application context, so start has nothing to set up.
 */
public class TimingReporter {

    public static void start(Context context) {
    }

    public static void report(StatCategory category, String name, String value) {
        EventTracker.track(category.name(), name, value);
    }

    /**
     * The value is reported as the lower bound of its step between min and max, e.g. 2345 with
     * 0, 10000, 1000 as "2000"; values outside are held to min or max. The unit names what the
     * value measures.
     */
    public static void report(StatCategory category, String name, int min, int max, int step,
                              int value, TimeUnit unit) {
        int held = Math.max(min, Math.min(max, value));
        // Steps count from min: with min 500, step 1000 and value 2345, the report is 500 + 1845 /
        // 1000 * 1000 = 1500; a step of 0 throws.
        report(category, name, String.valueOf(min + (held - min) / step * step));
    }
}
