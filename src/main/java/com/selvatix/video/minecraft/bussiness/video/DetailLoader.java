/*
 * Sends one GET to the video detail address with the app id under appid and hands the parsed
 * ResponseResult straight to the caller's callback; nothing is cached or kept here.
 */
package com.selvatix.video.minecraft.bussiness.video;

import android.content.Context;

import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.utils.http.HttpRequest;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.HttpUrls;
import com.selvatix.video.minecraft.utils.http.ResponseResult;

import java.util.HashMap;

/**
 * Asks the server for one video's detail: its source type and the address it plays from.
 */
public class DetailLoader {

    private static final DetailLoader instance = new DetailLoader();

    public static DetailLoader getInstance() {
        return instance;
    }

    public void load(Context context, String appId, HttpResponseCallback<ResponseResult<KyxItem>> callback) {
        // A new map on each call, so concurrent loads never share parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        HttpRequest.get(HttpUrls.getVideoDetailUrl(), params, callback);
    }
}
