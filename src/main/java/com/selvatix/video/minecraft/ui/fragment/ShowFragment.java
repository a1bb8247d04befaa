/*
 * Reuses HomeFragment's list screen and only swaps the address it loads from for the authors'
 * video list.
 */
package com.selvatix.video.minecraft.ui.fragment;

import com.selvatix.video.minecraft.utils.http.HttpUrls;

/**
 * The show tab: the authors' videos.
 */
public class ShowFragment extends HomeFragment {

    @Override
    protected String getRequestUrl() {
        return HttpUrls.getAuthorVideosUrl();
    }
}
