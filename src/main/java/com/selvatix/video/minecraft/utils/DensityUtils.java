/*
 * scaleView walks a view tree depth-first and passes every fixed size through scaleSize. dpToPx
 * uses the system display metrics and ignores scale. With scale left at 1, scaleView changes
 * nothing.
 */
package com.selvatix.video.minecraft.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sizes. scale is the screen's short side over 720 px (set by the application); scaleSize and
 * scaleView apply it to design sizes, dpToPx converts dp with the display density.
 */
public class DensityUtils {

    public static float scale = 1f;

    /**
     * Truncates toward zero: with scale 1.5, 15 becomes 22.
     */
    public static int scaleSize(int size) {
        return (int) (size * scale);
    }

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Scales the view's fixed width and height, margins, padding and text size, then its
     * children's.
     */
    public static void scaleView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only fixed sizes are scaled; match_parent, wrap_content and 0 (as used with weights)
            // stay as they are.
            if (params.width > 0) {
                params.width = scaleSize(params.width);
            }
            if (params.height > 0) {
                params.height = scaleSize(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scaleSize(margins.leftMargin), scaleSize(margins.topMargin),
                        scaleSize(margins.rightMargin), scaleSize(margins.bottomMargin));
            }
        }
        // Padding is scaled for every view, whether or not it has layout params.
        view.setPadding(scaleSize(view.getPaddingLeft()), scaleSize(view.getPaddingTop()),
                scaleSize(view.getPaddingRight()), scaleSize(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is already in px, so the result is set in px; each call multiplies
            // again, so a tree should be scaled only once.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i));
            }
        }
    }
}
