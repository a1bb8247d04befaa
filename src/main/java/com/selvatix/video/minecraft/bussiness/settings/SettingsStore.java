/*
 * Wraps the private SharedPreferences file named settings behind one shared instance. Every read
 * and write goes through preferences, which stays null until init, so a call before init throws
 * NullPointerException.
 */
package com.selvatix.video.minecraft.bussiness.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. init must run (the application does it)
 * before any read or write.
 */
public class SettingsStore {

    private static final SettingsStore instance = new SettingsStore();

    private SharedPreferences preferences;

    public static SettingsStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
