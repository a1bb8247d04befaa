package com.selvatix.video.minecraft.beans;

/**
 * Key strings sent with an event name from StatEvent$Event, such as KEY_AD_INSTALL with
 * EVENT_SELVATIX_AD.
 */
public interface StatEvent$ADKey {
	String KEY_AD_PRESENT = "ad_pre";
	
	String KEY_AD_ONCLICK = "ad_clk";
	
	String KEY_AD_SKIP = "ad_skip";
	
	String KEY_AD_DOWNLOAD = "ad_download";
	
	String KEY_AD_DOWNLOAD_START = "ad_download_start";
	
	String KEY_AD_INSTALL = "ad_install";
	
	String KEY_AD_REQUEST = "ad_req";
	
	String KEY_AD_FAILED = "ad_fail";
	
	String KEY_TENCENT_NO_AD = "tencent_no_ad";

}
