/*
 * adList is one static list shared by all users. put replaces its contents in place, so anyone
 * holding the list sees the change. put then passes that same list to every registered callback,
 * in registration order. The single instance holds only the callbacks.
 */
package com.selvatix.video.minecraft.bussiness.ad;

import android.content.Context;

import com.selvatix.video.lol.modules.models.KyxAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads last received from the server, shared by the screens, and the callbacks told when
 * they change.
 */
public class AdCache {

    public static List<KyxAdData> adList = new ArrayList<>();

    private static AdCache instance;

    private final List<AdCallback<KyxAdData>> callbacks = new ArrayList<>();

    public static synchronized AdCache get(Context context) {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public void registerCallback(AdCallback<KyxAdData> callback) {
        callbacks.add(callback);
    }

    /**
     * Replaces the cached ads with these, then tells the callbacks.
     */
    public void put(List<KyxAdData> ads) {
        adList.clear();
        // A null list just empties the cache; the callbacks are still told.
        if (ads != null) {
            adList.addAll(ads);
        }
        for (AdCallback<KyxAdData> callback : callbacks) {
            callback.onAdsCached(adList);
        }
    }

    /**
     * The first cached ad, or null when there is none.
     */
    public static KyxAdData getCurrentAd() {
        return adList.isEmpty() ? null : adList.get(0);
    }
}
