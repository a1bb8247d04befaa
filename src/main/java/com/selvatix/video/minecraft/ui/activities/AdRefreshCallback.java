package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * The main screen's later ad requests: the ads received replace the cached ones; a failure keeps
 * them.
 */
class AdRefreshCallback extends HttpResponseCallback<ResponseResult<KyxAdData>> {

    private final MainActivity activity;

    AdRefreshCallback(MainActivity activity) {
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
