/*
 * Same as AdRequestCallback with the main activity as its context; no code of its own.
 */
package com.selvatix.video.minecraft.ui.activities;

/**
 * The main screen's later ad requests: the ads received replace the cached ones; a failure keeps
 * them.
 */
class AdRefreshCallback extends AdRequestCallback {

    AdRefreshCallback(MainActivity activity) {
        super(activity);
    }
}
