/*
 * Click listener on the points wall that starts the help activity with an explicit intent; the
 * help page closes itself through its own back listener.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * The points wall's help view: opens the help page.
 */
class HelpOpenListener implements View.OnClickListener {

    private final KyxIntegralWallActivity activity;

    HelpOpenListener(KyxIntegralWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, KyxIntegralWallHelpActivity.class));
    }
}
