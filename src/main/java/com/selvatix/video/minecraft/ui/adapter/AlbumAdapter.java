/*
 * Adds nothing to VideoListAdapter beyond its constructor, so rows, taps and the ad slot behave as
 * there, with play-on-tap as the default listener.
 */
package com.selvatix.video.minecraft.ui.adapter;

import android.content.Context;

import com.selvatix.video.minecraft.beans.VideoData;

import java.util.ArrayList;

/**
 * Rows of the album, author and link lists; every list type holds videos, shown as in
 * VideoListAdapter.
 */
public class AlbumAdapter extends VideoListAdapter {

	public AlbumAdapter(ArrayList<VideoData> list, Context context, int listType) {
		super(list, context);
	}
}
