/*
 * Opens the QQ client through its launch intent; it returns false and starts nothing when the
 * package manager has no launch intent for that package.
 */
package com.selvatix.video.minecraft.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 应用工具
 */
public class AppUtils {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * 打开QQ客户端
     * @return 没有安装QQ时返回false
     */
    public static boolean openQq(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
