package com.youku.player;

import android.app.Application;

import com.youku.service.download.OnChangeListener;

/**
 * Stand-in for the Youku player SDK's configuration: plain; no player or download runs on the
 * host, so nothing is set up, no listener is ever told and exit() has nothing to end.
 */
public class YoukuPlayerBaseConfiguration {

    public YoukuPlayerBaseConfiguration(Application application) {
    }

    public void setOnChangeListener(OnChangeListener listener) {
    }

    public static void exit() {
    }
}
