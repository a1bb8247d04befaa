/*
 * Declares the contract for one file download whose listener is typed by T. It covers start, stop
 * and cancel control, current and total length, default and active URL, drive type, save path,
 * update rate, error state, and the listener that receives events.
 */
package com.selvatix.video.minecraft.core.download;

/**
 * 文件下载类，提供此处下载开始、暂停（停止）、取消下载方法。可获得当前下载长度与总长度。
 * @param <T>
 *
 */
public interface Downloader<T> {
	
	/**
	 * 手动启动下载。
	 */
	public void start();
	
	public void stop();
	
	public void cancel();
	
	public boolean isRunning();

	public long getCurrrentLength();

	public long getContentLength();

	public void setContentLength(long contentLength);


	public String getDefaultUrl();

	public String getUrl();

	public int getDriveType();

	void setDriveType(int driveType);
	
	public void setSavePath(String path);
	
	public void setDefaultUrl(String url);
	
	public void setUrl(String url);

	public void setUpdateRate(long millis);
	
	public int getErrorCode();
	
	public boolean isError();
	
	public void setListener(FileDownloadListener<T> listener);
}
