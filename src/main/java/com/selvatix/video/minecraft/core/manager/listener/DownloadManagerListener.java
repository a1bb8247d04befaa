/*
 * Callback pair reporting whether reading the stored downloads back at init worked.
 */
package com.selvatix.video.minecraft.core.manager.listener;

/**
 * Told when the stored downloads have been read back at init, or could not be.
 */
public interface DownloadManagerListener {

	void onDatabaseInited();

	void onDatabaseInitedError();
}
