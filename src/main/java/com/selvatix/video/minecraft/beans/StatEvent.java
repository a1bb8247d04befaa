/*
 * Holds constants only: three nested interfaces of string keys, placement types and event names
 * used when stats are reported. Interface fields are implicitly public, static and final.
 */
package com.selvatix.video.minecraft.beans;

public interface StatEvent {

	/**
	 * Key strings sent with an event name from StatEvent.Event, such as KEY_AD_INSTALL with
	 * EVENT_SELVATIX_AD.
	 */
	interface ADKey {
		String KEY_AD_PRESENT = "ad_pre";
	
		String KEY_AD_ONCLICK = "ad_clk";
	
		String KEY_AD_SKIP = "ad_skip";
	
		String KEY_AD_DOWNLOAD = "ad_download";
	
		String KEY_AD_DOWNLOAD_START = "ad_download_start";
	
		String KEY_AD_INSTALL = "ad_install";
	
		String KEY_AD_REQUEST = "ad_req";
	
		String KEY_AD_FAILED = "ad_fail";
	
		/**
		 * Unlike the other keys, it names one ad source rather than a step in an ad's life.
		 */
		String KEY_TENCENT_NO_AD = "tencent_no_ad";

	}

	/**
	 * Ad placement type values. Each is a fixed lowercase string.
	 */
	interface ADType {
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

	/**
	 * Event names for ad stats. Each ad source has its own event.
	 */
	interface Event {
		String EVENT_SELVATIX_AD = "selvatix_ad";
	
		String EVENT_MI_AD = "mi_ad";
	
		String EVENT_TENCENT_ID = "tencent_id";
	
		String EVENT_BAIDU_AD = "baidu_ad";
	
		String EVENT_XL_OWN_AD = "xl_own_ad";
	
		String EVENT_BAIDU_SLOT_AD = "baidu_slot_ad";

	}
}
