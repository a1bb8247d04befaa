/*
 * Click listener for the more games screen's back view; finishing the activity it was built with
 * returns to the previous screen.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.view.View;

/**
 * The more games screen's back view: closes it.
 */
class MoreGameBackListener implements View.OnClickListener {

    private final MoreVideoGameActivity activity;

    MoreGameBackListener(MoreVideoGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
