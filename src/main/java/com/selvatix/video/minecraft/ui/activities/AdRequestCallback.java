package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * The main screen's ad request: the ads received fill the ad cache; a failure leaves it as it is.
 */
class AdRequestCallback extends HttpResponseCallback<ResponseResult<KyxAdData>> {

    private final MainActivity activity;

    AdRequestCallback(MainActivity activity) {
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
