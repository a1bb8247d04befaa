/*
 * Retry click for TeacherActivity's state view; it sends the same buildParams request as scrolling
 * does, through the activity's loader.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.view.View;

/**
 * The state view's retry of TeacherActivity: asks for the list again.
 */
final class TeacherRetryClickListener implements View.OnClickListener {

	private final TeacherActivity activity;

	TeacherRetryClickListener(TeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loader.load(activity.buildParams());
	}
}
