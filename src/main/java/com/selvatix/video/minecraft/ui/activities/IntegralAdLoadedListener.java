/*
 * Receives the points wall's loaded ads and pushes them into the activity.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.bussiness.integral.AdObserver;

import java.util.List;

/**
 * The points wall's ads have come: they fill its list and one of them is picked for the header.
 */
class IntegralAdLoadedListener implements AdObserver.OnAdLoadedListener {

    private final KyxIntegralWallActivity activity;

    IntegralAdLoadedListener(KyxIntegralWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(List<KyxAdData> ads) {
        // adList is stored before refreshRandomAd runs, since the header pick and the other
        // refresh paths check adList for null before using it.
        activity.adList = ads;
        activity.adapter.setAds(ads);
        activity.refreshRandomAd();
    }
}
