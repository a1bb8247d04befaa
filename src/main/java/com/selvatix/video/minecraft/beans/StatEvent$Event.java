package com.selvatix.video.minecraft.beans;

/**
 * Event names for ad stats. Each ad source has its own event.
 */
public interface StatEvent$Event {
	String EVENT_SELVATIX_AD = "selvatix_ad";
	
	String EVENT_MI_AD = "mi_ad";
	
	String EVENT_TENCENT_ID = "tencent_id";
	
	String EVENT_BAIDU_AD = "baidu_ad";
	
	String EVENT_XL_OWN_AD = "xl_own_ad";
	
	String EVENT_BAIDU_SLOT_AD = "baidu_slot_ad";

}
