/*
 * Contract for a pre-download check that reports the first blocking CheckErrorStatus for a
 * Downloadable, given the context and the download manager.
 */
package com.selvatix.video.minecraft.core.manager.checker;

import android.content.Context;

import com.selvatix.video.minecraft.core.download.domain.Downloadable;
import com.selvatix.video.minecraft.core.manager.DownloadManager;

public interface DownloadChecker {

	CheckErrorStatus check(Context context, Downloadable downloadable, DownloadManager downloadManager);
	
}
