/*
 * Redraws the whole list through notifyDataSetChanged, so it works with any adapter whose data the
 * loader has already changed.
 */
package com.selvatix.video.minecraft.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.selvatix.video.minecraft.beans.VideoData;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.http.ResultError;

/**
 * A tab's video list was loaded: its adapter redraws. A failure is shown by the loader's state
 * view.
 */
class ListCallback extends HttpResponseCallback<ResponseResult<VideoData>> {

    private final RecyclerView.Adapter<?> adapter;

    ListCallback(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(ResponseResult<VideoData> result) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing, so a failure leaves the list as it was.
     */
    @Override
    public void onFailure(ResultError error) {
    }
}
