/*
 * Same end-of-list check as the player's related list, applied to TeacherActivity's layoutManager
 * and loader.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolling down to the last row of TeacherActivity's list asks for the next page.
 */
final class TeacherScrollListener extends RecyclerView.OnScrollListener {

	private final TeacherActivity activity;

	TeacherScrollListener(TeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Only downward scrolls count; with 10 rows the load starts when position 9 is visible,
		// and each further downward scroll there requests again.
		if (dy > 0 && activity.layoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1) {
			activity.loader.load(activity.buildParams());
		}
	}
}
