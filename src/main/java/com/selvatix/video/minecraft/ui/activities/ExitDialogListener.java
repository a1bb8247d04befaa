/*
 * Handles the two answers of the main screen's exit confirm dialog, acting on the MainActivity it
 * was built with.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.bussiness.integral.AdPlaybackController;
import com.selvatix.video.minecraft.ui.widget.dialog.ConfirmDialog;

/**
 * The exit dialog's answer: exit closes the main screen; cancel resumes the ad playback that
 * opening the dialog paused.
 */
class ExitDialogListener implements ConfirmDialog.Listener {

    private final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        // Resumes only while jifenShow is set, so cancel never resumes the controller when that
        // flag is false.
        if (activity.jifenShow) {
            AdPlaybackController.getInstance(activity).resume();
        }
    }
}
