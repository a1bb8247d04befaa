/*
 * A read-only record with only getters, so its values come from deserialization; being
 * Serializable lets GameItem's files list serialize along with it.
 */
package com.selvatix.video.minecraft.core.domain;

import java.io.Serializable;

/**
 * One file of a download that has several: its url, folder, file name and type (type 1 is
 * written under fileName + ".temp" while it downloads).
 */
public class FilePath implements Serializable {

	private String url;
	private String path;
	private String fileName;
	private int fileType;

	public String getUrl() {
		return url;
	}
	public String getPath() {
		return path;
	}
	public String getFileName() {
		return fileName;
	}
	public int getFileType() {
		return fileType;
	}
}
