package com.youku.player;

import android.app.Application;

import com.youku.service.download.OnChangeListener;

/**
 * Stand-in for the Youku player SDK's configuration: keeps the application and the download
 * change listener; exit() forgets the current configuration.
 */
public class YoukuPlayerBaseConfiguration {

    private static YoukuPlayerBaseConfiguration current;

    protected final Application application;

    private OnChangeListener onChangeListener;

    public YoukuPlayerBaseConfiguration(Application application) {
        this.application = application;
        current = this;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    public static void exit() {
        current = null;
    }
}
