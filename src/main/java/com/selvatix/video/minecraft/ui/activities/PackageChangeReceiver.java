/*
 * One receiver class serves two screens: each constructor sets one activity field, and onReceive
 * acts on whichever is non-null.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A screen's package added and removed broadcasts. The points wall re-picks its ad once its ads
 * have come; the player re-picks the ad of its video list.
 */
class PackageChangeReceiver extends BroadcastReceiver {

    private KyxIntegralWallActivity wallActivity;

    private VideoPlayActivity playActivity;

    PackageChangeReceiver(KyxIntegralWallActivity activity) {
        this.wallActivity = activity;
    }

    PackageChangeReceiver(VideoPlayActivity activity) {
        this.playActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (wallActivity != null) {
            // adList is null until the ads arrive, so an install or removal before then picks
            // nothing.
            if (wallActivity.adList != null) {
                wallActivity.refreshRandomAd();
            }
        }
        if (playActivity != null) {
            // The player has no such check here and always calls showRandomAd.
            playActivity.showRandomAd();
        }
    }
}
