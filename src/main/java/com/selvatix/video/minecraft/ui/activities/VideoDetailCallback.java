/*
 * Callback of the player's detail request: it takes the first row as the current item and starts
 * playback through one of two paths, chosen by the activity's isLocalSource check.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.net.Uri;
import android.view.View;

import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

import java.util.List;

/**
 * The detail of the video to play. A source of type "1" plays its address in the ijk VideoView;
 * any other is a Youku video whose id is the address.
 */
final class VideoDetailCallback extends HttpResponseCallback<ResponseResult<KyxItem>> {

    private final VideoPlayActivity activity;

    VideoDetailCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseResult<KyxItem> result) {
        // loadingVideo is cleared first on success and failure alike, even when no rows come back.
        activity.loadingVideo = false;
        List<KyxItem> rows = result.getRows();
        // No rows leaves currentItem as it was and starts nothing.
        if (rows == null || rows.isEmpty()) {
            return;
        }
        KyxItem item = rows.get(0);
        // Only the first row is used; later rows are ignored.
        activity.currentItem = item;
        if (activity.isLocalSource(item)) {
            // The VideoView is made visible before its URI is set and started; the other branch
            // leaves its visibility alone.
            activity.videoView.setVisibility(View.VISIBLE);
            activity.videoView.setVideoURI(Uri.parse(item.getAppurl()));
            activity.videoView.start();
        } else {
            activity.startPlay(item.getAppurl());
        }
    }

    @Override
    public void onFailure(ResultError error) {
        activity.loadingVideo = false;
    }
}
