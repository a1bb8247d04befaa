package com.selvatix.video.minecraft.core.http.impl;

/**
 * T is unused in these methods, but HttpRequestDao reads it by reflection to parse responses
 * before caching.
 */
public interface HttpDaoListener<T> {

	/**
	 * 请求服务端获取数据成功
	 * @param result
	 */
	public void onLoaded(String result, Object tag);


	/**
	 * 请求服务端获取数据失败
	 * @param code
	 */
	public void onError(int code, Object tag);
}
