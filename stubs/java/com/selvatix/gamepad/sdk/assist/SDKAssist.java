/*
 * Stand-in for the game SDK's assist.SDKAssist (outside code): what the shell's
 * assist.SDKAssist forwards to by reflection. Plain: one instance per activity, serves no ad,
 * and logs each call under "KyxSDK".
 */
package com.selvatix.gamepad.sdk.assist;

import android.app.Activity;
import android.util.Log;

public class SDKAssist {

	private static SDKAssist instance;

	private final Activity activity;

	private SDKAssist(Activity activity) {
		this.activity = activity;
	}

	public static SDKAssist getInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {
			instance = new SDKAssist(activity);
		}
		return instance;
	}

	private void lifecycle(String name) {
		Log.d("KyxSDK", name + " " + activity.getClass().getName());
	}

	public void onCreate() {
		lifecycle("onCreate");
	}

	public void onStart() {
		lifecycle("onStart");
	}

	public void onResume() {
		lifecycle("onResume");
	}

	public void onPause() {
		lifecycle("onPause");
	}

	public void onStop() {
		lifecycle("onStop");
	}

	public void onDestory() {
		lifecycle("onDestory");
	}

	public static void showLog() {
		Log.d("KyxSDK", "showLog");
	}

	public static void showVideoAd() {
		Log.d("KyxSDK", "showVideoAd: no ad");
	}

	public static void showInterstitial() {
		Log.d("KyxSDK", "showInterstitial: no ad");
	}

	public static void showBanner() {
		Log.d("KyxSDK", "showBanner: no ad");
	}
}
