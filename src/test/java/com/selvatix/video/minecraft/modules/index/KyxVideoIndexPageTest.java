/*
 * Tests the index page. The action bar switches between the three ViewPager sections, Back brings
 * up the exit dialog, and recommend tiles react according to the appurl in the KyxItem each tile
 * holds. Tiles and buttons are looked up by name or label text through find and pressed through
 * click.
 */
package com.selvatix.video.minecraft.modules.index;

import static android.view.KeyEvent.*;
import static com.selvatix.video.minecraft.modules.TvTest.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.gson.Gson;
import com.luxtone.lib.widget.v4.ViewPager;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.modules.history.IndexUsersPage;
import com.selvatix.video.minecraft.modules.moreapp.KyxMoreAppPage;
import com.selvatix.video.minecraft.modules.player.KyxVideoPlayerPage;
import com.selvatix.video.minecraft.modules.splash.KyxIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = MinecarftApplication.class)
public class KyxVideoIndexPageTest {

    @Test
    public void actionBarSwitchesSectionsAndBackAsksToExit() throws Exception {
        KyxIndexActivity a = start();
        Group root = a.getCurrentPage().getRoot();
        ViewPager pager = null;
        // Only the root's direct children are scanned, and the last ViewPager among them is kept.
        for (Actor actor : root.getChildren()) {
            pager = actor instanceof ViewPager ? (ViewPager) actor : pager;
        }
        assertEquals(3, pager.getChildren().size());
        // This first Right only puts focus on the action bar and leaves the section at 0.
        press(a, KEYCODE_DPAD_RIGHT); // focus to the action bar
        press(a, KEYCODE_DPAD_RIGHT);
        assertEquals(1, pager.getSection());
        press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertEquals(2, pager.getSection());

        String question = a.getString(R.string.kyx_exit_question);
        // The first Back shows the exit question and the second closes it without finishing; the
        // third shows it again, and Enter on the sure button finishes the activity.
        press(a, KEYCODE_BACK);
        assertNotNull(find(root, question));
        press(a, KEYCODE_BACK);
        assertNull(find(root, question));
        assertFalse(a.isFinishing());
        press(a, KEYCODE_BACK);
        enter(a); // on the sure button
        assertTrue(a.isFinishing());
    }

    @Test
    public void recommendTilesFromTheServerOpenTheirPages() throws Exception {
        KyxIndexActivity a = start();
        final Group root = a.getCurrentPage().getRoot();
        // Tile "4" appearing means the server's recommend data has been applied to the tiles.
        waitFor(() -> find(root, "4") != null);
        assertNotNull(find(root, "生存模式")); // "生存模式&从第一夜开始" on two lines
        assertNotNull(find(root, "从第一夜开始"));

        click(a, "history");
        assertEquals(a.getString(R.string.history_null), ShadowToast.getTextOfLatestToast());
        click(a, "3"); // appurl "type=1&appid=16": not a video
        click(a, "2"); // appurl "type=2", one pair only: nothing either
        // With a replaced tag, the appurl has an appid key but no value; the root staying current
        // afterwards shows that none of these clicks started a page.
        find(root, "2").setTag(new Gson().fromJson("{appurl: 'type=2&appid'}", KyxItem.class)); // no value: nothing
        click(a, "2");
        assertSame(root, a.getCurrentPage().getRoot());

        click(a, "0"); // appurl "type=2&appid=5001" plays video 5001
        assertTrue(a.getCurrentPage() instanceof KyxVideoPlayerPage);
        waitFor(() -> a.getVideoView().isPlaying());
        assertTrue(a.getVideoView().getVideoURI().toString().endsWith("/tv/5001_sd.mp4"));
        press(a, KEYCODE_BACK);
        // After a video has played, history opens IndexUsersPage showing the tile's full title
        // instead of the empty-history toast.
        click(a, "history");
        assertTrue(a.getCurrentPage() instanceof IndexUsersPage);
        assertNotNull(find(a.getCurrentPage().getRoot(), "生存模式&从第一夜开始"));
        press(a, KEYCODE_BACK);

        click(a, "collect");
        assertEquals(a.getString(R.string.collect_null), ShadowToast.getTextOfLatestToast());
        click(a, "moreapp");
        assertTrue(a.getCurrentPage() instanceof KyxMoreAppPage);
    }
}
