/*
 * Handler callback that lets delayed messages hide the player's gesture overlay.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.os.Handler;
import android.os.Message;

/**
 * The player's UI messages: MSG_HIDE hides the volume, brightness and seek overlay.
 */
final class PlayHandlerCallback implements Handler.Callback {

    private final VideoPlayActivity activity;

    PlayHandlerCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // MSG_HIDE is read from the activity; other codes return false so the handler's own
        // handling still runs.
        if (msg.what == activity.MSG_HIDE) {
            activity.hideGestureOverlay();
            return true;
        }
        return false;
    }
}
