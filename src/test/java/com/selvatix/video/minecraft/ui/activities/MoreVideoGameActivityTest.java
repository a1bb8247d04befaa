/*
 * Tests the more-games screen against the stub ContentServer. The start helper builds the activity
 * and polls until either the list has rows or the state layout is visible. The tests then check
 * the rendered games, the empty state for a game id with no games, and the error state when the
 * API address cannot be reached. The tests change the static AppConfig.gameId and
 * ApiUrl.API_DOMAIN and restore them in a finally block.
 */
package com.selvatix.video.minecraft.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvatix.video.minecraft.AppConfig;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.core.http.ApiUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MoreVideoGameActivityTest {

    @Before
    public void startServer() {
        ContentServer.shared();
    }

    /** Starts the screen and waits for the games' answer: rows in the list or the state shown. */
    private static MoreVideoGameActivity start() throws Exception {
        MoreVideoGameActivity activity = Robolectric.buildActivity(MoreVideoGameActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.moregames_list);
        View state = activity.findViewById(R.id.state_layout);
        // Stops at the first of three outcomes: rows arrived, the state layout showed, or 500
        // rounds of 10 ms passed.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0 && state.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    private static String stateText(MoreVideoGameActivity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.state_layout).getVisibility());
        return ((TextView) activity.findViewById(R.id.state_text)).getText().toString();
    }

    @Test
    public void showsTheServersGames() throws Exception {
        MoreVideoGameActivity activity = start();
        assertEquals("更多游戏", ((TextView) activity.findViewById(R.id.top_title_text)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.moregames_list);
        // With the default game id, the stub server answers with three games.
        assertEquals(3, list.getAdapter().getItemCount());
        // An exact measure and layout make the list create its children, so child 0 can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        assertEquals("Pixel farm", ((TextView) list.getChildAt(0).findViewById(R.id.moregames_item_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.state_layout).getVisibility());
    }

    @Test
    public void showsTheEmptyStateWithoutGamesAndTheErrorStateOnFailure() throws Exception {
        // Saves the static values so the finally block restores them, even when an assertion
        // fails.
        int gameId = AppConfig.gameId;
        String domain = ApiUrl.API_DOMAIN;
        try {
            // Game id 999 has no games, which leads to the empty-state text.
            AppConfig.gameId = 999;
            assertEquals(string(R.string.state_empty_text), stateText(start()));
            // Nothing answers at this address, so the request fails and the failure text shows.
            ApiUrl.API_DOMAIN = "http://127.0.0.1:1";
            assertEquals(string(R.string.moregames_load_failed), stateText(start()));
        } finally {
            AppConfig.gameId = gameId;
            ApiUrl.API_DOMAIN = domain;
        }
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
