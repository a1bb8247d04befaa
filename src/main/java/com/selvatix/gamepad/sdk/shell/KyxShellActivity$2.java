package com.selvatix.gamepad.sdk.shell;

import android.os.Handler;
import android.os.Looper;

class KyxShellActivity$2 implements com.selvatix.gamepad.sdk.shell.loader.LoadTask.Callback{

	final KyxShellActivity activity;
	KyxShellActivity$2 (KyxShellActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFinished(final Object paramObject){
		long currTime = System.currentTimeMillis();
        long runTime = currTime - this.activity.startTime;
        if (runTime < 1000) {
            // Without a splash layout there is nothing to show, so the launch is not delayed.
            if (this.activity.layout != null) {
                // Posted to the main looper so the delayed launch runs on the UI thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.launchGame();
                    }
                }, 1000 - runTime);
            } else {
                activity.launchGame();
            }
        } else {
            this.activity.launchGame();
        }
	}
}
