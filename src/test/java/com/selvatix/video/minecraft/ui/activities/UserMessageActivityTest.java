/*
 * Robolectric tests for the push-message list screen, all driven through the shared MessageCache
 * message vector that the activity reads. setUp empties that vector so each test decides exactly
 * which messages exist before the activity is built. Messages are parsed from JSON with Gson, and
 * row() forces a layout pass so list rows can be clicked. One test covers opening and visited
 * flags; the other follows the screen from empty, through a push event, to a confirmed clear.
 */
package com.selvatix.video.minecraft.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.beans.jpush.JPushMsgBean;
import com.selvatix.video.minecraft.bussiness.event.EventBus;
import com.selvatix.video.minecraft.bussiness.event.JPushNotifyEvent;
import com.selvatix.video.minecraft.bussiness.message.MessageCache;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {

    /**
     * The same vector object MessageCache hands out, so adding to it changes what the activity
     * lists without any other setup.
     */
    private Vector<JPushMsgBean> cache;

    @Before
    public void setUp() {
        // The cache is a singleton and keeps its contents between tests, so it must be cleared
        // before each activity is built.
        cache = MessageCache.getInstance().getMessages();
        cache.clear();
    }

    private static JPushMsgBean message(String json) {
        return new Gson().fromJson(json, JPushMsgBean.class);
    }

    /**
     * Runs pending main-looper work first so the adapter's data is bound. It then measures and
     * lays out the list at 480x800 so child views exist; without the layout, getChildAt returns
     * null and the click would throw.
     */
    private static View row(UserMessageActivity activity, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_message);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(index);
    }

    @Test
    public void opensClickMessagesAndSavesTheVisitedFlag() {
        // The first message has extras with click "1" and a url, the second has empty extras; only
        // the first is expected to open a page when tapped.
        cache.add(message("{\"title\":\"Open me\",\"extras\":{\"click\":\"1\",\"url\":\"http://127.0.0.1/m\"}}"));
        cache.add(message("{\"title\":\"Just read\",\"extras\":{}}"));
        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        // With two cached messages the state view is hidden and the right title button is enabled.
        assertEquals(View.GONE, activity.findViewById(R.id.state_layout).getVisibility());
        assertTrue(activity.findViewById(R.id.top_title_right).isEnabled());

        row(activity, 0).performClick();
        assertTrue(cache.get(0).isVisit());
        // The visited flag is also expected in the persisted JSON under the "jpush_messages"
        // settings key, not only in memory.
        assertTrue(SettingsStore.getInstance().getString("jpush_messages", "").contains("\"visit\":true"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/m", opened.getStringExtra("url"));

        row(activity, 1).performClick();
        assertTrue(cache.get(1).isVisit());
        // Tapping a message without click extras still marks it visited, but no activity is
        // started, so the next started intent is null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyUntilAPushArrivesAndEmptyAgainAfterClearing() {
        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        // With an empty cache the state view is shown and the right title button is disabled.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.state_layout).getVisibility());
        assertFalse(activity.findViewById(R.id.top_title_right).isEnabled());

        cache.add(message("{\"title\":\"New\"}"));
        // Adding to the cache alone does not refresh the screen; posting JPushNotifyEvent is what
        // makes the activity reread the cache and show one row.
        EventBus.post(new JPushNotifyEvent());
        assertEquals(View.GONE, activity.findViewById(R.id.state_layout).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.list_message)).getAdapter().getItemCount());

        activity.findViewById(R.id.top_title_right).performClick();
        // The right title button opens a confirm dialog, and only its confirm button empties the
        // cache and brings the state view back.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(MessageCache.getInstance().getMessages().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.state_layout).getVisibility());
    }
}
