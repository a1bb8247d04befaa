/*
 * Tests the index's grid pagers against the shared server and against one-off servers from serve.
 * Each test moves focus with D-pad keys and waits for labels to appear. The tests check that a
 * grid fetches its next page only when focus reaches the last loaded row, that it keeps its rows
 * in order while a request is pending, and that it retries after a failure. They also check that
 * Enter on an item opens the album or the player. Tests that call serve save ApiUrl.API_DOMAIN
 * and, in finally, restore it and stop the server, because the field is static and later tests
 * read it.
 */
package com.selvatix.video.minecraft.modules.index;

import static android.view.KeyEvent.*;
import static com.selvatix.video.minecraft.modules.TvTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.widget.Grid;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.core.http.ApiUrl;
import com.selvatix.video.minecraft.modules.album.AlbumVideoPage;
import com.selvatix.video.minecraft.modules.player.KyxVideoPlayerPage;
import com.selvatix.video.minecraft.modules.splash.KyxIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ContentServer;

/** TeacherPager and FeaturesPager: category list and video grid from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MinecarftApplication.class)
public class GridPagersTest {

    @Test
    public void featuresGridLoadsTheNextPageAtTheLastRowAndPlaysAnItem() throws Exception {
        final KyxIndexActivity a = start();
        final Page page = a.getCurrentPage();
        // Waiting for both the twelfth video and a category label makes sure the first page of
        // each list has arrived before any key is pressed.
        waitFor(() -> find(page.getRoot(), "精选视频12") != null && find(page.getRoot(), "生存技巧") != null);
        press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT); // focus, then two sections on
        press(a, KEYCODE_DPAD_DOWN); // the category list
        // The focused actor shares its parent with the category label, so focus is inside the
        // category list.
        assertTrue(page.getFocusedActor().getParent().getChildren().contains(find(page.getRoot(), "生存技巧")));
        press(a, KEYCODE_DPAD_RIGHT); // the first video
        final Grid videos = (Grid) page.getFocusedActor().getParent();
        assertNotNull(find(page.getFocusedActor(), "精选视频1"));

        // Rows are four wide, so the 12 loaded videos fill positions 0-11; row 4-7 is not the last
        // loaded row, and position 12 is still empty 300 ms later.
        press(a, KEYCODE_DPAD_DOWN); // 12 of 14 loaded: row 4-7 asks for no page
        Thread.sleep(300);
        assertNull(videos.getActorAtPosition(12));
        // the last row (8-11) asks for page 2, once while it is pending
        press(a, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_LEFT);
        waitFor(() -> videos.getActorAtPosition(13) != null);
        // The extra sleep and idle give any later answer time to be applied; position 0 must still
        // hold the first video.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(videos.getActorAtPosition(0), "精选视频1"));
        // Down from row 8-11 reaches row 12-13, where position 12 holds the thirteenth video.
        press(a, KEYCODE_DPAD_DOWN);
        assertNotNull(find(page.getFocusedActor(), "精选视频13"));

        // Three rows up takes focus from position 12 through 8 and 4 to position 0.
        press(a, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
        enter(a);
        assertTrue(a.getCurrentPage() instanceof KyxVideoPlayerPage);
        waitFor(() -> a.getVideoView().isPlaying());
        assertTrue(a.getVideoView().getVideoURI().toString().endsWith("/tv/8001_sd.mp4"));
    }

    @Test
    public void teacherItemOpensItsAlbumWhoseVideoPlays() throws Exception {
        final KyxIndexActivity a = start();
        final Page index = a.getCurrentPage();
        waitFor(() -> find(index.getRoot(), "小李解说") != null);
        // The first Right focuses the action bar and the second moves to the next section; Down
        // enters its grid, and Right moves to the second teacher.
        press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT);
        enter(a); // 老王解说, album 7001
        assertTrue(a.getCurrentPage() instanceof AlbumVideoPage);
        final Page album = a.getCurrentPage();
        waitFor(() -> find(album.getRoot(), "老王的生存第3集") != null);
        // The album lists only its own author's videos, so a title from the other author's album
        // is absent.
        assertNull(find(album.getRoot(), "小李的红石第1集"));
        assertNotNull(find(album.getRoot(), "老王解说")); // the page title
        press(a, KEYCODE_DPAD_DOWN); // from the head down to the videos
        enter(a);
        waitFor(() -> a.getVideoView().isPlaying());
        assertTrue(a.getVideoView().getVideoURI().toString().endsWith("/tv/7001_sd.mp4"));
    }

    @Test
    public void teacherGridAsksForTheNextPageOnceWhileItIsPending() throws Exception {
        // Fourteen rows again: page 1 fills positions 0-11 and leaves positions 12-13 for page 2.
        JsonArray rows = new JsonArray();
        for (int i = 0; i < 14; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("typeid", "6");
            row.addProperty("categoryid", "1");
            row.addProperty("title", "解说" + i);
            rows.add(row);
        }
        String domain = ApiUrl.API_DOMAIN;
        // serve runs before start so that the index's first request for the teacher list reaches
        // this server.
        ContentServer server = serve("video_author_category_list", rows);
        try {
            final KyxIndexActivity a = start();
            final Page index = a.getCurrentPage();
            waitFor(() -> find(index.getRoot(), "解说11") != null);
            press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT);
            final Grid teachers = (Grid) index.getFocusedActor().getParent();
            // Two Downs go from row 0-3 to row 8-11, the last loaded row; Right and Left then
            // repeat the check while page 2 is pending.
            press(a, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_LEFT); // the last row (8-11)
            waitFor(() -> teachers.getActorAtPosition(13) != null);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // Position 0 still holds the first teacher and position 13 the last, so page 2 was
            // added after page 1 without shifting it.
            assertNotNull(find(teachers.getActorAtPosition(0), "解说0"));
            assertNotNull(find(teachers.getActorAtPosition(13), "解说13"));
        } finally {
            ApiUrl.API_DOMAIN = domain;
            server.stop();
        }
    }

    @Test
    public void albumAsksForEachPageOnceAndAgainAfterAFailure() throws Exception {
        final KyxIndexActivity a = start();
        JsonArray rows = new JsonArray();
        // Pages here hold 64 rows, so of 134 rows page 1 fills positions 0-63, page 2 fills
        // 64-127, and 128-133 would be page 3.
        for (int i = 0; i < 134; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("appid", "7009");
            row.addProperty("title", "第" + i + "集");
            rows.add(row);
        }
        String domain = ApiUrl.API_DOMAIN;
        ContentServer server = serve("video_author_category_video_list", rows);
        try {
            // The album is started straight on top of the index, so its first request goes to the
            // one-off server.
            a.getCurrentPage().startPage(AlbumVideoPage.class, item("7009", "长专辑"));
            final Page album = a.getCurrentPage();
            waitFor(() -> find(album.getRoot(), "第63集") != null);
            // One Down leaves the head, and fourteen more go down rows of four to position 56: 14
            // × 4 = 56.
            for (int i = 0; i < 15; i++) {
                press(a, KEYCODE_DPAD_DOWN); // from the head to the videos, then down to row 56-59
            }
            // Requests are pointed at this address so that the page-2 request set off by the next
            // key fails.
            ApiUrl.API_DOMAIN = "http://127.0.0.1:1";
            press(a, KEYCODE_DPAD_DOWN); // the last group (60-63): page 2 fails
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // The real base URL is restored before the retry so that the second request for page 2
            // reaches the server.
            ApiUrl.API_DOMAIN = server.getBaseUrl();
            // Right, Left and Right stay in the last group of rows and ask for page 2 again now
            // that the failed request is no longer pending.
            press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT); // page 2 again, once
            final Grid videos = (Grid) album.getFocusedActor().getParent();
            waitFor(() -> videos.getActorAtPosition(127) != null);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(find(videos.getActorAtPosition(64), "第64集"));
            // Position 128 stays empty because page 3 is asked for only from row 124-127, which
            // focus never reaches here.
            assertNull(videos.getActorAtPosition(128));
        } finally {
            ApiUrl.API_DOMAIN = domain;
            server.stop();
        }
    }
}
