/*
 * Fetches the ad list for one fixed ad slot. Gson parses the response on the Gdx application
 * thread, the rows are stored in AdDownloadManageImpl.datas, and each ad's image is fetched on its
 * own thread. If the remote AdAutoDownload parameter is "1" and the active network is Wi-Fi, each
 * ad's package download also starts through the shared manager.
 */
package com.selvatix.video.minecraft.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.core.http.ApiUrl;
import com.selvatix.video.minecraft.core.http.ResponseResult;
import com.selvatix.video.minecraft.core.http.impl.HttpDaoListener;
import com.selvatix.video.minecraft.core.http.impl.HttpRequestDao;
import com.selvatix.video.minecraft.core.http.utils.HttpUtils;
import com.selvatix.video.minecraft.modules.category.Category;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AdDownloadRequest {
    public AdDownloadRequest(Context context) {
        this.context = context;
    }

    public void requestVideoDatas() {
        Map<String, Object> params = new HashMap<String, Object>();
        // HttpUtils.convertParams encodes the parameters into the query string; the slot id is
        // sent as a string.
        params.put("adpid", 45 + "");
        String api = ApiUrl.api_sdk_ad() + "?" + HttpUtils.convertParams(params);
        HttpRequestDao httpRequestDao = new HttpRequestDao();
        httpRequestDao.httpGet(api, false, httpDaoListener);
    }

    private Context context;

    private HttpDaoListener<ResponseResult<KyxAdData, Category>> httpDaoListener = new HttpDaoListener<ResponseResult<KyxAdData, Category>>() {
        @Override
        public void onLoaded(final String result, Object tag) {
            // Parsing and all follow-up work are moved onto the Gdx application thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    ResponseResult<KyxAdData, Category> responseResult = gson.fromJson(result,
                            new TypeToken<ResponseResult<KyxAdData, Category>>() {
                            }.getType());
                    // A null body or missing rows leaves datas as it was and starts nothing.
                    if (responseResult != null && responseResult.getRows() != null) {
                        AdDownloadManageImpl.datas = responseResult.getRows();
                        //get data list
                        for (KyxAdData data : responseResult.getRows()) {
                            DownloadAdImgTask downloadAdImgTask = new DownloadAdImgTask(data);
                            new Thread(downloadAdImgTask).start();
                            // Read once per ad. Only the exact value "1", after trimming, turns on
                            // auto-download; an empty or other value leaves just the image fetch.
                            String adAutoDownload = MobclickAgent.getConfigParams(AdDownloadRequest.this.context.getApplicationContext(), "AdAutoDownload").trim();
                            if (!TextUtils.isEmpty(adAutoDownload)) {
                                if (adAutoDownload.equals("1")) {
                                    if (isWifi(AdDownloadRequest.this.context)) {
                                        // This passes null, so it relies on the manager already
                                        // existing with a context from an earlier call. start then
                                        // skips ads that are already running or already on disk.
                                        AdDownloadManageImpl.getInstance(null).start(data);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        // Request failures are ignored: datas keeps its previous value and no download starts.
        @Override
        public void onError(int errorCode, Object tag) {

        }
    };

    /**
     * True only when the active network is Wi-Fi; no connection at all gives false.
     */
    public boolean isWifi(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectMgr.getActiveNetworkInfo();
        return mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
