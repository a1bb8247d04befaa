/*
 * Lets game code ask the dynamically loaded SDK to show a video ad by reaching its invoker class
 * through reflection and the shared context's class loader.
 */
package com.selvatix.gamepad.sdk.shell;

import com.selvatix.gamepad.sdk.shell.util.ShellUtils;

/**
 * 开发者调用入口
 * 
 * 显示视频广告
 * 
 *
 */
public class GameInvoker {
	
	/**
	 * 显示视频广告
	 * 
	 * @return 固定返回true
	 */
	public static boolean showVideoAd() {
		try {
			Class<?> c = ShellGlobal.mContext.getClassLoader().loadClass(
					"com.selvatix.gamepad.sdk.KyxSDKInvoker");
			ShellUtils.findMethod(c, "invoke").invoke(null, "video", "");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Returns true even when the class lookup or the call failed.
		return true;
	}
}
