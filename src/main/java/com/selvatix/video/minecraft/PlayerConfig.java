/*
 * Youku player configuration; the application is handed to the base class.
 */
package com.selvatix.video.minecraft;

import android.app.Application;
import android.content.Context;

import com.youku.player.YoukuPlayerBaseConfiguration;

/**
 * The Youku player's configuration for this app.
 */
public class PlayerConfig extends YoukuPlayerBaseConfiguration {

    public PlayerConfig(Application application, Context context) {
        super(application);
    }
}
