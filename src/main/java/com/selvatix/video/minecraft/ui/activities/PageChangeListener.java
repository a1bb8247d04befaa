/*
 * No-op page change listener for the main screen's ViewPager; the activity argument is not kept
 * and all three callbacks are empty, so any page logic would need the activity stored in a field
 * first.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.support.v4.view.ViewPager;

/**
 * The main screen's page changes, passed on by its tab indicator; the indicator itself marks the
 * selected tab, so nothing more is done here.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    PageChangeListener(MainActivity activity) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
