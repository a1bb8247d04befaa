/*
 * Callbacks reporting a check's start, success for an item, or failure with its CheckErrorStatus.
 */
package com.selvatix.video.minecraft.core.manager.checker;

import com.selvatix.video.minecraft.core.domain.GameItem;

public interface OnCheckListener {
	
	void onPrepare();
	
	void onSuccess(GameItem item);
	
	void onError(GameItem item, CheckErrorStatus status);
}
