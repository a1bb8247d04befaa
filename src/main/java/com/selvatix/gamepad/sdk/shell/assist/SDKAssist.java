/*
 * Forwards lifecycle events and display requests to an SDK-side class with the same simple name,
 * which it looks up by reflection on every call. The six lifecycle methods load that class through
 * the activity's class loader, get an instance with getInstance(Activity) and call the matching
 * no-argument method on it. The four display methods use Class.forName, which resolves through
 * this class's own loader, and call static no-argument methods. Every method prints and swallows
 * any Throwable, so a missing SDK class or method turns the call into a no-op.
 */
package com.selvatix.gamepad.sdk.shell.assist;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * SDK 助手
 * 
 *
 */
public class SDKAssist {
	
	public static void onCreate(Activity activity){
		try {
			// The lookup is repeated on each call; nothing here is cached.
			Class<?> c = activity.getClassLoader().loadClass("com.selvatix.gamepad.sdk.assist.SDKAssist");
			Method getInstance = c.getMethod("getInstance", Activity.class);
			// Null receiver, so getInstance must be static on the SDK class.
			Object assist = getInstance.invoke(null, activity);
			Method method = c.getMethod("onCreate");
			method.invoke(assist);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void onStart(Activity activity){
		try {
			Class<?> c = activity.getClassLoader().loadClass("com.selvatix.gamepad.sdk.assist.SDKAssist");
			Method getInstance = c.getMethod("getInstance", Activity.class);
			Object assist = getInstance.invoke(null, activity);
			Method method = c.getMethod("onStart");
			method.invoke(assist);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void onResume(Activity activity){
		try {
			Class<?> c = activity.getClassLoader().loadClass("com.selvatix.gamepad.sdk.assist.SDKAssist");
			Method getInstance = c.getMethod("getInstance", Activity.class);
			Object assist = getInstance.invoke(null, activity);
			Method method = c.getMethod("onResume");
			method.invoke(assist);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void onPause(Activity activity){
		try {
			Class<?> c = activity.getClassLoader().loadClass("com.selvatix.gamepad.sdk.assist.SDKAssist");
			Method getInstance = c.getMethod("getInstance", Activity.class);
			Object assist = getInstance.invoke(null, activity);
			Method method = c.getMethod("onPause");
			method.invoke(assist);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void onStop(Activity activity){
		try {
			Class<?> c = activity.getClassLoader().loadClass("com.selvatix.gamepad.sdk.assist.SDKAssist");
			Method getInstance = c.getMethod("getInstance", Activity.class);
			Object assist = getInstance.invoke(null, activity);
			Method method = c.getMethod("onStop");
			method.invoke(assist);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void onDestory(Activity activity){
		try {
			Class<?> c = activity.getClassLoader().loadClass("com.selvatix.gamepad.sdk.assist.SDKAssist");
			Method getInstance = c.getMethod("getInstance", Activity.class);
			Object assist = getInstance.invoke(null, activity);
			// Looks up a method spelt onDestory, the same spelling as this method's own name.
			Method method = c.getMethod("onDestory");
			method.invoke(assist);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void showLog(){
		try {
			// Found only if the loader that loaded this class can see the SDK class.
			Class<?> c = Class.forName("com.selvatix.gamepad.sdk.assist.SDKAssist");
			Method m = c.getMethod("showLog");
			// Null receiver: showLog must be static on the SDK class, otherwise invoke throws and
			// the error is printed.
			m.invoke(null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void showVideoAd(){
		try {
			Class<?> c = Class.forName("com.selvatix.gamepad.sdk.assist.SDKAssist");
			Method m = c.getMethod("showVideoAd");
			// Same static, no-argument call pattern as showLog.
			m.invoke(null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void showInterstitial(){
		try {
			Class<?> c = Class.forName("com.selvatix.gamepad.sdk.assist.SDKAssist");
			Method m = c.getMethod("showInterstitial");
			// Same static, no-argument call pattern as showLog.
			m.invoke(null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void showBanner(){
		try {
			Class<?> c = Class.forName("com.selvatix.gamepad.sdk.assist.SDKAssist");
			Method m = c.getMethod("showBanner");
			// Same static, no-argument call pattern as showLog.
			m.invoke(null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
}
