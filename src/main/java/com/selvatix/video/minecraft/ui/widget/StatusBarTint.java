/*
 * Adds a tint view across the top of the window's decor, sized to the system's status bar height.
 * The view stays hidden until setTranslucent(true), and setColor paints it. Each constructor call
 * adds another such view to the decor.
 */
package com.selvatix.video.minecraft.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Paints the status bar on KitKat, where a translucent status bar shows what lies under it: a
 * view of the status bar's height at the top of the window's decor, in the colour given.
 */
public class StatusBarTint {

    private final View tintView;

    public StatusBarTint(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int height = 0;
        // The height comes from the platform's status_bar_height dimension; when that can't be
        // found, the view stays 0 px high and tints nothing.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = activity.getResources().getDimensionPixelSize(id);
        }
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        tintView.setVisibility(View.GONE);
        decor.addView(tintView, params);
    }

    public void setTranslucent(boolean translucent) {
        tintView.setVisibility(translucent ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setColor(int colorResId) {
        tintView.setBackgroundColor(tintView.getResources().getColor(colorResId));
    }
}
