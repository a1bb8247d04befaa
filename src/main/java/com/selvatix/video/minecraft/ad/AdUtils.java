/*
 * Ad helpers. One parses an ad's action string into a KyxAdDetail. The others build an AdLogBean
 * from the ad and the app's name and package, then hand its serialized form to
 * StatisticsUtils.sendLog.
 */
package com.selvatix.video.minecraft.ad;

import android.content.Context;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.lol.modules.models.KyxAdDetail;
import com.selvatix.video.minecraft.R;

public class AdUtils {

    /**
     * Uses the same url/size/package parsing as the download manager, but returns null on failure.
     * An action without '&', a malformed pair or a non-numeric size gives null, while fewer than
     * three pairs gives an empty detail.
     */
    public static KyxAdDetail getKyxAdDetail(KyxAdData adData){
        KyxAdDetail adDetail = new KyxAdDetail();
        String action = adData.getAction();
        if (action.contains("&")) {
            try {
                String[] split = action.split("&");
                if (split.length >= 3) {
                    adDetail.setUrl(split[0].split("=")[1]);
                    adDetail.setSize(Long.valueOf(split[1].split("=")[1]));
                    adDetail.setPackageName(split[2].split("=")[1]);
                }
            } catch (Exception e) {
                adDetail = null;
            }
        } else {
            adDetail = null;
        }
        return adDetail;
    }

    /**
     * Logs with an otype field. Any failure, including a null ad or context, is swallowed so
     * logging never disturbs the caller.
     */
    public static void sendMLog(Context context, KyxAdData adData, int eventId, int otype) {
        try {
            AdLogBean adLogBean = new AdLogBean();
            adLogBean.setEventid(eventId);
            adLogBean.setAdid(adData.getId());
            adLogBean.setOtype(otype);
            adLogBean.setTitle(context.getResources().getString(R.string.app_name));
            adLogBean.setAdtitle(adData.getTitle());
            adLogBean.setPackagename(context.getPackageName());

            StatisticsUtils.sendLog(StatisticsUtils.getLogOtypeString(adLogBean, context));
        } catch (Throwable e) {
        }
    }

    /**
     * Works like sendMLog, but sets type instead of otype and serializes with getLogTypeString.
     */
    public static void sendInstallLog(Context context, KyxAdData adData, int eventId, int type) {
        try {
            AdLogBean adLogBean = new AdLogBean();
            adLogBean.setEventid(eventId);
            adLogBean.setAdid(adData.getId());
            adLogBean.setType(type);
            adLogBean.setTitle(context.getResources().getString(R.string.app_name));
            adLogBean.setAdtitle(adData.getTitle());
            adLogBean.setPackagename(context.getPackageName());

            StatisticsUtils.sendLog(StatisticsUtils.getLogTypeString(adLogBean, context));
        } catch (Throwable e) {
        }
    }

    /**
     * Sets neither type nor otype, yet still serializes with getLogOtypeString.
     */
    public static void sendNoTypeLog(Context context, KyxAdData adData, int eventId) {
        try {
            AdLogBean adLogBean = new AdLogBean();
            adLogBean.setEventid(eventId);
            adLogBean.setAdid(adData.getId());
            adLogBean.setTitle(context.getResources().getString(R.string.app_name));
            adLogBean.setAdtitle(adData.getTitle());
            adLogBean.setPackagename(context.getPackageName());

            StatisticsUtils.sendLog(StatisticsUtils.getLogOtypeString(adLogBean, context));
        } catch (Throwable e) {
        }
    }
}
