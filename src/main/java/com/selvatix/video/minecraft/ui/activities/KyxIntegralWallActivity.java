/*
 * Hosts a list of reward ads in a translucent portrait screen. onCreate registers a package
 * install/remove receiver and AdPackageWatcher and initialises the ad SDK. It then builds the
 * title bar and list, attaches an IntegralAdapter with a header, listens for ad-loaded and
 * ad-refreshed events, and requests ads through AdManager. Each resume schedules a refresh 500 ms
 * later, and refreshRandomAd shows one ad picked at random among those whose target app is not
 * installed. onDestroy undoes both registrations made in onCreate.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatix.video.minecraft.MinecraftMobileApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.lol.modules.models.KyxAdDetail;
import com.selvatix.video.minecraft.bussiness.ad.AdManager;
import com.selvatix.video.minecraft.bussiness.ad.AdActionHelper;
import com.selvatix.video.minecraft.bussiness.integral.AdObserver;
import com.selvatix.video.minecraft.bussiness.integral.AdPackageWatcher;
import com.selvatix.video.minecraft.bussiness.integral.AdSdkInitializer;
import com.selvatix.video.minecraft.ui.adapter.IntegralAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 积分墙入口Activity
 *
 */
public class KyxIntegralWallActivity extends BaseActivity {

    private RecyclerView recyclerView;
    IntegralAdapter adapter;
    List<KyxAdData> adList;
    /**
     * When true, releasing the back key finishes the activity without the normal back handling;
     * every pause resets it to false.
     */
    boolean exitOnBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ktwall_activity_main);
        activity = this;
        registerPackageReceiver();
        AdPackageWatcher.register(this);
        AdSdkInitializer.init(this);

        initViews();
        initAds();
    }

    // 列表组件
    private void initViews() {
        TextView tv = (TextView) findViewById(R.id.top_title_text);
        tv.setText("兑奖中心");

        View backView = findViewById(R.id.top_title_back);
        backView.setOnClickListener(new IntegralBackListener(this));

        ImageView helpView = (ImageView) findViewById(R.id.top_title_help);
        helpView.setVisibility(View.VISIBLE);
        helpView.setOnClickListener(new HelpOpenListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.kyx_iwall_recyc_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
    }

    private void initAds() {
        adapter = new IntegralAdapter(this);
        recyclerView.setAdapter(adapter);

        AdObserver.getInstance().observeAdLoaded(this, new IntegralAdLoadedListener(this));
        adapter.setShowHeader(true);

        AdObserver.getInstance().observeAdRefreshed(this, new AdRefreshListener(this));

        // 请求广告
        AdManager.getInstance().observeAds(this, new AdCallbackListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the main thread with a 500 ms delay rather than run inline.
        MinecraftMobileApplication.postToMainThreadDelayed(new RefreshAdRunnable(this), 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        exitOnBack = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        // Only a back key release with exitOnBack set is consumed here. A back press, a back
        // release with the flag clear, or any other key goes to the default dispatch.
        boolean handled = (keyCode == KeyEvent.KEYCODE_BACK) && (exitOnBack)
                && event.getAction() == KeyEvent.ACTION_UP;
        if (handled) {
            finish();
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AdPackageWatcher.unregister(this);
        // Pairs with registerPackageReceiver in onCreate, using the same receiver instance held in
        // packageReceiver.
        unregisterReceiver(packageReceiver);
    }


    /**
     * Created with the instance, before onCreate, so it already exists when
     * registerPackageReceiver runs.
     */
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    /**
     * ui refresh广告, 从没安装的app中随机选择一条.
     */
    final void refreshRandomAd() {

        // adList must be set before this runs, since it is iterated directly. Ads whose action
        // does not parse into a detail are kept; only those naming an installed package are
        // dropped.
        List<KyxAdData> newAds = new ArrayList<>();
        for (KyxAdData item : adList) {
            String action = item.getAction();
            KyxAdDetail detail = AdActionHelper.parseDetail(action);
            if (detail != null
                    && AdActionHelper.isInstalled(this, detail.getPackageName())) {
                continue;
            }
            newAds.add(item);
        }
        // With no uninstalled candidates, the adapter keeps whatever ad it already shows.
        if (newAds.size() == 0) {
            return;
        }

        int index = 0;
        // Example: with three ads of which one is installed, two remain and nextInt(2) picks index
        // 0 or 1. A single candidate is used without drawing.
        if (newAds.size() > 1) {
            index = new Random().nextInt(newAds.size());
        }
        adapter.setAd(newAds.get(index));
    }
}
