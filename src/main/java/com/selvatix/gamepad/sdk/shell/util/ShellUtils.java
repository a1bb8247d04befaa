/*
 * Logging under one tag, plus a by-name lookup of public methods for reflective calls.
 */
package com.selvatix.gamepad.sdk.shell.util;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 壳工具类：日志与反射
 */
public class ShellUtils {

	private static final String TAG = "KyxShell";

	public static void log(String msg) {
		// Log.d refuses a null message, and callers pass e.getMessage().
		Log.d(TAG, String.valueOf(msg));
	}

	/**
	 * The first public method of that name, with any parameters.
	 */
	public static Method findMethod(Class<?> c, String name) throws NoSuchMethodException {
		// getMethods includes inherited public methods and has no set order, so when a name is
		// overloaded, any one of the overloads may be returned.
		for (Method m : c.getMethods()) {
			if (m.getName().equals(name)) {
				return m;
			}
		}
		throw new NoSuchMethodException(c.getName() + "." + name);
	}
}
