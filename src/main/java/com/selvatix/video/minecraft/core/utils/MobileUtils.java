/*
 * Device and package queries: build fields, the Wi-Fi MAC, manifest meta-data, the data folder, a
 * package signature, an install check and the network type, plus starting the installer for an
 * apk. Most failures are caught and returned as null, "" or false. install, isMobile and
 * getApplicationDataPath do not catch. Methods without a Context require App.context to be set.
 */
package com.selvatix.video.minecraft.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.luxtone.lib.gdx.App;

import java.io.File;

/**
 * 设备信息; the methods without a Context use the application's (App.context).
 */
public class MobileUtils {

	/**
	 * GPU renderer@vendor, set by GpuManager or from the saved setting.
	 */
	public static String gpuModel;

	public static String getBrand() {
		return Build.BRAND;
	}

	public static int getBuildSdk() {
		return Build.VERSION.SDK_INT;
	}

	public static String getCpuModel() {
		return Build.HARDWARE;
	}

	public static String getLocalMacAddress(Context context) {
		try {
			// Uses the application context to get the Wi-Fi service. Any exception yields null, as
			// does a missing connection info.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info == null ? null : info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The application's meta-data value for the key, or null.
	 */
	public static String getAppMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none. The value passes through
			// String.valueOf, so numbers and booleans come back as text.
			if (info.metaData != null) {
				Object value = info.metaData.get(key);
				return value == null ? null : String.valueOf(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The application's data folder, e.g. /data/data/&lt;package&gt;.
	 */
	public static String getApplicationDataPath() {
		return App.context.getApplicationInfo().dataDir;
	}

	/**
	 * The first signature of the installed package as a hex string; "" when it cannot be read.
	 */
	@SuppressWarnings("deprecation")
	public static String getApplicationSignature(String packageName) {
		try {
			PackageInfo info = App.context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			if (info.signatures != null && info.signatures.length > 0) {
				// Only the first signature is used. toCharsString gives its bytes as hex text.
				return info.signatures[0].toCharsString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			// A missing package throws NameNotFoundException, which becomes false. Other
			// exceptions are not caught here.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 当前是否为移动网络
	 */
	@SuppressWarnings("deprecation")
	public static boolean isMobile(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// False when there is no connectivity service or no active network. Only TYPE_MOBILE
		// counts, so Wi-Fi and ethernet give false.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 安装apk
	 */
	public static void install(String path, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The apk is offered as a file Uri with the package archive MIME type, which makes the
		// system installer handle it.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
