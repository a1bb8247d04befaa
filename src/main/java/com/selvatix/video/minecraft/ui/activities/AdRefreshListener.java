/*
 * Bridges AdObserver's refresh events to the points wall: every event rebinds the whole list.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.bussiness.integral.AdObserver;

/**
 * An app was installed or removed: the points wall's list is drawn again from its ads.
 */
class AdRefreshListener implements AdObserver.OnAdRefreshedListener {

    private final KyxIntegralWallActivity activity;

    AdRefreshListener(KyxIntegralWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdRefreshed() {
        // The adapter is read when the event comes, so the activity must have set it before the
        // first event.
        activity.adapter.notifyDataSetChanged();
    }
}
