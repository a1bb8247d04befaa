/*
 * Finishes a video list request for whichever screen built it. Each constructor sets only one of
 * the two activity fields, and both handlers act only on the screen whose field is non-null.
 * Success redraws the list because the data behind the adapter has already changed.
 */
package com.selvatix.video.minecraft.ui.activities;

import com.selvatix.video.minecraft.beans.VideoData;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * Answer of a video list. For VideoListActivity: the loader has updated the list; stop the
 * refresh spinner, drop the loading row and show the list. For VideoPlayActivity: drop the loading
 * row and show the related videos.
 */
final class VideoListCallback extends HttpResponseCallback<ResponseResult<VideoData>> {

	private VideoListActivity listActivity;

	private VideoPlayActivity playActivity;

	VideoListCallback(VideoListActivity activity) {
		this.listActivity = activity;
	}

	VideoListCallback(VideoPlayActivity activity) {
		this.playActivity = activity;
	}

	@Override
	public void onSuccess(ResponseResult<VideoData> result) {
		if (listActivity != null) {
			listActivity.refreshLayout.setRefreshing(false);
			listActivity.videoAdapter.setLoading(false);
			listActivity.videoAdapter.notifyDataSetChanged();
		}
		if (playActivity != null) {
			playActivity.adapter.setLoading(false);
			playActivity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(ResultError error) {
		// Failure still stops the spinner and drops the loading row, but does not notify the
		// adapter, so the rows already shown stay as they were.
		if (listActivity != null) {
			listActivity.refreshLayout.setRefreshing(false);
			listActivity.videoAdapter.setLoading(false);
		}
		if (playActivity != null) {
			playActivity.adapter.setLoading(false);
		}
	}
}
