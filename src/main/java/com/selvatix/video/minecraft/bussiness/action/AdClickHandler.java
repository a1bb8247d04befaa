/*
 * Singleton front for ad taps that passes straight on to AdActionHelper.handleClick. A tap on an
 * ad with a null or unreadable action does nothing.
 */
package com.selvatix.video.minecraft.bussiness.action;

import android.content.Context;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.bussiness.ad.AdActionHelper;

/**
 * A tapped ad: its app is opened when installed, otherwise its download url.
 */
public class AdClickHandler {

    private static final AdClickHandler instance = new AdClickHandler();

    public static AdClickHandler getInstance() {
        return instance;
    }

    public void handleClick(Context context, KyxAdData ad) {
        AdActionHelper.handleClick(context, ad);
    }
}
