/*
 * Singleton holding the app's private SharedPreferences, used to store the GPU info string. init
 * must run before getGpuInfo or putGpuInfo, since both use the preferences it opens.
 */
package com.selvatix.video.minecraft.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置, kept in the SharedPreferences file "kyx_settings".
 */
public class SettingSharedPreferences {

	private static final String NAME = "kyx_settings";
	private static final String KEY_GPU_INFO = "gpu_info";

	private static SettingSharedPreferences INSTANCE = new SettingSharedPreferences();

	private SharedPreferences mPreferences;

	private SettingSharedPreferences() {
	}

	public static SettingSharedPreferences getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getGpuInfo() {
		// Null until putGpuInfo has stored a value.
		return mPreferences.getString(KEY_GPU_INFO, null);
	}

	public void putGpuInfo(String gpu) {
		// apply writes to disk in the background, but the new value is readable at once.
		mPreferences.edit().putString(KEY_GPU_INFO, gpu).apply();
	}
}
