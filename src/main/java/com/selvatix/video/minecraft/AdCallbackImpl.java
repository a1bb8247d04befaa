/*
 * Registered with AdCache, it runs on whatever thread puts ads in the cache. It joins all
 * installed package names, separated by spaces, into one string for the application's filter. It
 * then hands a copy of the remaining ads to one new thread, which runs DownloadAdImgTask for each
 * ad in turn.
 */
package com.selvatix.video.minecraft;

import android.content.pm.PackageInfo;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.ad.DownloadAdImgTask;
import com.selvatix.video.minecraft.bussiness.ad.AdCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * When ads are cached, drops those whose app is already installed, then downloads the images of
 * the others on a worker thread, to the files that the screens show them from.
 */
public class AdCallbackImpl implements AdCallback<KyxAdData> {

    private final MinecraftMobileApplication application;

    public AdCallbackImpl(MinecraftMobileApplication application) {
        this.application = application;
    }

    @Override
    public void onAdsCached(List<KyxAdData> ads) {
        StringBuilder installed = new StringBuilder();
        for (PackageInfo info : application.getPackageManager().getInstalledPackages(0)) {
            installed.append(info.packageName).append(' ');
        }
        application.removeInstalledAds(ads, installed.toString());
        // Copied because AdCache.put clears and refills the shared list that ads may be, possibly
        // while the thread is still iterating.
        final List<KyxAdData> cached = new ArrayList<KyxAdData>(ads);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // one after another: ads that share an image find it downloaded
                for (KyxAdData ad : cached) {
                    new DownloadAdImgTask(ad).run();
                }
            }
        }).start();
    }
}
