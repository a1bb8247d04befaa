package com.selvatix.video.minecraft.bussiness.push;

/**
 * Posted on EventBus when a new message arrives for the user.
 */
public class NewMessageEvent {
}
