/*
 * Click listener shared by two screens; each constructor sets one activity field and onClick acts
 * on whichever is set.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.view.View;

/**
 * A title bar's click. For VideoListActivity: its back view, the same as the back key. For
 * VideoPlayActivity: the related list's bar, shown when the list is empty or failed: asks for the
 * list again.
 */
final class TitleBarClickListener implements View.OnClickListener {

	private VideoListActivity listActivity;

	private VideoPlayActivity playActivity;

	TitleBarClickListener(VideoListActivity activity) {
		this.listActivity = activity;
	}

	TitleBarClickListener(VideoPlayActivity activity) {
		this.playActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (listActivity != null) {
			// Goes through onBackPressed rather than finish, so any back handling the list screen
			// has also runs.
			listActivity.onBackPressed();
		}
		if (playActivity != null) {
			// The same request as the scroll listener, built from the player's current
			// buildParams.
			playActivity.dataLoader.load(playActivity.buildParams());
		}
	}
}
