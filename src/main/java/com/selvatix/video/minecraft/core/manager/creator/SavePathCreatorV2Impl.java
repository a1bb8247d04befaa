/*
 * Builds a save path of the form baseDir/packagename_currentMillis, followed by a suffix derived
 * from the item's file type.
 */
package com.selvatix.video.minecraft.core.manager.creator;

import android.text.TextUtils;

import com.selvatix.video.minecraft.core.download.domain.Downloadable;

public class SavePathCreatorV2Impl implements SavePathCreator {

	private static final String defaultSuffix = ".apk";
	
	@Override
	public String getSavePath(String baseDir, Downloadable item) {
		
		String suffix = getSuffix(item.getFileType());
		String tagName = item.getPackagename();
		
		String path = baseDir + "/" + tagName + "_"+System.currentTimeMillis()+suffix;
		return path;
	}
	
	/**
	 * A null or empty type gives ".apk", while "zip" gives ".zip"; the type is appended verbatim
	 * after the dot.
	 */
	private static String getSuffix(String fileType){
		String result = defaultSuffix;
		if(!TextUtils.isEmpty(fileType)){
			result = "." + fileType;
		}
		return result;
	}
}
