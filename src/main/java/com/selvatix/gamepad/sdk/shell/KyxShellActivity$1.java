package com.selvatix.gamepad.sdk.shell;

class KyxShellActivity$1 implements StartupFlow.Listener{
	final KyxShellActivity activity;
	KyxShellActivity$1 (KyxShellActivity activity){
		this.activity=activity;
	}
	@Override
	public void onReady(){
		this.activity.startLoadingGame();
	}
}
