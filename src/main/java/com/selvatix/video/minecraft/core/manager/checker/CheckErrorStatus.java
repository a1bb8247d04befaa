/*
 * Lists the reasons a pre-download check can fail; DownloadCheckerImpl.check returns one of these,
 * or null when nothing blocks the item.
 */
package com.selvatix.video.minecraft.core.manager.checker;

public enum CheckErrorStatus {
	
	/**
	 * 网络不可用
	 */
	NETWORK_DISABLE,
	
	/**
	 * 网络连接无线网络
	 */
	NETWORK_GPRS,
	
	/**
	 * SDCARD不可用
	 */
	SDCARD_UNMOUNTED,
	
	/**
	 * SDCARD容量不足
	 */
	SDCARD_UNENOUGH,
	
	/**
	 * 没有安装googleplay
	 */
	REQUIRED_GOOGLEPLAY,
	
	/**
	 * 没有登录google账户
	 */
	REQUIRED_ACCOUNT_GOOGLE,
	
	/**
	 * 没有开启后台流量
	 */
	REQUIRED_BACKGROUNDDATA
	
}
