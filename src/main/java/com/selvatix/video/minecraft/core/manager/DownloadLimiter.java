/*
 * Exposes one integer limit through getLimit for implementers to supply.
 */
package com.selvatix.video.minecraft.core.manager;

public interface DownloadLimiter {

	public int getLimit();
}
