/*
 * Answers of the player's mobile-network confirm dialog.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.Intent;

import com.selvatix.video.minecraft.ui.widget.dialog.ConfirmDialog;

/**
 * The player's mobile-network question. Confirm opens the settings screen, where playing over
 * mobile data is turned on; its answer comes back to the player's onActivityResult.
 */
final class NetworkDialogListener implements ConfirmDialog.Listener {

    private final VideoPlayActivity activity;

    NetworkDialogListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // 10220 is the request code; the player's onActivityResult has to check the same value to
        // act when the settings screen returns.
        activity.startActivityForResult(new Intent(activity, UserMoreActivity.class), 10220);
    }

    /**
     * Cancel does nothing, so the player stays as showNetworkDialog left it.
     */
    @Override
    public void onCancel() {
    }
}
