/*
 * Runs on the loader thread and loads the extracted SDK at most once. It always reports back on
 * the main thread: null when loading succeeded or had already happened, otherwise the caught
 * throwable.
 */
package com.selvatix.gamepad.sdk.shell.loader;

import android.content.Context;

import com.selvatix.gamepad.sdk.shell.ShellGlobal;
import com.selvatix.gamepad.sdk.shell.util.PathUtils;
import com.selvatix.gamepad.sdk.shell.util.SdkLoader;
import com.selvatix.gamepad.sdk.shell.util.ShellUtils;

/**
 * 后台加载 SDK（应用启动时只释放了文件的情况），完成后在主线程回调
 */
public class LoadTask implements Runnable {

	public interface Callback {
		/**
		 * @param result null when the SDK is loaded, else the error
		 */
		void onFinished(Object result);
	}

	private final Callback callback;

	public LoadTask(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Object result = null;
		// Throwable is caught so linkage and class errors also reach the callback instead of
		// ending the thread silently.
		try {
			if (!SdkLoader.isLoaded()) {
				Context context = ShellGlobal.mContext;
				SdkLoader.load(context, PathUtils.getApkPath(context), PathUtils.getNativePath(context),
						ShellGlobal.DEBUG_SDK);
			}
		} catch (Throwable e) {
			ShellUtils.log("load failed: " + e);
			result = e;
		}
		// A final copy that the anonymous Runnable can capture.
		final Object finished = result;
		ShellGlobal.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				callback.onFinished(finished);
			}
		});
	}
}
