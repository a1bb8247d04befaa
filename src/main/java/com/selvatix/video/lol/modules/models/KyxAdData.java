/*
 * Plain serializable bean with no logic. id and title have no setters; the other fields can be
 * changed after the ad is received. AdActionHelper builds one that holds only an action, just to
 * parse it.
 */
package com.selvatix.video.lol.modules.models;

import java.io.Serializable;

/**
 * An ad entry of the ad lists. action holds "url=...&size=...&package=..." (see KyxAdDetail);
 * savepath, status, currentSize and the toast flags are set while its app downloads.
 */
public class KyxAdData implements Serializable {

	private String id;
	private String title;
	private String img;
	/**
	 * Read through AdActionHelper.parseDetail; a null action makes parseDetail return null.
	 */
	private String action;
	private String savepath;
	/**
	 * One of AdOperateState's values.
	 */
	private int status;
	private long currentSize;
	private boolean toast;
	private boolean toastDownload;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getSavepath() {
		return savepath;
	}
	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getCurrentSize() {
		return currentSize;
	}
	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}
	public boolean isToast() {
		return toast;
	}
	public void setToast(boolean toast) {
		this.toast = toast;
	}
	public boolean isToastDownload() {
		return toastDownload;
	}
	public void setToastDownload(boolean toastDownload) {
		this.toastDownload = toastDownload;
	}

}
