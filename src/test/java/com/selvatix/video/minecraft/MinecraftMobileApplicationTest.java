/*
 * Robolectric tests of the mobile application. They cover the receivers and the ad SDK context it
 * sets up at start, its reposting of player download callbacks as event-bus events, and the
 * removal of an installed package's ads from AdCache.
 */
package com.selvatix.video.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.bussiness.event.DownloadChangeEvent;
import com.selvatix.video.minecraft.bussiness.event.DownloadFinishEvent;
import com.selvatix.video.minecraft.bussiness.event.EventBus;
import com.squareup.otto.Subscribe;
import com.youku.service.download.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import dorsano.ad.AdGlobal;

@RunWith(RobolectricTestRunner.class)
public class MinecraftMobileApplicationTest {

    @Test
    public void startsWithItsReceiversAndTheAdSdk() {
        MinecraftMobileApplication app = (MinecraftMobileApplication) RuntimeEnvironment.getApplication();
        Set<Class<?>> receivers = new HashSet<>();
        // Collects the classes of all registered receivers, so other receivers are allowed and
        // only the three named ones are required.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(wrapper.getBroadcastReceiver().getClass());
        }
        assertTrue(receivers.containsAll(Arrays.asList(PackageReceiver.class,
                ConnectivityReceiver.class, CancelReceiver.class)));
        assertTrue(AdGlobal.mContext instanceof MinecraftMobileApplication);
        assertSame(app, MinecraftMobileApplication.appContext);
    }

    /**
     * Otto subscriber that records the last change event and whether a finish event arrived.
     */
    public static class Recorder {
        DownloadChangeEvent change;
        boolean finished;

        @Subscribe
        public void onChange(DownloadChangeEvent event) {
            change = event;
        }

        @Subscribe
        public void onFinish(DownloadFinishEvent event) {
            finished = true;
        }
    }

    @Test
    public void repostsPlayerDownloadCallbacksOnTheEventBus() {
        MinecraftMobileApplication app = (MinecraftMobileApplication) RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        // It is registered before the calls and checked without idling any looper, so delivery
        // must happen synchronously inside onChanged and onFinish.
        EventBus.register(recorder);
        DownloadInfo info = new DownloadInfo();
        app.onChanged(info);
        app.onFinish();
        // The event carries the very DownloadInfo instance that was passed in.
        assertSame(info, recorder.change.info);
        assertTrue(recorder.finished);
    }

    private static KyxAdData ad(String action) {
        KyxAdData ad = new KyxAdData();
        ad.setAction(action);
        return ad;
    }

    /**
     * An installed package drops its ads from the cache by substring ("package:..." contains the
     * ad's package); an ad naming no package, or with no readable action, is kept.
     */
    @Test
    public void installedPackageDropsItsCachedAds() {
        MinecraftMobileApplication app = (MinecraftMobileApplication) RuntimeEnvironment.getApplication();
        KyxAdData installed = ad("url=a&size=1&package=com.example.one");
        KyxAdData other = ad("url=b&size=1&package=com.example.two");
        KyxAdData noPackage = ad("url=c&size=1");
        KyxAdData unreadable = ad("nothing");
        // A mutable ArrayList replaces the static cache so the receiver can remove from it; the
        // removal must keep the remaining ads in their order.
        AdCache.adList = new ArrayList<>(Arrays.asList(installed, noPackage, other, unreadable));

        // "package:com.example.one" contains com.example.one but not com.example.two, so only the
        // first ad is dropped; the two ads that name no package stay.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.one")));
        // Idling lets the receiver handle the broadcast on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(noPackage, other, unreadable), AdCache.adList);
    }
}
