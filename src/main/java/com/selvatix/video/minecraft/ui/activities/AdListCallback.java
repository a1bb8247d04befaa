/*
 * Stores the received ad rows on the player activity and asks it to show one; a failure changes
 * nothing.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * The ads of the player's video list: kept, and one of them shown.
 */
final class AdListCallback extends HttpResponseCallback<ResponseResult<KyxAdData>> {

    private final VideoPlayActivity activity;

    AdListCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseResult<KyxAdData> result) {
        // The rows replace any earlier list wholesale before an ad is picked.
        activity.adList = result.getRows();
        activity.showRandomAd();
    }

    @Override
    public void onFailure(ResultError error) {
    }
}
