/*
 * Click handler for the person page's back view; it defers to onBackPressed, so the view and the
 * back key share one exit path.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.view.View;

/**
 * The title bar's back view of CommonPersonPageActivity: the same as the back key.
 */
final class CommonPersonBackClickListener implements View.OnClickListener {

	private final CommonPersonPageActivity activity;

	CommonPersonBackClickListener(CommonPersonPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
