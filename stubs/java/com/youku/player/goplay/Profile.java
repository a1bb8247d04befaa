package com.youku.player.goplay;

/**
 * Stand-in for the Youku player SDK's play settings: the quality videos are asked for.
 */
public class Profile {

    public static int videoQuality;

    public static void setVideoQuality(int quality) {
        videoQuality = quality;
    }
}
