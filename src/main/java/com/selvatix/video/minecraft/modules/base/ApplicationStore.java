/*
 * Keeps an in-memory list of installed non-system apps as GameItem records and tells listeners
 * about installs and removals. init or refresh fills the list from the PackageManager.
 * PackageReceiver handles install and removal broadcasts, except for this app's own package: it
 * updates the singleton's list and calls every registered PackageListener. The list belongs to the
 * singleton, while the listeners are static. A broadcast that arrives before getInstance has
 * created the singleton changes nothing.
 */
package com.selvatix.video.minecraft.modules.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.selvatix.video.minecraft.core.domain.GameItem;
import com.selvatix.video.minecraft.core.security.SecurityUtils;
import com.selvatix.video.minecraft.core.utils.MobileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 应用商店应用缓存<br>
 * 负责应用的缓存管理和应用的删除<br>
 * 同时向外提供所有当前安装应用的列表
 *
 */
public class ApplicationStore {

	private static ApplicationStore instance;

	private ArrayList<GameItem> localApps = new ArrayList<>();
	/**
	 * Static so the static PackageReceiver can reach it without an instance; being a HashSet,
	 * registering the same listener twice keeps one entry.
	 */
	private static HashSet<PackageListener> mListeners = new HashSet<>();

	private ApplicationStore() {}

	/**
	 * 单例模式生成应用商店
	 * @return 应用商店
	 */
	public static ApplicationStore getInstance() {
		if (instance == null) {
			instance = new ApplicationStore();
		}
		return instance;
	}

	/**
	 * 初始化
	 * @param context context
	 */
	public void init(Context context) {
		// init adds to the existing list without clearing it; refresh clears first and then
		// reloads.
		initDatas(context);
	}

	/**
	 * 获取所有缓存的应用
	 * @return 本机所有APP列表
	 */
	public ArrayList<GameItem> getAllLocal() {
		// Returns a new list, so callers can change it without touching the store; the GameItem
		// objects themselves are shared.
		ArrayList<GameItem> items = new ArrayList<>();
		items.addAll(localApps);
		return items;
	}

	/**
	 * 添加一个应用的记录
	 * @param info app记录
	 */
	private void addAppItem(GameItem info) {
		localApps.add(info);
	}

	/**
	 * 删除APP记录
	 * @param packageName app包名
	 */
	private void removeAppItem(String packageName) {
		// Removes only the first record whose package name matches exactly, case included, unlike
		// isAppExist which ignores case.
		Iterator<GameItem> it = localApps.iterator();
		while(it.hasNext()) {
			GameItem info = it.next();
			if(info.getPackagename().equals(packageName)) {
				it.remove();
				break;
			}
		}
	}

	/**
	 * 从包管理器中获取所有安装的应用
	 * @param cxt context
	 */
	private void initDatas(Context cxt) {
		List<PackageInfo> packages = cxt.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			// flags & FLAG_SYSTEM is either 0 or the positive flag bit, so this test keeps only
			// apps without the system flag.
			if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				GameItem tmpInfo = buildGameItemByPackageInfo(packageInfo,cxt);
				localApps.add(tmpInfo);
			}
		}
	}

	/**
	 * 刷新应用列表
	 * @param cxt cxt
	 */
	public void refresh(Context cxt) {
		localApps.clear();
		initDatas(cxt);
	}

	/**
	 * 根据包信息来生成一个应用记录对象
	 * @param packageInfo 包信息对象
	 * @param cxt context
	 * @return 应用的记录对象
	 */
	private static GameItem buildGameItemByPackageInfo(PackageInfo packageInfo,Context cxt) {
		GameItem tmpInfo = new GameItem();
		tmpInfo.setTitle(packageInfo.applicationInfo.loadLabel(cxt.getPackageManager()).toString());
		tmpInfo.setPackagename(packageInfo.packageName);
		tmpInfo.setVersion(packageInfo.versionName);
		tmpInfo.setVersioncode(packageInfo.versionCode);
		// Size in bytes of the APK at publicSourceDir; File.length gives 0 if the file cannot be
		// read.
		tmpInfo.setSize(new File(packageInfo.applicationInfo.publicSourceDir).length());
		tmpInfo.setLocal(true);
		// Stores the MD5 of the app's signature string, hashed as UTF-8, rather than the raw
		// signature.
		String md5 = SecurityUtils.getMd5(MobileUtils.getApplicationSignature(packageInfo.packageName), "UTF-8");
		tmpInfo.setSignature(md5);
		return tmpInfo;
	}

	/**
	 * 该应用是否存在
	 * @param packagename 包名
	 * @return 是否存在
	 */
	public boolean isAppExist(String packagename) {
		for (GameItem appInfo:localApps){
			// Package names are compared case-insensitively here.
			if (appInfo.getPackagename().equalsIgnoreCase(packagename)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 注册包名监听
	 * @param listener 包名监听器
	 */
	public void registerListener(PackageListener listener) {
		mListeners.add(listener);
	}

	/**
	 * 注销包名监听器
	 * @param listener l
	 */
	public void unregisterListener(PackageListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * 包名监听接口<br>
	 */
	public interface PackageListener {
		/**
		 * 当有包被添加的时候<br>
		 * @param packageName 新增包名
		 */
		public void packageAdded(String packageName);
		/**
		 * 当有包名被移除的时候<br>
		 * @param packageName 移除的包名
		 */
		public void packageRemoved(String packageName);
	}

	/**
	 * 接收安装卸载广播事件<br>
	 * 即时更新本地包名记录
	 */
	public static class PackageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context cxt, Intent intent) {
			String packageName = null;
			// The data string has the form "package:<name>"; removing the prefix leaves the name,
			// e.g. "package:com.example.app" gives "com.example.app".
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				// 屏蔽自己
				packageName = intent.getDataString().replace("package:", "");
				if(packageName.equalsIgnoreCase(cxt.getPackageName())){
					return;
				}
				// Finds the new package by scanning every installed package. Unlike initDatas,
				// there is no system-flag filter on this path.
				List<PackageInfo> packages = cxt.getPackageManager().getInstalledPackages(0);
				for (int i = 0; i < packages.size(); i++) {
					PackageInfo packageInfo = packages.get(i);
					if(packageInfo.packageName.equalsIgnoreCase(packageName)){
						GameItem tmpInfo = buildGameItemByPackageInfo(packageInfo,cxt);
						// If the singleton has not been created yet, the app is not recorded and
						// no listener is called.
						if(instance != null) {
							instance.addAppItem(tmpInfo);
							for(PackageListener listener:mListeners) {
								// Each listener is wrapped separately, so one that throws does not
								// stop the others from being told.
								try {
									listener.packageAdded(packageName);
								} catch(Exception e) {
									e.printStackTrace();
								}
							}
						}
						break;
					}
				}
			}
			// A separate check rather than an else, so each broadcast is tested against both
			// actions.
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				packageName = intent.getDataString().replace("package:", "");
				// Ignores this app's own package and does nothing until the singleton exists.
				if(!packageName.equalsIgnoreCase(cxt.getPackageName())&&instance != null) {
					instance.removeAppItem(packageName);
					for(PackageListener listener:mListeners) {
						try {
							listener.packageRemoved(packageName);
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
