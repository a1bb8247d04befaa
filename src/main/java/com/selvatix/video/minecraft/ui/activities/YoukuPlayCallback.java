/*
 * Reacts to the Youku start callback by hiding the play screen's loading view, checking first that
 * the layout exists.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.view.View;

import com.youku.player.base.YoukuBasePlayerManager;

/**
 * The Youku player started the video: the loading view goes.
 */
final class YoukuPlayCallback implements YoukuBasePlayerManager.OnVidePlayCallback {

    private final VideoPlayActivity activity;

    YoukuPlayCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoStart() {
        if (activity.loadingLayout != null) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
