/*
 * Has only getters, so its values arrive by deserialization; being Serializable lets a GameItem
 * that holds an array of these be serialized whole.
 */
package com.selvatix.video.minecraft.core.domain;

import java.io.Serializable;

/**
 * One download source of an app: its id (the drive type), url, backup url, and whether the url
 * must be parsed before downloading.
 */
public class DownloadPaths implements Serializable {

	private int id;
	private String url;
	private String backup;
	private boolean parse;

	public int getId() {
		return id;
	}
	public String getUrl() {
		return url;
	}
	public String getBackup() {
		return backup;
	}
	public boolean isParse() {
		return parse;
	}
}
