/*
 * Builds the absolute paths of the SDK apk and its native library folder. Both sit inside one
 * private app directory that getDir creates on first use.
 */
package com.selvatix.gamepad.sdk.shell.util;

import android.content.Context;

import java.io.File;

/**
 * SDK 文件路径：应用私有目录下的 apk 与 native 库目录
 */
public class PathUtils {

	private static File sdkDir(Context context) {
		return context.getDir("selvatix_sdk", Context.MODE_PRIVATE);
	}

	public static String getApkPath(Context context) {
		return new File(sdkDir(context), "sdk.apk").getAbsolutePath();
	}

	public static String getNativePath(Context context) {
		return new File(sdkDir(context), "lib").getAbsolutePath();
	}
}
