/*
 * Passes each download report to the shared StatsManager as a video_download event labelled with
 * the video id.
 */
package com.selvatix.video.minecraft.bussiness.search;

import com.selvatix.video.minecraft.bussiness.stats.StatsManager;

/**
 * Counts what users fetch: a video download is one event labelled with the video's id.
 */
public class SearchManager {

    private static final SearchManager instance = new SearchManager();

    public static SearchManager getInstance() {
        return instance;
    }

    public void reportDownload(String videoId, String url) {
        StatsManager.getInstance().onEvent("video_download", videoId);
    }
}
