/*
 * Lazily creates one shared instance and ignores the Context argument; pause and resume do
 * nothing, so callers may invoke them at any point.
 */
package com.selvatix.video.minecraft.bussiness.integral;

import android.content.Context;

/**
 * The points wall's ad playback, paused while the main screen is away or asking to exit and
 * resumed when it is back. Nothing of the points wall plays in this app, so there is nothing to
 * stop or restart.
 */
public class AdPlaybackController {

    private static AdPlaybackController instance;

    /**
     * synchronized so two first callers cannot create two instances.
     */
    public static synchronized AdPlaybackController getInstance(Context context) {
        if (instance == null) {
            instance = new AdPlaybackController();
        }
        return instance;
    }

    public void pause() {
    }

    public void resume() {
    }
}
