/*
 * Carries one DownloadInfo to EventBus subscribers; the field is final, so every subscriber sees
 * the same reference.
 */
package com.selvatix.video.minecraft.bussiness.event;

import com.youku.service.download.DownloadInfo;

/**
 * Posted on EventBus when the player reports a change of one download.
 */
public class DownloadChangeEvent {

    public final DownloadInfo info;

    public DownloadChangeEvent(DownloadInfo info) {
        this.info = info;
    }
}
