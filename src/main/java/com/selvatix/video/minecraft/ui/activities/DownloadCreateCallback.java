/*
 * Turns the download manager's create-download answer into a single toast; the listener keeps no
 * state of its own.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.youku.service.download.DownloadManager;

/**
 * The Youku video's download was asked for: a toast says whether it was added or already there.
 */
final class DownloadCreateCallback implements DownloadManager.OnCreateDownloadListener {

    @Override
    public void onCreated(boolean created) {
        // created is true for a new download and false when the manager already had it, so each
        // answer shows exactly one of the two messages.
        ToastUtils.show(created ? R.string.player_download_added : R.string.player_download_exists);
    }
}
