/*
 * Robolectric tests for the history screen, driven through the process-wide HistoryManager. Every
 * test starts from an empty history, seeds entries through save, then builds HistoryActivity and
 * reads the rendered rows back with rows. The first test checks that entries sit under three
 * header rows by day, and that edit mode selects rows, asks for confirmation, and deletes them.
 * The second test checks that saving one appid twice keeps a single entry with the newer position,
 * and that an empty history shows the state layout with its default text.
 */
package com.selvatix.video.minecraft.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.history.HistoryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Singleton shared by every test in the process, so entries saved by one test stay visible to
     * the next unless they are removed.
     */
    private final HistoryManager history = HistoryManager.getInstance();

    @Before
    public void setUp() {
        // Deletes whatever the previous test left, so the size and row assertions count only this
        // test's saves.
        history.delete(history.getHistory());
    }

    /** Saved at the given hour, days from today. */
    private void save(String appid, int days, int hour) {
        // Starts from now, shifts by whole days, then forces the hour; minutes and seconds stay as
        // they are now. For example, days -1 and hour 0 give yesterday just after midnight.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, days);
        time.set(Calendar.HOUR_OF_DAY, hour);
        KyxItem item = new KyxItem();
        item.setAppid(appid);
        item.setTitle("video " + appid);
        item.setSaveTime(time.getTimeInMillis());
        history.save(item);
    }

    /**
     * Idles the main looper so posted adapter updates run first. Then it measures and lays out the
     * list so RecyclerView creates its child views, and returns their texts in on-screen order.
     */
    private static List<String> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View title = row.findViewById(R.id.history_item_title);
            // Header rows have no history_item_title, so the row itself is read as the TextView.
            texts.add(((TextView) (title != null ? title : row)).getText().toString());
        }
        return texts;
    }

    @Test
    public void groupsByDayAndDeletesTheSelectedAfterConfirmation() {
        save("4", -5, 12);
        save("3", -2, 23);
        save("2", -1, 0);
        save("1", 1, 12);
        save("0", 0, 0);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.play_record_list);
        // The expected order follows the reverse of save order, not save time. Item "1", saved for
        // tomorrow, falls under the first header next to "0".
        assertEquals(List.of("今天", "video 0", "video 1", "昨天", "video 2", "更早", "video 3", "video 4"),
                rows(list));

        // The first click only enters edit mode. With nothing selected yet, no dialog opens.
        activity.findViewById(R.id.top_title_edit).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // In the list above, child 1 is "video 0" and child 4 is "video 2". The second edit click
        // then opens the confirmation dialog.
        list.getChildAt(1).performClick();
        list.getChildAt(4).performClick();
        activity.findViewById(R.id.top_title_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // The middle header disappears because its only entry was deleted.
        assertEquals(List.of("今天", "video 1", "更早", "video 3", "video 4"), rows(list));
        assertEquals(3, history.getHistory().size());

        // deleting the rest shows the empty state, opaque over the rows that the list still holds
        list.getChildAt(1).performClick();
        // In the five remaining rows, children 1, 3 and 4 are "video 1", "video 3" and "video 4",
        // which selects every entry.
        list.getChildAt(3).performClick();
        list.getChildAt(4).performClick();
        activity.findViewById(R.id.top_title_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(0, history.getHistory().size());
        View state = activity.findViewById(R.id.state_layout);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertNotNull("no background: the rows show through", state.getBackground());
        // Only an opaque background hides the stale rows that stay laid out behind the state
        // layout.
        assertEquals(PixelFormat.OPAQUE, state.getBackground().getOpacity());
    }

    @Test
    public void playerPositionsReplaceTheEntryAndEmptyHistoryShowsTheEmptyState() {
        KyxItem item = new KyxItem();
        item.setAppid("7");
        // State 0 means the appid has never been saved. After the saves below it is 1.
        assertEquals(0, history.getState(item));
        item.setPosition(1000);
        // Both saves reuse the same appid, so the second one replaces the entry instead of adding
        // one.
        history.save(item);
        item.setPosition(2000);
        history.save(item);
        assertEquals(1, history.getState(item));
        assertEquals(2000, history.load(item).getPosition());
        assertEquals(1, history.getHistory().size());

        // Clears the entry before the activity is built, so it loads an empty history.
        history.delete(history.getHistory());
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.state_layout).getVisibility());
        assertEquals(activity.getString(R.string.history_default),
                ((TextView) activity.findViewById(R.id.state_text)).getText().toString());
    }
}
