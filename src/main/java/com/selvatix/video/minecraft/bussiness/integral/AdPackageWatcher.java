/*
 * Registers a new receiver per Context for package added and removed broadcasts and keeps it in a
 * static map keyed by that Context. unregister looks the receiver up there to undo the
 * registration. Each broadcast only calls AdObserver.onPackageChanged.
 */
package com.selvatix.video.minecraft.bussiness.integral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * While a screen is registered, an app installed or removed tells AdObserver's refreshed
 * listener.
 */
public class AdPackageWatcher extends BroadcastReceiver {

    private static final Map<Context, AdPackageWatcher> watchers = new HashMap<>();

    public static void register(Context context) {
        AdPackageWatcher watcher = new AdPackageWatcher();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(watcher, filter);
        watchers.put(context, watcher);
    }

    public static void unregister(Context context) {
        AdPackageWatcher watcher = watchers.remove(context);
        if (watcher != null) {
            context.unregisterReceiver(watcher);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AdObserver.getInstance().onPackageChanged();
    }
}
