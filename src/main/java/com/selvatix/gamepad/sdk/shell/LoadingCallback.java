package com.selvatix.gamepad.sdk.shell;

/**
 * 游戏加载完成的回调：即 KyxShellActivity$2
 */
class LoadingCallback extends KyxShellActivity$2 {

	LoadingCallback(KyxShellActivity activity) {
		super(activity);
	}
}
