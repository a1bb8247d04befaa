/*
 * Handler callback for the main screen that turns its delayed messages into ad requests.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.os.Handler;
import android.os.Message;

import com.selvatix.video.minecraft.bussiness.ad.AdManager;

/**
 * The main screen's delayed messages: the ad refresh and the delayed ad request both ask for the
 * ads again, answered by the screen's refresh callback.
 */
class MessageHandlerCallback implements Handler.Callback {

    private final MainActivity activity;

    MessageHandlerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Both codes fall through to one request with the activity's adRefreshCallback;
            // returning true marks the message handled, while any other code returns false so the
            // handler's own handleMessage still gets it.
            case MainActivity.MSG_AD_REFRESH:
            case MainActivity.MSG_AD_DELAY:
                AdManager.getInstance().requestAds(activity, activity.adRefreshCallback);
                return true;
            default:
                return false;
        }
    }
}
