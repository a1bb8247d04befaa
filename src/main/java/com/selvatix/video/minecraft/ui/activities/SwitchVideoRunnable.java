/*
 * Runnable that calls the player's retryLoad; it holds no state, so one instance can be run again
 * for each switch.
 */
package com.selvatix.video.minecraft.ui.activities;

/**
 * Starts the video the player switched to: patch ad, then detail and play.
 */
final class SwitchVideoRunnable implements Runnable {

    private final VideoPlayActivity activity;

    SwitchVideoRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.retryLoad();
    }
}
