package com.selvatix.video.minecraft.modules.index;

import static android.view.KeyEvent.*;
import static com.selvatix.video.minecraft.modules.TvTest.*;
import static org.junit.Assert.*;

import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.widget.Grid;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.modules.album.AlbumVideoPage;
import com.selvatix.video.minecraft.modules.player.KyxVideoPlayerPage;
import com.selvatix.video.minecraft.modules.splash.KyxIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TeacherPager and FeaturesPager: category list and video grid from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MinecarftApplication.class)
public class GridPagersTest {

    @Test
    public void featuresGridLoadsTheNextPageAtTheLastRowAndPlaysAnItem() throws Exception {
        final KyxIndexActivity a = start();
        final Page page = a.getCurrentPage();
        waitFor(() -> find(page.getRoot(), "精选视频12") != null && find(page.getRoot(), "生存技巧") != null);
        press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT); // focus, then two sections on
        press(a, KEYCODE_DPAD_DOWN); // the category list
        assertTrue(page.getFocusedActor().getParent().getChildren().contains(find(page.getRoot(), "生存技巧")));
        press(a, KEYCODE_DPAD_RIGHT); // the first video
        final Grid videos = (Grid) page.getFocusedActor().getParent();
        assertNotNull(find(page.getFocusedActor(), "精选视频1"));

        press(a, KEYCODE_DPAD_DOWN); // 12 of 14 loaded: the last row (8-11) asks for page 2
        Thread.sleep(300);
        assertNull(videos.getActorAtPosition(12));
        press(a, KEYCODE_DPAD_DOWN);
        waitFor(() -> videos.getActorAtPosition(13) != null);
        press(a, KEYCODE_DPAD_DOWN);
        assertNotNull(find(page.getFocusedActor(), "精选视频13"));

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
        press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT);
        enter(a); // 老王解说, album 7001
        assertTrue(a.getCurrentPage() instanceof AlbumVideoPage);
        final Page album = a.getCurrentPage();
        waitFor(() -> find(album.getRoot(), "老王的生存第3集") != null);
        assertNull(find(album.getRoot(), "小李的红石第1集"));
        assertNotNull(find(album.getRoot(), "老王解说")); // the page title
        press(a, KEYCODE_DPAD_DOWN); // from the head down to the videos
        enter(a);
        waitFor(() -> a.getVideoView().isPlaying());
        assertTrue(a.getVideoView().getVideoURI().toString().endsWith("/tv/7001_sd.mp4"));
    }
}
