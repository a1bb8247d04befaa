/*
 * Waits TIMEOUT milliseconds and then closes a loading dialog if it is still up. It blocks its
 * thread for the whole wait, so it has to run on a worker thread, not the UI thread.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.app.Activity;
import android.app.Dialog;

/**
 * 超时：到时仍未返回结果时关闭加载框
 */
class LoadingDialogTask implements Runnable {
    /**
     * 15000 ms, so the dialog is closed at most 15 seconds after run starts.
     */
    static final long TIMEOUT = 15000;

    final Activity activity;
    final Dialog dialog;

    LoadingDialogTask(UserInfoSettingActivity activity) {
        this(activity, activity.loadingDialog);
    }

    LoadingDialogTask(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(TIMEOUT);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early without touching the dialog.
            return;
        }
        // Dialog calls are posted to the UI thread; the isShowing check skips a dialog that a
        // response callback has already dismissed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
