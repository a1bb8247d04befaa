/*
 * Robolectric tests for the screens that page video lists from the shared ContentServer:
 * AlbumActivity, AlbumSecondActivity, CommonPersonPageActivity, VideoListActivity and
 * TeacherActivity. start builds each screen from name/value extras and waits until the screen's
 * VideoDataLoader is no longer loading. rows and state reduce the result to short strings: the row
 * count with the first title, or the state view's text. Each test uses the idIndex extra to pick a
 * list source and checks which list the server returned.
 */
package com.selvatix.video.minecraft.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.data.VideoDataLoader;
import com.selvatix.video.minecraft.utils.http.HttpUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListScreensTest {

    @Before
    public void startServer() {
        ContentServer.shared();
    }

    /** Starts the screen with the extras (name, value pairs) and waits for its list's answer. */
    private static <A extends Activity> A start(Class<A> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come in pairs, so an odd count throws ArrayIndexOutOfBoundsException; values must
        // be Integer or String, and any other type fails the String cast.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // setup() runs the create-to-resume lifecycle, which is where the screen issues its first
        // load; await then drains the answer.
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        await(loaderOf(activity));
        return activity;
    }

    /**
     * Each screen keeps its loader in its own field; a screen type not listed here falls through
     * to the VideoListActivity cast and throws ClassCastException.
     */
    private static VideoDataLoader<?> loaderOf(Activity a) {
        if (a instanceof AlbumActivity) return ((AlbumActivity) a).dataLoader;
        if (a instanceof AlbumSecondActivity) return ((AlbumSecondActivity) a).dataLoader;
        if (a instanceof CommonPersonPageActivity) return ((CommonPersonPageActivity) a).dataLoader;
        if (a instanceof TeacherActivity) return ((TeacherActivity) a).loader;
        return ((VideoListActivity) a).dataLoader;
    }

    private static void await(VideoDataLoader<?> loader) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike UserTestSupport.await this loop stops at the deadline and fails once, with "no
        // answer", if the loader is still busy.
        while (loader.isLoading() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("no answer", loader.isLoading());
    }

    /** "count:first title" of the screen's list. */
    private static String rows(Activity a, int listId) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        // An empty list yields "0"; otherwise the result is "count:title", e.g. "10:Album one
        // video 1", taking the title from the first laid-out child.
        if (list.getAdapter().getItemCount() == 0) {
            return "0";
        }
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.list_item_title);
        return list.getAdapter().getItemCount() + ":" + first.getText();
    }

    private static String state(Activity a) {
        View layout = a.findViewById(R.id.state_layout);
        // Returns the state text when the state view is visible and "hidden" otherwise, so one
        // string tells empty, failed and loaded screens apart.
        return layout.getVisibility() == View.VISIBLE
                ? ((TextView) a.findViewById(R.id.state_text)).getText().toString() : "hidden";
    }

    @Test
    public void albumListsPagesUpToTheTotalAndRefreshReplaces() {
        AlbumActivity a = start(AlbumActivity.class, "title", "Albums");
        assertEquals("Albums", ((TextView) a.findViewById(R.id.main_title)).getText().toString());
        assertEquals("10:Album one video 1", rows(a, R.id.main_list_listview));
        ((RecyclerView) a.findViewById(R.id.main_list_listview)).scrollBy(0, 100000);
        await(a.dataLoader);
        assertEquals(12, a.adapter.getItemCount());
        // With all 12 items loaded, asking the loader for more must not start a request, so
        // isLoading stays false.
        a.dataLoader.load(a.buildParams());
        assertFalse("asked beyond the total", a.dataLoader.isLoading());
        a.refreshLayout.setRefreshing(true);
        // A refresh reloads the first page and replaces the list, so the count drops back from 12
        // to 10 and the refresh indicator is cleared.
        a.onRefresh();
        await(a.dataLoader);
        assertEquals(10, a.adapter.getItemCount());
        assertFalse(a.refreshLayout.isRefreshing());
    }

    @Test
    public void albumSecondLoadsEachListType() {
        // Each call picks a source with idIndex 11, 10 or 12 and passes that source's parameters
        // (pid, authorid with uid, or a topic URL).
        assertEquals("2:Album two video 1", rows(start(AlbumSecondActivity.class,
                "idIndex", 11, "pid", 2, "title", "A"), R.id.main_list_listview));
        assertEquals("1:Author thirteen video 1", rows(start(AlbumSecondActivity.class,
                "idIndex", 10, "authorid", 13, "uid", "u"), R.id.main_list_listview));
        assertEquals("1:Topic eight video 1", rows(start(AlbumSecondActivity.class,
                "idIndex", 12, "url", HttpUrls.getTopicUrl() + "?tid=8"), R.id.main_list_listview));
    }

    @Test
    public void commonPersonPageLoadsEachSource() {
        // idIndex 0 reads by tid, 1 by a full URL, and 4 takes no parameters and gets the default
        // list.
        assertEquals("2:Topic seven video 1", rows(start(CommonPersonPageActivity.class,
                "idIndex", 0, "tid", 7), R.id.main_list_listview));
        assertEquals("2:Area nine video 1", rows(start(CommonPersonPageActivity.class,
                "idIndex", 1, "url", HttpUrls.getVideoListByAreaUrl() + "?areaid=9"), R.id.main_list_listview));
        assertEquals("2:Default video 1", rows(start(CommonPersonPageActivity.class,
                "idIndex", 4), R.id.main_list_listview));
    }

    @Test
    public void videoListLoadsEachListType() {
        // idIndex 0 to 3 pick category, author, topic and area lists; 5 loads an arbitrary list
        // URL with its own query.
        assertEquals("1:Category five video 1", rows(start(VideoListActivity.class,
                "idIndex", 0, "categoryid", 5, "title", "C"), R.id.recyclerView));
        assertEquals("3:Author twelve video 1", rows(start(VideoListActivity.class,
                "idIndex", 1, "authorid", 12, "categoryid", 3), R.id.recyclerView));
        assertEquals("1:Topic eight video 1", rows(start(VideoListActivity.class,
                "idIndex", 2, "tid", 8), R.id.recyclerView));
        assertEquals("2:Area nine video 1", rows(start(VideoListActivity.class,
                "idIndex", 3, "areaid", 9), R.id.recyclerView));
        assertEquals("1:Other game guide 1", rows(start(VideoListActivity.class,
                "idIndex", 5, "url", HttpUrls.getVideoListApi() + "?typeid=6&gameid=3"), R.id.recyclerView));
    }

    @Test
    public void teacherListsTheGamesGuidesAndATappedRowOpensThePlayer() {
        TeacherActivity a = start(TeacherActivity.class, "gameid", 2, "title", "Guides");
        assertEquals("2:Guide video 1", rows(a, R.id.recycler_view));
        ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9352", next.getStringExtra("appid"));
        assertEquals("Guide video 2", next.getStringExtra("title"));
    }

    @Test
    public void anEmptyOrFailedLoadShowsTheStateView() {
        // A game with no guides shows the empty-list text, a list URL the server does not know
        // shows the load-failure text, and a source with rows keeps the state view hidden.
        assertEquals("暂无视频", state(start(TeacherActivity.class, "gameid", 9)));
        assertEquals("加载失败", state(start(CommonPersonPageActivity.class,
                "idIndex", 1, "url", HttpUrls.getTopicUrl().replace("video_topic_list", "no_such_list"))));
        assertEquals("hidden", state(start(CommonPersonPageActivity.class, "idIndex", 0, "tid", 7)));
    }
}
