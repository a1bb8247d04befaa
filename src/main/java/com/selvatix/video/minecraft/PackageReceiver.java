/*
 * Handles only package-added broadcasts and ignores other actions. The intent's data string is the
 * package uri in the form package:name, and it is passed as is to both application methods.
 */
package com.selvatix.video.minecraft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvatix.video.minecraft.bussiness.ad.AdCache;

/**
 * When an app is installed, counts the cached ads for it as installed and drops them from the
 * cache.
 */
public class PackageReceiver extends BroadcastReceiver {

    private final MinecraftMobileApplication application;

    public PackageReceiver(MinecraftMobileApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String packages = intent.getDataString();
            // Reported before removal, while the installed ads are still in the shared list.
            application.reportInstalledAdsChecked(packages, AdCache.adList);
            application.removeInstalledAds(AdCache.adList, packages);
        }
    }
}
