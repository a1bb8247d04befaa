package com.youku.player.base;

/**
 * Stand-in for the Youku player SDK: one video being played, its id, position and duration in
 * milliseconds. Nothing is decoded, so the position stays where the video started.
 */
public class VideoInfo {

    private final String vid;

    private final boolean local;

    private int progress;

    private int durationMills;

    VideoInfo(String vid, boolean local) {
        this.vid = vid;
        this.local = local;
    }

    public String getVid() {
        return vid;
    }

    public boolean isLocal() {
        return local;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Always 0 here; the real player gives the video's length.
     */
    public int getDurationMills() {
        return durationMills;
    }
}
