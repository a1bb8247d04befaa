/*
 * Counts and shows the ijk player's buffering through VideoPlayActivity's fields. A buffering
 * start adds one to bufferingCount and shows the loading view, a buffering end hides it, and every
 * other event is left alone.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.media.MediaPlayer;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The ijk player's buffering: counted, and the loading view shown while it lasts.
 */
final class VideoInfoListener implements IMediaPlayer.OnInfoListener {

    private final VideoPlayActivity activity;

    VideoInfoListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Nothing here ever lowers the count, so it totals every buffering start this listener
            // sees.
            activity.bufferingCount++;
            if (activity.loadingLayout != null) {
                activity.loadingLayout.setVisibility(View.VISIBLE);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (activity.loadingLayout != null) {
                activity.loadingLayout.setVisibility(View.GONE);
            }
        }
        return false;
    }
}
