/*
 * Tests the ad wall screen against the shared stub ContentServer. Before each test the static ad
 * cache is cleared and the activity is built. The main looper is then polled until the activity's
 * adList arrives. The list shows one extra row at position 0, holding an ad picked at random,
 * followed by every ad in server order. The tests check that ads for installed apps are never
 * picked after a resume or a package broadcast, and that help and back navigation work.
 */
package com.selvatix.video.minecraft.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.ad.AdActionHelper;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class KyxIntegralWallActivityTest {

    /**
     * Kept so a test can drive the same activity through pause and resume.
     */
    private ActivityController<KyxIntegralWallActivity> controller;

    @Before
    public void startServer() throws Exception {
        ContentServer.shared();
        // AdCache.adList is static and outlives a test, so it is emptied before each build.
        AdCache.adList.clear();
        controller = Robolectric.buildActivity(KyxIntegralWallActivity.class).setup();
        // The ad answer arrives off the main thread. The loop idles and sleeps up to 500 times 10
        // ms, about five seconds, and stops early once adList is set.
        for (int i = 0; i < 500 && controller.get().adList == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Measures at exactly 720x2000 and lays out, so findViewByPosition returns a bound row.
     * Position 0 is the picked ad.
     */
    private static String rowText(KyxIntegralWallActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.kyx_iwall_recyc_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.ktwall_item_title)).getText().toString();
    }

    private static List<String> titles(List<KyxAdData> ads) {
        List<String> titles = new ArrayList<>();
        for (KyxAdData ad : ads) {
            titles.add(ad.getTitle());
        }
        return titles;
    }

    /**
     * Registers the package with the shadow package manager, so the activity sees that app as
     * installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void showsTheServersAdsUnderARandomOneOfThem() {
        KyxIntegralWallActivity activity = controller.get();
        List<String> titles = titles(activity.adList);
        assertTrue(titles.size() >= 2);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.kyx_iwall_recyc_view);
        // One row per ad plus the pick row. For example, three ads give four adapter items.
        assertEquals(titles.size() + 1, list.getAdapter().getItemCount());
        assertTrue(titles.contains(rowText(activity, 0)));
        // Row 1 holds the first ad, so the ads follow the pick row in server order.
        assertEquals(titles.get(0), rowText(activity, 1));
    }

    @Test
    public void anInstalledAppsAdIsNotPickedAfterResumeNorOnAPackageChange() {
        KyxIntegralWallActivity activity = controller.get();
        List<KyxAdData> ads = new ArrayList<>(activity.adList);
        String last = ads.get(ads.size() - 1).getTitle();
        // Installs the apps of every ad but the last, leaving the last ad as the only one that can
        // be picked.
        for (int i = 0; i < ads.size() - 1; i++) {
            install(AdActionHelper.parseDetail(ads.get(i).getAction()).getPackageName());
        }
        // Resuming makes the activity pick again. Idling for 500 ms lets delayed work on the
        // looper run.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(last, rowText(activity, 0));

        // The first ad's app is removed, the last one's installed: only the first can be picked.
        String first = AdActionHelper.parseDetail(ads.get(0).getAction()).getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(first);
        String lastPackage = AdActionHelper.parseDetail(ads.get(ads.size() - 1).getAction()).getPackageName();
        install(lastPackage);
        // The broadcast carries a package: URI, as the platform's own ACTION_PACKAGE_ADDED does.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + lastPackage)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ads.get(0).getTitle(), rowText(activity, 0));
        // The installed app's ad also leaves adList, not only the pick row.
        assertFalse(titles(activity.adList).contains(last));
    }

    @Test
    public void helpOpensTheHelpPageAndBackClosesEach() {
        KyxIntegralWallActivity activity = controller.get();
        activity.findViewById(R.id.top_title_help).performClick();
        // Robolectric records the started intent instead of launching it, so the help activity is
        // built from that intent below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KyxIntegralWallHelpActivity.class.getName(), started.getComponent().getClassName());

        KyxIntegralWallHelpActivity help = Robolectric.buildActivity(KyxIntegralWallHelpActivity.class, started).setup().get();
        assertEquals("帮助", ((TextView) help.findViewById(R.id.top_title_text)).getText().toString());
        // Back is consumed on key down without finishing. The help screen finishes only on key up.
        assertTrue(help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(help.isFinishing());
        assertTrue(help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(help.isFinishing());

        activity.findViewById(R.id.top_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
