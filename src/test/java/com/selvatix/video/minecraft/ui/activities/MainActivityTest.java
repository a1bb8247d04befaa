/*
 * Tests the main screen with the stub ContentServer running and the static ad cache emptied before
 * each test. The tests cover the four tabs and the pager they switch, the update-check toast, and
 * the exit dialog on back. They also check the message badge, which needs a stored token, and the
 * ad request with its timed refresh. That request fills AdCache.adList only with ads whose apps
 * are not installed.
 */
package com.selvatix.video.minecraft.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.beans.jpush.JPushMsgBean;
import com.selvatix.video.minecraft.bussiness.event.EventBus;
import com.selvatix.video.minecraft.bussiness.message.MessageCache;
import com.selvatix.video.minecraft.bussiness.push.NewMessageEvent;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;
import com.selvatix.video.minecraft.ui.adapter.MainPagerAdapter;
import com.selvatix.video.minecraft.ui.fragment.GameFragment;
import com.selvatix.video.minecraft.ui.widget.HsTabPagerIndicator;
import com.selvatix.video.minecraft.ui.widget.dialog.ExitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() {
        ContentServer.shared();
        // AdCache.adList is static, so it is cleared for the ad test's size checks.
        AdCache.adList.clear();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void showsItsTabsAndSwitchesPages() {
        MainActivity activity = start();
        HsTabPagerIndicator tabs = (HsTabPagerIndicator) activity.findViewById(R.id.tab_indicator);
        String[] titles = {"首页", "视频", "游戏", "我的"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragnent_viewpager);
        // Tab index 2 moves the pager to page 2 after the looper runs. The adapter serves a
        // GameFragment there.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((MainPagerAdapter) pager.getAdapter()).getItem(2) instanceof GameFragment);
    }

    @Test
    public void asksForAnUpdateAndShowsTheAnswer() {
        MainActivity activity = start();
        // The update answer is posted to the main looper, so the looper is idled before checking
        // the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.update_latest)));
    }

    @Test
    public void backOpensTheExitDialog() {
        MainActivity activity = start();
        // Back is consumed and opens ExitDialog instead of finishing the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newMessageShowsTheBadgeOnlyForASignedInUser() {
        MainActivity activity = start();
        View badge = activity.findViewById(R.id.top_title_message);
        // With a message cached but no token stored, the event leaves the badge invisible.
        MessageCache.getInstance().clear();
        MessageCache.getInstance().getMessages().add(new JPushMsgBean());
        EventBus.post(new NewMessageEvent());
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // Once a token is stored, the same event shows the badge.
        SettingsStore.getInstance().putString("token", "t1");
        EventBus.post(new NewMessageEvent());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    /**
     * Polls for up to ten seconds of wall time. Thread.yield gives the network thread a chance to
     * deliver the ads.
     */
    private static void idleUntilAdsCached() {
        long end = System.currentTimeMillis() + 10000;
        while (AdCache.adList.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void adRequestAndItsRefreshFillTheCacheWithTheAdsOfAppsNotInstalled() {
        // Installs one app, so its ad is filtered out and two of the server's ads remain.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.cuberacer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        start();
        idleUntilAdsCached();
        assertEquals(2, AdCache.adList.size());
        for (KyxAdData ad : AdCache.adList) {
            assertFalse(ad.getAction().contains("com.example.cuberacer"));
        }

        AdCache.adList.clear();
        // Advancing the looper clock by five minutes triggers the refresh, which fills the emptied
        // cache again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        idleUntilAdsCached();
        assertEquals(2, AdCache.adList.size());
    }
}
