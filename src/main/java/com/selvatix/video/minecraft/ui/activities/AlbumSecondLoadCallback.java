/*
 * Ends a refresh or paging load of the second album list: both outcomes stop the spinner, and only
 * success redraws the adapter.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.beans.VideoData;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * Answer of AlbumSecondActivity's list: the loader has updated the list; stop the refresh spinner and show it.
 */
final class AlbumSecondLoadCallback extends HttpResponseCallback<ResponseResult<VideoData>> {

	private final AlbumSecondActivity activity;

	AlbumSecondLoadCallback(AlbumSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseResult<VideoData> result) {
		activity.refreshLayout.setRefreshing(false);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(ResultError error) {
		// On failure the list is not redrawn; the rows already shown stay.
		activity.refreshLayout.setRefreshing(false);
	}
}
