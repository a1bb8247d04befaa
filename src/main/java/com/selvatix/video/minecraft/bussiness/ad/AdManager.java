/*
 * Singleton that builds a parameter map with the app's game id and sends GET requests through
 * HttpRequest. There is one method per list: ads, more games, ads for one video, and the player's
 * video-list ads. Answers go only to the caller's callback; none of these methods writes to
 * AdCache itself.
 */
package com.selvatix.video.minecraft.bussiness.ad;

import android.content.Context;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.AppConfig;
import com.selvatix.video.minecraft.utils.http.HttpRequest;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.HttpUrls;
import com.selvatix.video.minecraft.utils.http.ResponseResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Asks the server for the app's ads.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * The ads of this app's game.
     */
    public void requestAds(Context context, HttpResponseCallback<ResponseResult<KyxAdData>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameid", AppConfig.gameId);
        HttpRequest.get(HttpUrls.getAdListUrl(), params, callback);
    }

    /**
     * The ads for the screens observing AdCache: the cached ones are put in the cache again, which
     * tells its callbacks at once; with none cached they are asked from the server, and the
     * callback puts the answer in the cache.
     */
    public void observeAds(Context context, HttpResponseCallback<ResponseResult<KyxAdData>> callback) {
        // E.g. with 3 ads cached, a copy of the 3 is put back and the callbacks fire at once with
        // no request. With 0 cached, only the server request runs, and the cache stays empty until
        // the callback fills it.
        if (AdCache.adList.isEmpty()) {
            requestAds(context, callback);
        } else {
            // Copied because put clears adList before adding; passing adList itself would leave
            // the cache empty.
            AdCache.get(context).put(new ArrayList<>(AdCache.adList));
        }
    }

    /**
     * The more games of this app's game.
     */
    public void loadMoreGames(Context context, HttpResponseCallback<ResponseResult<KyxAdData>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameid", AppConfig.gameId);
        HttpRequest.get(HttpUrls.getMoreGamesUrl(), params, callback);
    }

    /**
     * The ads of this app's game for the screen of one video (appid).
     */
    public void init(Context context, String appId, HttpResponseCallback<ResponseResult<KyxAdData>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameid", AppConfig.gameId);
        // Same list url as requestAds, narrowed to the video's appid.
        params.put("appid", appId);
        HttpRequest.get(HttpUrls.getAdListUrl(), params, callback);
    }

    /**
     * The ads shown in the player's video list.
     */
    public void loadVideoList(Context context, HttpResponseCallback<ResponseResult<KyxAdData>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameid", AppConfig.gameId);
        HttpRequest.get(HttpUrls.getVideoAdListUrl(), params, callback);
    }
}
