/*
 * Reports whether external storage is mounted by comparing its state with MEDIA_MOUNTED.
 */
package com.selvatix.video.minecraft.core.utils;

import android.os.Environment;

public class IOUtils {

	/**
	 * SD卡是否挂载
	 */
	public static boolean isSDCardMouted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
