/*
 * Implementations receive every state change, throttled byte counts and error codes for the item
 * they were given, typed by T.
 */
package com.selvatix.video.minecraft.core.download;

/**
 * What a Downloader reports, from its own thread.
 */
public interface FileDownloadListener<T> {

	/**
	 * @param process DownloaderConstants.PROCESS_STARTED, PROCESS_COMPLETE, PROCESS_STOPED,
	 *                PROCESS_CANCELED or PROCESS_DRIVECHANGED
	 */
	void onProcessChanged(int process, T item);

	void onProgress(long currentLength, long contentLength, T item);

	/**
	 * @param errorCode one of DownloaderConstants.ERROR_CODE_*
	 */
	void onError(int errorCode, T item);
}
