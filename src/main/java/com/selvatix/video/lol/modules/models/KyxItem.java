/*
 * Serializable bean with no logic. The play history sets position, duration and saveTime on it,
 * while imgurl, appurl and sourcetype can only be read here.
 */
package com.selvatix.video.lol.modules.models;

import java.io.Serializable;

/**
 * A video or album entry of the content lists; also the entry kept in the play history.
 */
public class KyxItem implements Serializable {

	private String appid;
	private String title;
	private String imgurl;
	private String appurl;
	private String sourcetype;
	/**
	 * Play position and duration in milliseconds, and the time the position was saved.
	 */
	private int position;
	/**
	 * As an int of milliseconds it holds at most 2,147,483,647 ms, about 596 hours.
	 */
	private int duration;
	/**
	 * A long, so it can hold a time in epoch milliseconds.
	 */
	private long saveTime;

	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getAppurl() {
		return appurl;
	}
	public String getSourcetype() {
		return sourcetype;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public long getSaveTime() {
		return saveTime;
	}
	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

}
