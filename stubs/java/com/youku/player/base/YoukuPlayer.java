package com.youku.player.base;

/**
 * Stand-in for the Youku player SDK's player: starting a video (by its Youku id, or a downloaded
 * one by its id) makes it the manager's current video and tells the manager's play callback.
 */
public class YoukuPlayer {

    private final YoukuBasePlayerManager manager;

    YoukuPlayer(YoukuBasePlayerManager manager) {
        this.manager = manager;
    }

    public void playVideo(String vid) {
        manager.startVideo(vid, false);
    }

    public void playLocalVideo(String id) {
        manager.startVideo(id, true);
    }
}
