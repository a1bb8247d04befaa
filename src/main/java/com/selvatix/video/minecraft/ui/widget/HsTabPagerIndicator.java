/*
 * Keeps a row of equal-width title views in step with a ViewPager. setViewPager registers this
 * view as a page listener on the pager, so the selected colour follows both swipes and taps. Every
 * page event is then forwarded to the single listener set through setOnPageChangeListener.
 * setTitles and setViewPager may be called in either order, and each recolours the row for the
 * current page.
 */
package com.selvatix.video.minecraft.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a ViewPager: a tapped title selects its page, the selected page's
 * title takes the selected colour, and page changes are passed on to the listener set.
 */
public class HsTabPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Both colours start at 0, which is transparent, so set them before setTitles or setViewPager,
     * the calls that apply them.
     */
    private int textColor;
    private int textColorSelect;

    public HsTabPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextColorSelect(int color) {
        textColorSelect = color;
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before a pager is attached, a tap does nothing.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Without a pager, the first title is shown as selected.
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The listener is added rather than set, so other listeners on the pager keep working.
        viewPager.addOnPageChangeListener(this);
        select(viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? textColorSelect : textColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The row is recoloured before the outside listener hears of the change.
        select(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
