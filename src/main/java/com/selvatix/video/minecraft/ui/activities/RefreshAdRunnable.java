/*
 * Runnable form of the points wall's header ad re-pick.
 */
package com.selvatix.video.minecraft.ui.activities;

/**
 * Re-picks the points wall's ad, once its ads have come.
 */
class RefreshAdRunnable implements Runnable {

    private final KyxIntegralWallActivity activity;

    RefreshAdRunnable(KyxIntegralWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // adList stays null until the ads load, so an early run does nothing.
        if (activity.adList != null) {
            activity.refreshRandomAd();
        }
    }
}
