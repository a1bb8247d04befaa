/*
 * Lays out up to three kinds of rows over one position space: an optional ad at 0, the videos, and
 * an optional loading row at the end. getItemCount adds the ad and loading rows to the list size,
 * getItemViewType picks the kind from the position, and onBindViewHolder subtracts the ad offset
 * to index the list. setLoading redraws on its own, but after setAd or a change to the shared list
 * the caller has to notify.
 */
package com.selvatix.video.minecraft.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.beans.VideoData;
import com.selvatix.video.minecraft.ui.activities.VideoPlayActivity;

import java.util.ArrayList;

/**
 * Rows of a video list: the ad first when one is set, then the videos, then a loading row while
 * loading. A tapped video or ad row goes to the click listener with the row's data as its tag and
 * its kind as an Integer tag under R.id.list_item_video (2 ad, 0 video); without a listener of the
 * screen, a tapped video opens the player.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.RowHolder> {

	public static final int TYPE_VIDEO = 0;
	public static final int TYPE_LOADING = 1;
	public static final int TYPE_AD = 2;

	/**
	 * Held by reference, so a loader adding to the same list changes what shows once the adapter
	 * is notified.
	 */
	private final ArrayList<VideoData> list;
	private final Context context;
	private final View.OnClickListener clickListener;
	private KyxAdData ad;
	private boolean loading;

	public VideoListAdapter(ArrayList<VideoData> list, Context context) {
		this(list, context, (View.OnClickListener) null);
	}

	/**
	 * loading: show the loading row from the start, as setLoading(true).
	 */
	public VideoListAdapter(ArrayList<VideoData> list, Context context, boolean loading) {
		this(list, context, (View.OnClickListener) null);
		this.loading = loading;
	}

	public VideoListAdapter(ArrayList<VideoData> list, Context context, View.OnClickListener clickListener) {
		this.list = list;
		this.context = context;
		// Falls back to PlayClickListener, so video and ad rows always get a listener.
		this.clickListener = clickListener != null ? clickListener : new PlayClickListener();
	}

	public void setAd(KyxAdData ad) {
		// No redraw here; until the caller notifies, the row positions still count the old ad
		// state.
		this.ad = ad;
	}

	public void setLoading(boolean loading) {
		// Notifies only on a real change, so setting the current value again does not redraw the
		// list.
		if (this.loading != loading) {
			this.loading = loading;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		return list.size() + (ad != null ? 1 : 0) + (loading ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		if (ad != null && position == 0) {
			return TYPE_AD;
		}
		// With an ad, 3 videos and loading on, the count is 5: position 0 is the ad, 1 to 3 are
		// videos, and 4 is loading. The ad check runs first, so it keeps position 0.
		if (loading && position == getItemCount() - 1) {
			return TYPE_LOADING;
		}
		return TYPE_VIDEO;
	}

	@Override
	public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout = viewType == TYPE_AD ? R.layout.list_item_ad
				: viewType == TYPE_LOADING ? R.layout.list_item_loading : R.layout.list_item_video;
		View view = LayoutInflater.from(context).inflate(layout, parent, false);
		// Loading rows get no listener, so tapping them does nothing.
		if (viewType != TYPE_LOADING) {
			view.setOnClickListener(clickListener);
		}
		return new RowHolder(view);
	}

	@Override
	public void onBindViewHolder(RowHolder holder, int position) {
		int type = getItemViewType(position);
		if (type == TYPE_AD) {
			holder.itemView.setTag(ad);
			holder.itemView.setTag(R.id.list_item_video, TYPE_AD);
			holder.title.setText(ad.getTitle());
		} else if (type == TYPE_VIDEO) {
			// Continuing the example, position 2 reads list.get(1).
			VideoData video = list.get(position - (ad != null ? 1 : 0));
			holder.itemView.setTag(video);
			holder.itemView.setTag(R.id.list_item_video, TYPE_VIDEO);
			holder.title.setText(video.getTitle());
		}
	}

	static class RowHolder extends RecyclerView.ViewHolder {

		final TextView title;

		RowHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.list_item_title);
		}
	}

	/**
	 * Opens the player with the tapped video's appid and title.
	 */
	private class PlayClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Ad rows carry a KyxAdData tag, so this default listener ignores them.
			if (!(v.getTag() instanceof VideoData)) {
				return;
			}
			VideoData video = (VideoData) v.getTag();
			Intent intent = new Intent(context, VideoPlayActivity.class);
			intent.putExtra("appid", video.getAppid());
			intent.putExtra("title", video.getTitle());
			context.startActivity(intent);
		}
	}
}
