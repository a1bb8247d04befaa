package com.selvatix.video.minecraft.bussiness.event;

/**
 * 收到推送消息
 */
public class JPushNotifyEvent {
}
