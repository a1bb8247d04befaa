/*
 * Serializable bean that holds an image path, an int visibility flag and an interval time; each
 * field is read and written only through its own getter and setter.
 */
package com.selvatix.video.lol.modules.models;

import java.io.Serializable;

public class SendAdData implements Serializable{

	/**
	 * 图片路径
	 */
	private String imgPath;
	/**
	 * 是否显示
	 */
	private int visable;
	/**
	 * 间隔时间
	 */
	private int time;
	
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public int getVisable() {
		return visable;
	}
	public void setVisable(int visable) {
		this.visable = visable;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	
	
	
}
