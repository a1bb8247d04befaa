/*
 * Small Android helpers: the external storage root path, and launching another installed app by
 * its package name.
 */
package com.selvatix.video.minecraft.core.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public class GeneralUtils {

    /**
     * 外部存储根目录
     */
    public static String getExternalMemoryPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 启动已安装的应用; throws when the package has no launch intent.
     */
    public static void startApp(Context context, String packageName) throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new Exception("no launch intent for " + packageName);
        }
        // Needed because context may not be an Activity, and starting an activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
