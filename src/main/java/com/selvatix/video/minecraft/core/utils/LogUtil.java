/*
 * Debug logging under one fixed tag. String.valueOf lets null messages through.
 */
package com.selvatix.video.minecraft.core.utils;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "kyx_tv";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
