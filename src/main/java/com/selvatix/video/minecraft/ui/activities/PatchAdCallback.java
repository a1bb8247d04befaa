/*
 * Patch ad listener for the player.
 */
package com.selvatix.video.minecraft.ui.activities;

import dorsano.ad.IPatchAdListener;

/**
 * The patch ad before the video: when there is none, the video's detail is fetched.
 */
final class PatchAdCallback implements IPatchAdListener {

    private final VideoPlayActivity activity;

    PatchAdCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(String msg) {
        // Only failure is handled here: with no ad to show, the detail request starts straight
        // away.
        activity.reloadDetail();
    }
}
