/*
 * Serializable category with an appid and a title, exposed only through getters. Nothing in this
 * class sets the fields.
 */
package com.selvatix.video.minecraft.modules.category;

import java.io.Serializable;

/**
 * 分类: an entry of an answer's "categorys".
 */
public class Category implements Serializable {

	private String appid;
	private String title;

	public String getAppid() {
		return appid;
	}

	public String getTitle() {
		return title;
	}
}
