/*
 * Asks for the phone-state and external-storage permissions at runtime and calls the startup
 * listener once both are granted. The owning activity forwards its permission and activity results
 * here. Each path checks the permissions again instead of reading the grant array, so a partial
 * grant still counts as denied. A denial opens the app's settings page; coming back from there
 * either finishes or asks again, and this repeats until both are granted.
 */
package com.selvatix.gamepad.sdk.shell;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * 动态权限申请：全部授予后通知启动流程；被拒绝时打开应用设置页，返回后再检查
 */
public class PermissionHelper {

	private static final int REQUEST_PERMISSIONS = 1001;
	private static final int REQUEST_SETTINGS = 1002;

	private static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private final Activity activity;
	/**
	 * Must be set before any result is forwarded, since both result paths call onReady on it.
	 */
	private KyxShellActivity.StartupFlow listener;

	public PermissionHelper(Activity activity) {
		this.activity = activity;
	}

	void setListener(KyxShellActivity.StartupFlow listener) {
		this.listener = listener;
	}

	public boolean hasPermissions() {
		for (String p : PERMISSIONS) {
			if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public void requestPermissions() {
		activity.requestPermissions(PERMISSIONS, REQUEST_PERMISSIONS);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Other request codes return at once, so the activity can forward every result here.
		if (requestCode != REQUEST_PERMISSIONS) {
			return;
		}
		if (hasPermissions()) {
			listener.onReady();
		} else {
			activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", activity.getPackageName(), null)), REQUEST_SETTINGS);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SETTINGS) {
			return;
		}
		if (hasPermissions()) {
			listener.onReady();
		} else {
			requestPermissions();
		}
	}
}
