/*
 * Plain serializable bean with no logic. A detail that parsing leaves empty has a null url, a null
 * package name and a size of 0. AdActionHelper checks the url for null before it uses it.
 */
package com.selvatix.video.lol.modules.models;

import java.io.Serializable;

/**
 * The parts of an ad's action: the app's download url, its size in bytes and its package name.
 */
public class KyxAdDetail implements Serializable {

	private String url;
	private long size;
	private String packageName;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
