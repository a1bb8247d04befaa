/*
 * Declares GET and POST calls that report typed results to a DaoListener, and sets a cache path.
 */
package com.selvatix.video.minecraft.core.http;

public interface DaoAPI {
	public <T> void get(DaoRequest request, DaoListener<T> listener);
	public <T> void post(DaoRequest request, DaoListener<T> listener);
	public void setCachePath(String path);
}
