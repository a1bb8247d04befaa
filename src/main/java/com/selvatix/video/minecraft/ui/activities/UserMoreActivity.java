/*
 * Shows the More screen: device info text, a QQ contact row and an optional ad banner. When
 * AdCache holds no ads, onCreate requests them and adCallback passes both cached and fresh results
 * to showAd; otherwise it reuses AdCache.getCurrentAd(). In both cases the banner appears only
 * when the ad image already exists as a file in the downloads directory, named by
 * UrlUtils.toFileName from its URL; nothing is downloaded here. Once set, currentAd is what a
 * banner click acts on and tracks.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.lol.modules.models.KyxAdDetail;
import com.selvatix.video.minecraft.bussiness.ad.AdManager;
import com.selvatix.video.minecraft.bussiness.ad.AdActionHelper;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.core.dir.Dir;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.bussiness.stats.StatsManager;
import com.selvatix.video.minecraft.utils.AppUtils;
import com.selvatix.video.minecraft.utils.DeviceUtils;
import com.selvatix.video.minecraft.utils.EventTracker;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.common.UrlUtils;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

import java.io.File;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * 更多界面
 *
 */
public class UserMoreActivity extends BaseActivity implements View.OnClickListener{
    private TextView infoView;
    private LinearLayout qqLayout;
    private GifImageView adImage;
    /**
     * Cached and fresh results take the same path; a null result, a missing payload or an
     * exception while showing is swallowed.
     */
    HttpResponseCallback<ResponseResult<KyxAdData>> adCallback = new HttpResponseCallback<ResponseResult<KyxAdData>>() {
            @Override
            public void onCache(ResponseResult<KyxAdData> result) {
                if (result != null) {
                    try {
                        List<KyxAdData> data = result.getResult().getKdata();
                        showAd(data);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onSuccess(ResponseResult<KyxAdData> result) {
                if (result != null) {
                    try {
                        List<KyxAdData> data = result.getResult().getKdata();
                        showAd(data);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(ResultError error) {
            }
        };
    private KyxAdData currentAd;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_more_view);
        initViews();
        if (AdCache.adList == null
                || AdCache.adList.size() <= 0) {
            AdManager.getInstance().requestAds(activity, adCallback);
        } else {
            currentAd = AdCache.getCurrentAd();
            // Uses the same file naming as showAd: the downloads path, a slash, then the file name
            // made from the ad's image URL.
            File file = new File(DirManager.getInstance().getPath(Dir.DOWNLOADS) + "/" + UrlUtils.toFileName(currentAd.getImg()));
            if (file.exists()) {
                adImage.setVisibility(View.VISIBLE);
                adImage.setImageURI(Uri.parse(file.toString()));
            }
        }
    }

   

    private void initViews() {
        ((TextView)findViewById(R.id.title_view)).setText(getString(R.string.mine_more));
        infoView = (TextView) findViewById(R.id.info_text);
        infoView.setText(DeviceUtils.getInfoText());
        adImage = (GifImageView) findViewById(R.id.adImage);
        qqLayout = (LinearLayout) findViewById(R.id.qqLayout);
        // The banner is full width and half the screen width tall, so a 1080px-wide screen gives
        // 540px; the 34 margins are raw pixels, not dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getScreenWidth() / 2);
        layoutParams.setMargins(34, 0, 34, 34);
        adImage.setLayoutParams(layoutParams);
        qqLayout.setOnClickListener(this);
        adImage.setOnClickListener(this);
    }   

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.qqLayout:
            StatsManager.getInstance().onEvent("click_more_qq");
            // A false result from openQq shows the no-QQ-client toast.
            if (!AppUtils.openQq(this)) {
                ToastUtils.show(R.string.no_qq_client);
            }
            handleResult(3, false);
            break;
        case R.id.adImage:
            // Without a current ad, for example before the ad request returns, a click does
            // nothing.
            if (currentAd != null) {
                AdActionHelper.handleClick(this, currentAd);
                // The label is the ad id and title joined by an underscore, for example 12_Title.
                EventTracker.track("selvatix_ad", "ad_clk", currentAd.getId() + "_" + currentAd.getTitle());
            }
            break;
        default:
            break;
		}
	}

    private void handleResult(int adType, boolean isSubChanged, boolean autoInstalled) {
    }

    private void handleResult(int adType, boolean isSubChanged) {
        handleResult(adType, isSubChanged, false);
    }

    @Override
    public void backOnClick(View view) {
        // The result is set before BaseActivity handles the click, so this button always hands
        // 10020 back to the caller.
        setResult(10020);
        super.backOnClick(view);
    }

    private void showAd(List<KyxAdData> data) {
        try {
            if (data != null && data.size() > 0) {
                int index;
                do {
                    // nextInt(size) returns 0 to size-1, so the loop body runs once; with 3 ads
                    // the index is 0, 1 or 2.
                    index = new Random().nextInt(data.size());
                } while (index >= data.size());
                currentAd = data.get(index);
                KyxAdDetail detail = AdActionHelper.parseDetail(currentAd.getAction());
                // The chosen ad is added to AdCache only when its action parses to a detail whose
                // package is not installed; the banner check below still runs for every other ad.
                if (detail != null && !AdActionHelper.isInstalled(getApplicationContext(), detail.getPackageName())) {
                    AdCache.adList.add(currentAd);
                }
                // The banner needs a non-empty AdCache list and the chosen ad's image file on
                // disk, and only then is the preview event tracked.
                if (AdCache.adList != null && AdCache.adList.size() != 0) {
                    File file = new File(DirManager.getInstance().getPath(Dir.DOWNLOADS) + "/" + UrlUtils.toFileName(data.get(index).getImg()));
                    if (file.exists()) {
                        adImage.setVisibility(View.VISIBLE);
                        adImage.setImageURI(Uri.parse(file.toString()));
                        EventTracker.track("selvatix_ad", "ad_pre",
                                currentAd.getId() + "_" + currentAd.getTitle());
                    }
                }
            } else {
                // A null or empty ad list hides the banner.
                adImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private int getScreenWidth(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
