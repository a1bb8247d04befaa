/*
 * Callbacks through which the download manager reports to the screens: url loaded, onVCodeCall,
 * progress, errors, status changes, list changes and drive changes. onVCodeCall's result is a
 * StringBuilder, so the listener can write its answer into it for the caller to read.
 */
package com.selvatix.video.minecraft.core.manager.listener;

import com.selvatix.video.minecraft.core.manager.ManagerBean;

/**
 * What the download manager tells the screens, on the main thread.
 */
public interface DownloadWraperListener {

	void onUrlLoaded(ManagerBean bean);

	void onVCodeCall(String vcodeUrl, StringBuilder result);

	/**
	 * @param nowLen bytes on disk
	 * @param len    the file's full length
	 */
	void onProgress(ManagerBean bean, long nowLen, long len, String speed, String percent);

	/**
	 * @param nowLen bytes on disk
	 * @param errorCode one of DownloaderConstants.ERROR_CODE_*
	 * @param type   the bean's downloader type
	 */
	void onError(long nowLen, int errorCode, int type, ManagerBean bean);

	/**
	 * @param flags one of DownloaderConstants.PROCESS_*; bean.getStatus() is the new status
	 */
	void onChangeStatus(int flags, ManagerBean bean);

	/**
	 * The download or history list changed.
	 */
	void onDataChanged();

	void onDriveChanged(ManagerBean bean);
}
