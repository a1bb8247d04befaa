/*
 * Click listener for the help page's back view; it holds the activity only to finish it, so the
 * screen that opened the help page shows again.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.view.View;

/**
 * The help page's back view: closes it.
 */
class HelpBackListener implements View.OnClickListener {

    private final KyxIntegralWallHelpActivity activity;

    HelpBackListener(KyxIntegralWallHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
