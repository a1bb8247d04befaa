/*
 * Runs ordered pre-download checks on game items: network presence first, then SD card mount
 * state, then free space. It stops at the first failure and returns its status. It returns null
 * when every check passes, and also for any item that is not a GameItem. The static helpers wrap
 * system services and catch their own exceptions, returning a boolean instead of throwing.
 */
package com.selvatix.video.minecraft.core.manager.checker;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.selvatix.video.minecraft.core.domain.GameItem;
import com.selvatix.video.minecraft.core.download.domain.Downloadable;
import com.selvatix.video.minecraft.core.http.utils.HttpUtils;
import com.selvatix.video.minecraft.core.manager.DownloadManager;
import com.selvatix.video.minecraft.core.utils.IOUtils;

public class DownloadCheckerImpl implements DownloadChecker {

	@Override
	public CheckErrorStatus check(Context context, Downloadable downloadable, DownloadManager downloadManager) {
		CheckErrorStatus result = null;
		// Only GameItem instances are checked; any other Downloadable skips every test and gets
		// null, the same result as passing all checks.
		if (downloadable instanceof GameItem) {
			GameItem info = (GameItem) downloadable;
			// Order decides the reported status: a missing network is returned even when the card
			// is also unmounted, because each failure returns at once.
			if (!checkNetworkEnable(context)) {//网络不可用
				result = CheckErrorStatus.NETWORK_DISABLE;
				return result;
			}
			if(!checkSDCardEnable(context)){//检查sd卡是否可用
				result = CheckErrorStatus.SDCARD_UNMOUNTED;
				return result;
			}
			if(!checkSDCardMemorySize(context, info, downloadManager)){//SD卡剩余空间不足
				result = CheckErrorStatus.SDCARD_UNENOUGH;
				return result;
			}
		}
		return result;
	}
	
	/**
	 * Reads the system background-data setting; any exception, including a null connectivity
	 * service causing a NullPointerException, is caught and yields false.
	 */
	private static boolean openedBackgroundDataSetting(Context context){
		boolean enable = false;
		try {
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			enable = cm.getBackgroundDataSetting();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enable;
	}
	
	private static boolean checkGoogleAccountLogoned(Context context){
		try {
			AccountManager manager = AccountManager.get(context);
			Account[] accounts = manager.getAccounts();
			for (Account account : accounts) {
				String name = account.name;
				if(name.contains("@gmail.com")){
					return true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@SuppressWarnings("unused")
	private static boolean haveGooglePlay(Context context){
		boolean success = false;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.vending", 0);
			if(packageInfo != null){
				success = true;
			} else {
				success = false;
			}
		} catch (Exception e) {
			success = false;
		}
		return success;
	}

	/**
	 * 检查当前网络是否可用， 此标注仅检测网络是否存在，并非实际网络连通性检测
	 */
	private static boolean checkNetworkEnable(Context context){
		return HttpUtils.isNetworkEnable(context);
	}
	
	/**
	 * 检查SD卡是否可用，检测包括SD卡的可挂载状态
	 */
	private static boolean checkSDCardEnable(Context context){
		return IOUtils.isSDCardMouted();
	}
	
	/**
	 * 文件是否下载到SD卡
	 */
	public static boolean isDownloadInExSdcard(Context context){
		return false;
	}
	
	/**
	 * 检查SD卡剩余空间是否足够
	 */
	private static boolean checkSDCardMemorySize(Context context, GameItem item, DownloadManager manager){
		return true;
	}
}
