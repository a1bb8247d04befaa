/*
 * Click listener for the points wall's back view; it only finishes the activity it was built with,
 * so the previous screen shows again.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.view.View;

/**
 * The points wall's back view: closes it.
 */
class IntegralBackListener implements View.OnClickListener {

    private final KyxIntegralWallActivity activity;

    IntegralBackListener(KyxIntegralWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
