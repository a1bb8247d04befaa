/*
 * Callbacks for one data request: prepare, prepared, loaded with a typed result, error code, or
 * empty.
 */
package com.selvatix.video.minecraft.core.http;

public interface DaoListener<T> {
	
	public void onPrepare();
	public void onPrepareLoaded(Object tag);
	
	public void onLoaded(T result, Object tag);
	
	public void onError(int code, Object tag);
	
	public void onEmpty(Object tag);

}
