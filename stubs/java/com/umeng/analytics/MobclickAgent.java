/*
 * Stand-in for the Umeng analytics SDK: a plain local version. Events and page/activity timing are
 * written to the log only. The online config params are read from a local settings source:
 * the SharedPreferences file "umeng_online_config" of the app, else the System property
 * "umeng.<key>"; a key found in neither gives "".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static final String CONFIG_PREFS = "umeng_online_config";

    private static final String TAG = "MobclickAgent";

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void openActivityDurationTrack(boolean open) {
        log("activity duration track " + open);
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getName());
    }

    public static void onPageStart(String pageName) {
        log("page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        log("page end " + pageName);
    }

    /**
     * Both onEvent forms log at info level, even with debug mode off, where the real SDK records
     * the event for its analytics servers.
     */
    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "event " + eventId + " " + map);
    }

    /**
     * No server to fetch from: the local settings source is read at each getConfigParams call.
     */
    public static void updateOnlineConfig(Context context) {
        log("online config is local");
    }

    public static String getConfigParams(Context context, String key) {
        String value = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).getString(key, null);
        if (value == null) {
            value = System.getProperty("umeng." + key, "");
        }
        return value;
    }

    private static void log(String text) {
        if (debug) {
            Log.d(TAG, text);
        }
    }
}
