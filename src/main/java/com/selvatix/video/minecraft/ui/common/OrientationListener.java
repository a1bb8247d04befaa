/*
 * Maps the sensor's reading in degrees to a requested orientation for the given activity. The gaps
 * between the ranges keep small tilts from changing the screen.
 */
package com.selvatix.video.minecraft.ui.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns the screen with the device while enabled: held sideways the screen goes landscape (either
 * way round), held upright it goes back to portrait.
 */
public class OrientationListener extends OrientationEventListener {

    private final Activity activity;

    public OrientationListener(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // For example, 90 gives reverse landscape and 270 landscape, while readings in the gaps,
        // such as 45 or 200, leave the orientation as it is.
        if (orientation > 60 && orientation < 120) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation > 240 && orientation < 300) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation < 30 || orientation > 330) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
