/*
 * Receives the result of a database load: the full item list, or an error signal.
 */
package com.selvatix.video.minecraft.core.manager.databases;

import com.selvatix.video.minecraft.core.download.domain.Downloadable;

import java.util.List;

public interface DatabaseLoadListener {

	void onLoaded(List<Downloadable> result);
	void onError();
}
