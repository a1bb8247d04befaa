/*
 * Strategy that builds a download's full save path from a base directory and the item.
 */
package com.selvatix.video.minecraft.core.manager.creator;

import com.selvatix.video.minecraft.core.download.domain.Downloadable;

public interface SavePathCreator {

	/**
	 * 获取下载保存路径
	 */
	public String getSavePath(String baseDir, Downloadable item);
	
	
	
}
