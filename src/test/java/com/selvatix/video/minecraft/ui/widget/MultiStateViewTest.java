/*
 * Checks through Robolectric how MultiStateView switches between its content child and layouts
 * inflated for each state. The state named in the attributes appears once the view is attached,
 * and each later state adds its layout the first time it is used. Whichever state is current, all
 * other children are hidden. A missing content child, or a missing layout for a state, raises an
 * exception.
 */
package com.selvatix.video.minecraft.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiStateViewTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh activity.
     * setup() takes it through create, start and resume, so setContentView below attaches the view
     * to a live window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsTheViewOfEachStateFromItsLayoutAttributes() {
        // Each state attribute names an existing app layout, and the test tells them apart by one
        // view id inside each; msv_viewState makes loading the starting state.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.msv_loadingView, "@layout/ktwall_list_header")
                .addAttribute(R.attr.msv_emptyView, "@layout/ktwall_list_item")
                .addAttribute(R.attr.msv_errorView, "@layout/moregames_list_item")
                .addAttribute(R.attr.msv_networkErrorView, "@layout/ktwall_activity_help")
                .addAttribute(R.attr.msv_viewState, "loading")
                .build();
        MultiStateView view = new MultiStateView(activity, attrs);
        View content = new TextView(activity);
        // The content is added before attaching; the second test shows that attaching without it
        // throws.
        view.addView(content);
        activity.setContentView(view);

        // The state from XML is applied on attach: its layout is inflated after the content.
        View loading = view.getChildAt(1);
        assertEquals(2, view.getChildCount());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        // Error, network error, empty: each inflates its own layout.
        int[] layoutIds = {R.id.moregames_item_title, R.id.top_title_text, R.id.ktwall_item_title};
        for (int i = 0; i < layoutIds.length; i++) {
            view.setViewState(1 + i);
            View shown = view.getChildAt(2 + i);
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertNotNull(shown.findViewById(layoutIds[i]));
            // Every other child, content and loading included, must be hidden, so exactly one
            // child shows at a time.
            for (int j = 0; j < view.getChildCount(); j++) {
                if (view.getChildAt(j) != shown) {
                    assertEquals(View.GONE, view.getChildAt(j).getVisibility());
                }
            }
        }
        // State 0 is the content itself and adds no child, so five remain: the content plus the
        // four state layouts.
        view.setViewState(0);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(5, view.getChildCount());
    }

    @Test
    public void throwsWithoutContentOrWithoutTheStatesLayout() {
        try {
            activity.setContentView(new MultiStateView(activity));
            fail("attached without content");
        } catch (IllegalArgumentException expected) {
        }
        // This view is never attached, so the content check does not run; state 3, the empty
        // state, has no layout attribute and fails with this message.
        MultiStateView view = new MultiStateView(activity);
        view.addView(new TextView(activity));
        try {
            view.setViewState(3);
            fail("empty state without a layout");
        } catch (NullPointerException expected) {
            assertEquals("Empty View", expected.getMessage());
        }
    }
}
