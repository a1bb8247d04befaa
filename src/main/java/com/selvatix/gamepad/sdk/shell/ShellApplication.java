/*
 * Application subclass that forwards attachBaseContext and onCreate to ShellGlobal; only the first
 * of those two calls starts SDK initialisation.
 */
package com.selvatix.gamepad.sdk.shell;

import android.app.Application;
import android.content.Context;

/**
 * 外部Application
 * 
 *
 */
public class ShellApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		ShellGlobal.gameAttachBaseContext(base, this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ShellGlobal.gameOnCreate(this);
	}

}
