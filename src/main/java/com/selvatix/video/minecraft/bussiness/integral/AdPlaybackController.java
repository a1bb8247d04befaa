package com.selvatix.video.minecraft.bussiness.integral;

import android.content.Context;

/**
 * Whether the points wall's ad playback may run: paused while the main screen is away or asking
 * to exit, resumed when it is back.
 */
public class AdPlaybackController {

    private static AdPlaybackController instance;

    private boolean playing;

    public static synchronized AdPlaybackController getInstance(Context context) {
        if (instance == null) {
            instance = new AdPlaybackController();
        }
        return instance;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }
}
