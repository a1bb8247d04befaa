/*
 * Casts the application Context to Application before passing it on, so any Context of this
 * process works, including an Activity.
 */
package com.selvatix.video.minecraft.bussiness.integral;

import android.app.Application;
import android.content.Context;

import dorsano.ad.AdGlobal;

/**
 * Makes sure the ad SDK is set up before the points wall uses it (AdGlobal.init does its work
 * once).
 */
public class AdSdkInitializer {

    public static void init(Context context) {
        AdGlobal.init((Application) context.getApplicationContext());
    }
}
