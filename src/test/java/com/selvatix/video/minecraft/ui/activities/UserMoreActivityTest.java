/*
 * Robolectric tests for the "more" screen: device info text, the QQ entry and the ad banner fed by
 * the static AdCache list. setUp starts the shared ContentServer and empties AdCache.adList, so
 * the first test sees an empty cache and the activity must request ads itself. The second test
 * fills the cache through MainActivity's own request and waits for the ad image file before
 * building the screen.
 */
package com.selvatix.video.minecraft.ui.activities;

import static com.selvatix.video.minecraft.ui.activities.UserTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.utils.common.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class UserMoreActivityTest {

    @Before
    public void setUp() {
        ContentServer.shared();
        // adList is static and outlives a test, so without clearing it the fetch-on-empty path
        // would not run.
        AdCache.adList.clear();
    }

    @Test
    public void showsDeviceInfoAsksForQqAndFetchesAdsWhenTheCacheIsEmpty() {
        UserMoreActivity activity = Robolectric.buildActivity(UserMoreActivity.class).setup().get();
        String info = ((TextView) activity.findViewById(R.id.info_text)).getText().toString();
        assertTrue(info, info.contains(Build.MODEL));
        // No QQ client is installed under Robolectric, so the tap is expected to produce the
        // no_qq_client toast rather than start an activity.
        activity.findViewById(R.id.qqLayout).performClick();
        assertEquals(activity.getString(R.string.no_qq_client), ShadowToast.getTextOfLatestToast());
        // Shows that an empty cache makes this screen fetch ads itself; the server's answer holds
        // exactly one ad.
        await(() -> AdCache.adList.size() == 1);
    }

    @Test
    public void showsTheCachedAdWhoseImageTheAppDownloaded() {
        Robolectric.buildActivity(MainActivity.class).setup();   // its ad request fills the cache
        // The banner needs both a cached ad and its downloaded image: the file under the downloads
        // directory is named by UrlUtils.toFileName of the ad's image URL and must be non-empty.
        await(() -> !AdCache.adList.isEmpty() && new File(DirManager.getInstance().getPath("/downloads"),
                UrlUtils.toFileName(AdCache.getCurrentAd().getImg())).length() > 0);
        UserMoreActivity activity = Robolectric.buildActivity(UserMoreActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adImage).getVisibility());
    }
}
