/*
 * Listener for the main screen's interstitial ad request.
 */
package com.selvatix.video.minecraft.ui.activities;

import dorsano.ad.IInterstitialAdListener;

/**
 * The main screen's interstitial ad: when none is shown, the screen is marked as showing no ad.
 */
class InterstitialCallback implements IInterstitialAdListener {

    private final MainActivity activity;

    InterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(String msg) {
        // Only the failure path is overridden; it clears the adShowing flag on the activity and
        // does nothing else.
        activity.adShowing = false;
    }
}
