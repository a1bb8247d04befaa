package com.selvatix.video.minecraft.core.manager.creator;

import android.util.Log;

import com.selvatix.video.minecraft.core.download.domain.Downloadable;

public class SavePathCreatorImpl implements SavePathCreator {

	@Override
	public String getSavePath(String baseDir, Downloadable item) {
		try {
			Log.i("mzw_test_downloadPath", "item:" + item.getPackagename()+",path :"+item.getDownloadPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Suffix runs from the last dot of the path's last segment, e.g. "a/b.apk" gives ".apk"; a
		// segment without a dot gives none.
		String suffix = getSuffix(item.getDownloadPath());
		String tagName = item.getPackagename();
		String path = baseDir + "/" + tagName + "_"+System.currentTimeMillis()+suffix;
		return path;
	}
	
	
	private static String getSuffix(String path){
		String name = path.substring(path.lastIndexOf("/") + 1);
		return name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
	}
}
