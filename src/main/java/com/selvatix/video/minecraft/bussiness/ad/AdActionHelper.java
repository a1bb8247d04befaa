/*
 * Parses an ad's action by wrapping it in a throwaway KyxAdData for AdUtils. It then picks what to
 * start: the installed app's launch intent, or else a view intent on the download url. A context
 * that is not an activity gets FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
 * started from outside one.
 */
package com.selvatix.video.minecraft.bussiness.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.lol.modules.models.KyxAdDetail;
import com.selvatix.video.minecraft.ad.AdUtils;
import com.selvatix.video.minecraft.core.utils.MobileUtils;

/**
 * What an ad's action says ("url=...&size=...&package=..."), and doing it.
 */
public class AdActionHelper {

    /**
     * The action's url, size and package, read as AdUtils reads an ad's; null when the action is
     * null, has no "&" or cannot be read. With fewer than three parts the detail stays empty.
     */
    public static KyxAdDetail parseDetail(String action) {
        if (action == null) {
            return null;
        }
        KyxAdData ad = new KyxAdData();
        ad.setAction(action);
        return AdUtils.getKyxAdDetail(ad);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return MobileUtils.isInstalled(context, packageName);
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
        // getLaunchIntentForPackage can return null for an app with no launcher entry; in that
        // case nothing starts.
        if (isInstalled(context, detail.getPackageName())) {
            intent = context.getPackageManager().getLaunchIntentForPackage(detail.getPackageName());
        } else if (detail.getUrl() != null) {
            // If the app is not installed and there is no url, intent stays null and the tap does
            // nothing.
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
