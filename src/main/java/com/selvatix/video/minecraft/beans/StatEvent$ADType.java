package com.selvatix.video.minecraft.beans;

/**
 * Ad placement type values. Each is a fixed lowercase string.
 */
public interface StatEvent$ADType {
	String RELATED = "related";
	/**
	 * 退出广告
	 */
	String EXIT = "exit";
	/**
	 * 插入广告
	 */
	String INSERT = "insert";
	
	/**
	 * 开屏广告
	 */
	String SPLASH = "splash";
}
