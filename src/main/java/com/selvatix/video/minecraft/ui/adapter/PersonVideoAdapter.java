/*
 * Only reorders the constructor's arguments before handing the list and context to
 * VideoListAdapter, so taps open the player by default.
 */
package com.selvatix.video.minecraft.ui.adapter;

import android.content.Context;

import com.selvatix.video.minecraft.beans.VideoData;

import java.util.ArrayList;

/**
 * Rows of the topic video list, shown as in VideoListAdapter.
 */
public class PersonVideoAdapter extends VideoListAdapter {

	public PersonVideoAdapter(Context context, ArrayList<VideoData> list) {
		super(list, context);
	}
}
