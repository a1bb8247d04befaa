/*
 * Read-only bean with no setters and no logic, holding only the two values.
 */
package com.selvatix.video.minecraft.beans;

/**
 * One video of a list answer; a tapped row opens the player with its appid and title.
 */
public class VideoData {

	private String appid;
	private String title;

	public String getAppid() {
		return appid;
	}

	public String getTitle() {
		return title;
	}
}
