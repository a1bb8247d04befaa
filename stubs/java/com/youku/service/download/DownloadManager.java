package com.youku.service.download;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Youku SDK's download service: keeps the downloads asked for (video id and
 * title); nothing is fetched. A video already asked for is not added again.
 */
public class DownloadManager {

    /**
     * Told when a download was created; created is false when the video was already asked for.
     */
    public interface OnCreateDownloadListener {
        void onCreated(boolean created);
    }

    private static final DownloadManager instance = new DownloadManager();

    private final Map<String, String> downloads = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void createDownload(String vid, String title, OnCreateDownloadListener listener) {
        boolean created = !downloads.containsKey(vid);
        if (created) {
            downloads.put(vid, title);
        }
        listener.onCreated(created);
    }
}
