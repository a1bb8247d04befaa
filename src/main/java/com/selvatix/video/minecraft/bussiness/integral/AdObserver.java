/*
 * Connects AdCache and the package watcher to whichever points-wall screen set listeners last.
 * observeAdLoaded registers this singleton with AdCache once, and from then on onAdsCached passes
 * each batch to the current loaded listener. AdPackageWatcher's onReceive calls onPackageChanged,
 * which passes the change to the refreshed listener. Listeners are never cleared here, so each
 * call is guarded by a null check until one is set.
 */
package com.selvatix.video.minecraft.bussiness.integral;

import android.content.Context;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.bussiness.ad.AdCallback;

import java.util.List;

/**
 * Tells the points wall about its ads: the loaded listener each time ads are put in AdCache, the
 * refreshed listener when an app is installed or removed (AdPackageWatcher). One listener of each
 * kind: a later screen's takes the place of an earlier one's.
 */
public class AdObserver implements AdCallback<KyxAdData> {

    public interface OnAdLoadedListener {
        void onAdLoaded(List<KyxAdData> ads);
    }

    public interface OnAdRefreshedListener {
        void onAdRefreshed();
    }

    private static AdObserver instance;

    private OnAdLoadedListener loadedListener;
    private OnAdRefreshedListener refreshedListener;
    private boolean registered;

    public static synchronized AdObserver getInstance() {
        if (instance == null) {
            instance = new AdObserver();
        }
        return instance;
    }

    public void observeAdLoaded(Context context, OnAdLoadedListener listener) {
        loadedListener = listener;
        // The flag makes the AdCache registration happen once per process, however many screens
        // call in.
        if (!registered) {
            AdCache.get(context).registerCallback(this);
            registered = true;
        }
    }

    public void observeAdRefreshed(Context context, OnAdRefreshedListener listener) {
        refreshedListener = listener;
    }

    @Override
    public void onAdsCached(List<KyxAdData> ads) {
        if (loadedListener != null) {
            loadedListener.onAdLoaded(ads);
        }
    }

    void onPackageChanged() {
        if (refreshedListener != null) {
            refreshedListener.onAdRefreshed();
        }
    }
}
