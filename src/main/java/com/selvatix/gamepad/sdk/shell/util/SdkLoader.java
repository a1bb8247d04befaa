/*
 * Loads the SDK apk with a DexClassLoader whose parent is the shell's class loader. When the SDK
 * classes really came from the apk, it appends that loader's dex and native library entries to the
 * shell loader's own lists through reflection. init must run first so the optimized dex directory
 * is set. loaded turns true only after a successful load, so a failed load can be tried again.
 */
package com.selvatix.gamepad.sdk.shell.util;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * 加载 SDK apk，使壳的 ClassLoader 能找到 SDK 的类
 * (GameInvoker, SDKAssist and the start of LauncherActivity all look them up there).
 */
public class SdkLoader {

	private static final String ENTRY = "com.selvatix.gamepad.sdk.KyxSDKInvoker";

	private static String optimizedDir;

	private static boolean loaded;

	public static void init(Context context) {
		optimizedDir = context.getDir("selvatix_dex", Context.MODE_PRIVATE).getAbsolutePath();
	}

	public static boolean isLoaded() {
		return loaded;
	}

	public static synchronized void load(Context context, String apkPath, String nativePath, boolean debug)
			throws Exception {
		ClassLoader host = context.getClassLoader();
		DexClassLoader sdk = new DexClassLoader(apkPath, optimizedDir, nativePath, host);
		// Throws when neither the apk nor the shell's class loader holds the SDK.
		Class<?> entry = sdk.loadClass(ENTRY);
		// With parent-first delegation, a shell loader that already holds the entry class answers
		// the lookup, and then nothing is appended.
		if (entry.getClassLoader() != host) {
			// The SDK came from the apk: append its dex and native elements to the shell's.
			Field pathList = BaseDexClassLoader.class.getDeclaredField("pathList");
			pathList.setAccessible(true);
			Object hostList = pathList.get(host);
			Object sdkList = pathList.get(sdk);
			append(hostList, sdkList, "dexElements");
			// The native list field has a different name on different platform levels; append
			// works on either because it copies whatever element type the host array has.
			append(hostList, sdkList, Build.VERSION.SDK_INT >= 23 ? "nativeLibraryPathElements"
					: "nativeLibraryDirectories");
		}
		loaded = true;
		if (debug) {
			ShellUtils.log("sdk loaded: " + apkPath + " by " + entry.getClassLoader());
		}
	}

	private static void append(Object hostList, Object sdkList, String name) throws Exception {
		Field field = hostList.getClass().getDeclaredField(name);
		field.setAccessible(true);
		Object hostElements = field.get(hostList);
		Object sdkElements = field.get(sdkList);
		int hostLength = Array.getLength(hostElements);
		int sdkLength = Array.getLength(sdkElements);
		// Host elements come first, so for a name found in both, the shell's copy is used; e.g. 3
		// host and 2 SDK elements give a 5-element array.
		Object joined = Array.newInstance(hostElements.getClass().getComponentType(), hostLength + sdkLength);
		System.arraycopy(hostElements, 0, joined, 0, hostLength);
		System.arraycopy(sdkElements, 0, joined, hostLength, sdkLength);
		field.set(hostList, joined);
	}
}
