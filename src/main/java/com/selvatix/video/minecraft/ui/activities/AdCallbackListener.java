package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * The points wall's ad request: the ads received fill the ad cache, whose observers show them; a
 * failure leaves the cache as it is.
 */
class AdCallbackListener extends HttpResponseCallback<ResponseResult<KyxAdData>> {

    private final KyxIntegralWallActivity activity;

    AdCallbackListener(KyxIntegralWallActivity activity) {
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
