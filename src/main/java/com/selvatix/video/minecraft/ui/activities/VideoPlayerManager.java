/*
 * Connects the Youku player's start-up to the play screen. The manager is built with the hosting
 * activity and the video id, and when the base class reports the player ready, the player is
 * handed to VideoPlayActivity.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.app.Activity;

import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;

/**
 * The Youku player of VideoPlayActivity: once the player is ready it is kept by the screen, the
 * quality is set and the video is played.
 */
final class VideoPlayerManager extends YoukuBasePlayerManager {

    private final VideoPlayActivity playActivity;

    private final String videoId;

    VideoPlayerManager(Activity activity, VideoPlayActivity playActivity, String videoId) {
        super(activity);
        this.playActivity = playActivity;
        this.videoId = videoId;
    }

    @Override
    public void onInitializationSuccess(YoukuPlayer player) {
        // The order is store, then set quality, then play, so setDefaultQuality can reach the
        // player through the screen's field.
        playActivity.youkuPlayer = player;
        playActivity.setDefaultQuality();
        player.playVideo(videoId);
    }
}
