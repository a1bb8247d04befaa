/*
 * Implements every DaoListener callback as a no-op, so a subclass overrides only the callbacks it
 * needs.
 */
package com.selvatix.video.minecraft.core.http;

public class DaoListenerAdapter<T> implements DaoListener<T> {

	@Override
	public void onPrepare() {

	}

	@Override
	public void onLoaded(T result, Object tag) {

	}

	@Override
	public void onError(int code, Object tag) {

	}

	@Override
	public void onEmpty(Object tag) {

	}

	@Override
	public void onPrepareLoaded(Object tag) {

	}

}
