/*
 * Pages the player's related-video list by asking its data loader for more when the user scrolls
 * to the end.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolling down to the last row of the player's related list asks for the next page.
 */
final class ListScrollListener extends RecyclerView.OnScrollListener {

    private final VideoPlayActivity activity;

    ListScrollListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy > 0 ignores upward scrolls; with 20 items the load fires once the last visible
        // position reaches 19, and fires again on each later downward scroll there.
        if (dy > 0 && activity.layoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1) {
            activity.dataLoader.load(activity.buildParams());
        }
    }
}
