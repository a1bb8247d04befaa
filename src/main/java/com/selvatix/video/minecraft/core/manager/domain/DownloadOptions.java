/*
 * Settings handed to the download manager: who hears the database init result, how many downloads
 * run at once, whether a wake lock is held, and where new files go.
 */
package com.selvatix.video.minecraft.core.manager.domain;

import com.selvatix.video.minecraft.core.manager.DownloadLimiter;
import com.selvatix.video.minecraft.core.manager.listener.DownloadManagerListener;

/**
 * 下载管理器配置
 */
public class DownloadOptions {

	public DownloadManagerListener managerListener;

	/**
	 * How many downloads run at once.
	 */
	public DownloadLimiter limiter;

	/**
	 * Holds a partial wake lock while a download runs.
	 */
	public boolean keepWakelock;

	/**
	 * The folder new downloads are saved in.
	 */
	public String downloadBasePath;
}
