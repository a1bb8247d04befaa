/*
 * Click handler for the album screen's back view; it defers to onBackPressed, so the view and the
 * back key share one exit path.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.view.View;

/**
 * The title bar's back view of AlbumActivity: the same as the back key.
 */
final class AlbumBackClickListener implements View.OnClickListener {

	private final AlbumActivity activity;

	AlbumBackClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
