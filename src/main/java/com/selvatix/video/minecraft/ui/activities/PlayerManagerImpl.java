/*
 * Player manager subclass that hands the initialized player back to its YoukuPlayActivity.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.app.Activity;

import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;

/**
 * The Youku player of YoukuPlayActivity: once ready it is kept by the screen, and the downloaded
 * video named by the screen's "id" extra, if any, is played.
 */
final class PlayerManagerImpl extends YoukuBasePlayerManager {

    private final YoukuPlayActivity playActivity;

    PlayerManagerImpl(Activity activity, YoukuPlayActivity playActivity) {
        super(activity);
        this.playActivity = playActivity;
    }

    @Override
    public void onInitializationSuccess(YoukuPlayer player) {
        // Stored before anything plays, so the screen holds the player even when there is no "id"
        // extra and nothing starts.
        playActivity.player = player;
        String id = playActivity.getIntent().getStringExtra("id");
        if (id != null) {
            player.playLocalVideo(id);
        }
    }
}
