/*
 * Listener for the update check started from the main screen; it only shows toasts, using the main
 * activity as context.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.widget.Toast;

import com.selvatix.video.minecraft.R;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * The update check's answer: a toast when there is no update (1) or the check timed out (3);
 * other answers are silent.
 */
class UpdateListener implements UmengUpdateListener {

    private final MainActivity activity;

    UpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // updateInfo is not read; any status other than 1 or 3 falls to default and shows nothing.
        switch (updateStatus) {
            case 1:
                Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(activity, R.string.update_timeout, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
