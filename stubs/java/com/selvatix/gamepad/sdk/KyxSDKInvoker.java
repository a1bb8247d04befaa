/*
 * Stand-in for the game SDK's KyxSDKInvoker (outside code, loaded by the shell): the entry that
 * GameInvoker calls by reflection. Plain: it serves no ad and logs each call under "KyxSDK".
 */
package com.selvatix.gamepad.sdk;

import android.util.Log;

public class KyxSDKInvoker {

	public static void invoke(String action, String data) {
		Log.d("KyxSDK", "invoke " + action + " [" + data + "]: no ad");
	}
}
