/*
 * Sends user events through one shared instance. An event without a label goes to MobclickAgent
 * with the application context; a labelled one goes to EventTracker, with the label under the key
 * label.
 */
package com.selvatix.video.minecraft.bussiness.stats;

import com.selvatix.video.minecraft.MinecraftMobileApplication;
import com.selvatix.video.minecraft.utils.EventTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts user events through Umeng.
 */
public class StatsManager {

    private static final StatsManager instance = new StatsManager();

    public static StatsManager getInstance() {
        return instance;
    }

    public void onEvent(String eventId) {
        MobclickAgent.onEvent(MinecraftMobileApplication.appContext, eventId);
    }

    public void onEvent(String eventId, String label) {
        EventTracker.track(eventId, "label", label);
    }
}
