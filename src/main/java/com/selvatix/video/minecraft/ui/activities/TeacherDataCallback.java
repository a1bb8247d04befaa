/*
 * Callback of TeacherActivity's list loads.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.beans.VideoData;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * Answer of TeacherActivity's list: the loader has updated the list; stop the refresh spinner and show it.
 */
final class TeacherDataCallback extends HttpResponseCallback<ResponseResult<VideoData>> {

	private final TeacherActivity activity;

	TeacherDataCallback(TeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseResult<VideoData> result) {
		// The spinner is stopped on both paths, whether the load worked or not; only success
		// redraws the adapter, since the loader has already changed its data.
		activity.swipeRefreshLayout.setRefreshing(false);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(ResultError error) {
		activity.swipeRefreshLayout.setRefreshing(false);
	}
}
