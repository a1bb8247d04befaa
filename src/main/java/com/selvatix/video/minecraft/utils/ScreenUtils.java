/*
 * Reads and writes only the window's own brightness; the system setting is read but never changed.
 */
package com.selvatix.video.minecraft.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The brightness of a screen's window, 0 to 255. Until one is set, the system's brightness.
 */
public class ScreenUtils {

    public static int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative window value means none was set; e.g. 0.5 reads as 127, and the system
        // setting defaults to 255 when it is missing.
        if (brightness >= 0) {
            return (int) (brightness * 255);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
