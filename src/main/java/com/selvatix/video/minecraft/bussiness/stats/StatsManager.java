package com.selvatix.video.minecraft.bussiness.stats;

import com.selvatix.video.minecraft.MinecraftMobileApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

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
        Map<String, String> map = new HashMap<>();
        map.put("label", label);
        MobclickAgent.onEvent(MinecraftMobileApplication.appContext, eventId, map);
    }
}
