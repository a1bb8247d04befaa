package com.selvatix.video.minecraft.bussiness.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.lol.modules.models.KyxAdDetail;

/**
 * What an ad's action says ("url=...&size=...&package=..."), and doing it.
 */
public class AdActionHelper {

    /**
     * The action's url, size and package; null when the action is null, has no "&" or cannot be
     * read. With fewer than three parts the detail stays empty.
     */
    public static KyxAdDetail parseDetail(String action) {
        if (action == null || !action.contains("&")) {
            return null;
        }
        KyxAdDetail detail = new KyxAdDetail();
        try {
            String[] split = action.split("&");
            if (split.length >= 3) {
                detail.setUrl(split[0].split("=")[1]);
                detail.setSize(Long.valueOf(split[1].split("=")[1]));
                detail.setPackageName(split[2].split("=")[1]);
            }
        } catch (Exception e) {
            return null;
        }
        return detail;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Opens the ad's app when it is installed, otherwise its download url.
     */
    public static void handleClick(Context context, KyxAdData ad) {
        KyxAdDetail detail = parseDetail(ad.getAction());
        if (detail == null) {
            return;
        }
        Intent intent = null;
        if (isInstalled(context, detail.getPackageName())) {
            intent = context.getPackageManager().getLaunchIntentForPackage(detail.getPackageName());
        } else if (detail.getUrl() != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.getUrl()));
        }
        if (intent != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
