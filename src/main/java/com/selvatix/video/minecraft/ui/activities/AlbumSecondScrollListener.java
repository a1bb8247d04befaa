/*
 * Starts the next page load from the second album list's scroll events.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolling down to the last row of AlbumSecondActivity's list asks for the next page.
 */
final class AlbumSecondScrollListener extends RecyclerView.OnScrollListener {

	private final AlbumSecondActivity activity;

	AlbumSecondScrollListener(AlbumSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Fires on every downward scroll event while the last row is visible, not once: with 20
		// rows, last visible index 19 is at least 19 and load runs.
		if (dy > 0 && activity.layoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1) {
			activity.dataLoader.load(activity.buildParams());
		}
	}
}
