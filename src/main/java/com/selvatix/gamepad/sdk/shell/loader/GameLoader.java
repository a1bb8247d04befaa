/*
 * Single shared entry point that tells whether the SDK files are on disk and starts loading them.
 * Each load call starts a fresh thread that runs a LoadTask.
 */
package com.selvatix.gamepad.sdk.shell.loader;

import android.content.Context;

import com.selvatix.gamepad.sdk.shell.ShellGlobal;
import com.selvatix.gamepad.sdk.shell.util.PathUtils;

import java.io.File;

/**
 * 游戏加载入口
 */
public class GameLoader {

	private static final GameLoader instance = new GameLoader();

	public static GameLoader getInstance() {
		return instance;
	}

	/**
	 * Ready when the SDK apk and its native folder are in place (found or extracted by ShellGlobal).
	 */
	public boolean isReady() {
		// ShellGlobal.mContext must already be set when this runs.
		Context context = ShellGlobal.mContext;
		return new File(PathUtils.getApkPath(context)).exists()
				&& new File(PathUtils.getNativePath(context)).exists();
	}

	public void load(LoadTask.Callback callback) {
		new Thread(new LoadTask(callback), "GameLoader").start();
	}
}
