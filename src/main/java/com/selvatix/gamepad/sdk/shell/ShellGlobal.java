/*
 * Holds process-wide shell state: the current context, a one-time initialisation flag and a
 * handler. Both Application callbacks route into initSdk, and the flag lets only the first do any
 * work. In the main process it initialises SdkLoader, then loads the SDK from its apk file and
 * native directory when both exist, or runs SdkExtractor otherwise; other processes skip SDK setup
 * entirely. runOnMainThread runs work inline on the UI thread or posts it there.
 */
package com.selvatix.gamepad.sdk.shell;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvatix.gamepad.sdk.shell.loader.extract.SdkExtractor;
import com.selvatix.gamepad.sdk.shell.util.PathUtils;
import com.selvatix.gamepad.sdk.shell.util.SdkLoader;

import java.io.File;

/**
 * 
 * 全局工具类，继承Application的生命周期
 *
 */
public class ShellGlobal {

	/**
	 * Passed to SdkLoader.load as its debug flag.
	 */
	public static final boolean DEBUG_SDK = false;

	public static Context mContext;

	private static boolean initialized;

	/**
	 * The no-argument Handler binds to the looper of the thread that first loads this class, so it
	 * posts to the main thread only if that thread loads the class first.
	 */
	private static Handler mainHandler = new Handler();

	private static void initSdk(Application application) {
		if (!initialized) {
			// Set before the work begins, so a throw still prevents a second attempt.
			initialized = true;
			mContext = application;
			try {
				if (isMainProcess(application)) {
					SdkLoader.init(application);
					String apkPath = PathUtils.getApkPath(mContext);
					String nativePath = PathUtils.getNativePath(mContext);
					File apkFile = new File(apkPath);
					File nativeDir = new File(nativePath);
					if (apkFile.exists() && nativeDir.exists()) {
						SdkLoader.load(mContext, apkPath, nativePath, DEBUG_SDK);
					} else {
						new SdkExtractor().extract();
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	// 静态方法回调，实际利用Application的生命周期去初始化SDK
	public static void gameAttachBaseContext(Context base, Application application) {
		initSdk(application);
	}

	// 静态方法回调，实际利用Application的生命周期去初始化SDK
	public static void gameOnCreate(Application application) {
		initSdk(application);
	}

	public static boolean isMainProcess(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A process of this app whose name differs from the package name, for example
		// "pkg:remote", makes this return false.
		for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {

			// 当前进程名与包名相同时视为主进程
			if (appProcess.pid == pid && appProcess.processName.equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public static void runOnMainThread(Runnable runnable) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

}
