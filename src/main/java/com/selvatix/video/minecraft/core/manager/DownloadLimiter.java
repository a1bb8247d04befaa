package com.selvatix.video.minecraft.core.manager;

public abstract interface  DownloadLimiter {

	public int getLimit();
}
