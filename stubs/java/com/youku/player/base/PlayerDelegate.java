package com.youku.player.base;

/**
 * Stand-in for the Youku player SDK: what the player is playing.
 */
public class PlayerDelegate {

    public final VideoInfo videoInfo;

    PlayerDelegate(String vid, boolean local) {
        this.videoInfo = new VideoInfo(vid, local);
    }
}
