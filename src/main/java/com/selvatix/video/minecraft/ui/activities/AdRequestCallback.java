/*
 * Base callback that puts every successful ad answer into AdCache; the subclasses only choose
 * which screen supplies the context.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.Context;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * The main screen's ad request: the ads received fill the ad cache; a failure leaves it as it is.
 * The other screens' ad requests (AdRefreshCallback, AdCallbackListener, DaDataCallback) do the same.
 */
class AdRequestCallback extends HttpResponseCallback<ResponseResult<KyxAdData>> {

    private final Context context;

    AdRequestCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(ResponseResult<KyxAdData> result) {
        // The application context is passed, so the cache lookup does not depend on which screen
        // made the request; the rows go in as received.
        AdCache.get(context.getApplicationContext()).put(result.getRows());
    }

    @Override
    public void onFailure(ResultError error) {
    }
}
