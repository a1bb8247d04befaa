package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * The ads asked for when the player opens: they go into the shared ad cache.
 */
final class DaDataCallback extends HttpResponseCallback<ResponseResult<KyxAdData>> {

    private final VideoPlayActivity activity;

    DaDataCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseResult<KyxAdData> result) {
        AdCache.get(activity.getApplicationContext()).put(result.getRows());
    }

    @Override
    public void onFailure(ResultError error) {
    }
}
