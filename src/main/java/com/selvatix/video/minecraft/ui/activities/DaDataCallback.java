/*
 * Same as AdRequestCallback with VideoPlayActivity as its context; no code of its own.
 */
package com.selvatix.video.minecraft.ui.activities;

/**
 * The ads asked for when the player opens: they go into the shared ad cache.
 */
final class DaDataCallback extends AdRequestCallback {

    DaDataCallback(VideoPlayActivity activity) {
        super(activity);
    }
}
