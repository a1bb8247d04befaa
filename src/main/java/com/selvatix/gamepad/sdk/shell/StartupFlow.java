package com.selvatix.gamepad.sdk.shell;

/**
 * 启动流程：权限通过后由 PermissionHelper 调用，回调 KyxShellActivity$1 开始加载游戏
 */
class StartupFlow {

	interface Listener {
		void onReady();
	}

	private final Listener listener;

	StartupFlow(KyxShellActivity activity) {
		this.listener = new KyxShellActivity$1(activity);
	}

	void onReady() {
		listener.onReady();
	}
}
