package com.badlogic.gdx;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the TV engine's application: runnables posted here run on the Android main looper.
 */
public class Application {

    /**
     * libGDX's Application is an interface whose postRunnable runs the runnable on the render
     * thread before the next frame.
     */
    public void postRunnable(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
