package com.selvatix.video.minecraft.bussiness.event;

/**
 * Posted on EventBus when the player reports that its downloads are finished.
 */
public class DownloadFinishEvent {
}
