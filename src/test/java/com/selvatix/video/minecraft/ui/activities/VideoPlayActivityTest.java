/*
 * Robolectric tests for the video player screen and the two smaller screens it works with,
 * YoukuPlayActivity and WebActivity. setUp starts the shared ContentServer, empties the static ad
 * cache and reports an active Wi-Fi connection, because the player asks before playing over mobile
 * data. open builds the player from appid, title and comeform extras; play then waits until the
 * ijk view has a URI, the related list has at least three items and the loading view is gone.
 * Adapter rows are bound directly with boundRow so each row's tag, the item it shows, can be read.
 * Private player managers are read by reflection.
 */
package com.selvatix.video.minecraft.ui.activities;

import static com.selvatix.video.minecraft.ui.activities.UserTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.bussiness.history.HistoryManager;
import com.selvatix.video.minecraft.ui.adapter.VideoListAdapter;
import com.selvatix.video.minecraft.ui.widget.dialog.ConfirmDialog;
import com.youku.player.base.YoukuBasePlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import stubserver.ContentServer;
import tv.danmaku.ijk.media.widget.VideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /**
     * Path under the server where the player's video files live; the played URI ends in PREFIX
     * plus appid plus ".mp4".
     */
    private static final String PREFIX = "/files/player/";

    @Before
    public void setUp() {
        ContentServer.shared();
        AdCache.adList.clear();
        network(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Replaces the active network the ConnectivityManager reports, as connected, with the given
     * type; the player reads this on start.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ActivityController<VideoPlayActivity> open(String appId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("appid", appId).putExtra("title", "Player video").putExtra("comeform", "list");
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
    }

    /** Starts the player and waits until it plays in the ijk view and lists its related videos. */
    private static VideoPlayActivity play(ActivityController<VideoPlayActivity> controller) {
        VideoPlayActivity activity = controller.get();
        await(() -> activity.videoView.getVideoURI() != null && activity.adapter.getItemCount() >= 3
                && activity.loadingLayout.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Creates and binds a holder for one adapter position without a layout pass, so rows outside
     * the visible area can be inspected too.
     */
    private static View boundRow(VideoPlayActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.player_related_list);
        RecyclerView.Adapter adapter = activity.adapter;
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static Object shownAd(VideoPlayActivity activity) {
        // Position 0 holds an ad only when its view type is TYPE_AD; the bound row's tag is then
        // that ad, otherwise null.
        return activity.adapter.getItemViewType(0) == VideoListAdapter.TYPE_AD ? boundRow(activity, 0).getTag() : null;
    }

    @Test
    public void startFetchesTheDetailPlaysItAndListsRelatedVideos() {
        VideoPlayActivity activity = play(open("9401"));
        assertTrue(activity.videoView.getVideoURI().toString().endsWith(PREFIX + "9401.mp4"));
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
        assertEquals("9401", activity.currentItem.getAppid());
        int videos = 0;
        // Counts only TYPE_VIDEO rows, because the adapter can also hold ad rows; the related list
        // for 9401 has three videos.
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            videos += activity.adapter.getItemViewType(i) == VideoListAdapter.TYPE_VIDEO ? 1 : 0;
        }
        assertEquals(3, videos);
    }

    @Test
    public void stopSavesThePositionAndTheNextStartResumesIt() {
        ActivityController<VideoPlayActivity> first = open("9401");
        play(first).videoView.seekTo(42000);
        // Pausing and stopping saves the current position in HistoryManager, looked up by an item
        // with the same appid.
        first.pause().stop();
        KyxItem key = new KyxItem();
        key.setAppid("9401");
        assertEquals(42000, HistoryManager.getInstance().load(key).getPosition());

        VideoPlayActivity second = play(open("9401"));
        // A new player for the same appid starts from the saved 42000 ms rather than from zero.
        assertEquals(42000, second.videoView.getCurrentPosition());
    }

    @Test
    public void closingReleasesTheOrientationSensor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer must exist for the activity to register an orientation listener; with
        // it, exactly one listener is present after setup.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<VideoPlayActivity> controller = open("9401");
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void tappedRelatedYoukuVideoSwitchesToTheYoukuPlayerAndDownloads() throws Exception {
        VideoPlayActivity activity = play(open("9401"));
        View row = null;
        // Binds rows one by one until it finds the related video with appid 9403; the loop has no
        // other exit.
        for (int i = 0; row == null; i++) {
            View candidate = boundRow(activity, i);
            if (candidate.getTag() instanceof com.selvatix.video.minecraft.beans.VideoData
                    && "9403".equals(((com.selvatix.video.minecraft.beans.VideoData) candidate.getTag()).getAppid())) {
                row = candidate;
            }
        }
        row.performClick();
        // Advances the main looper clock by 500 ms so delayed work started by the tap runs before
        // polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> activity.currentItem != null && "9403".equals(activity.currentItem.getAppid())
                && activity.youkuPlayer != null);
        Field field = VideoPlayActivity.class.getDeclaredField("playerManager");
        field.setAccessible(true);
        // playerManager is private, so reflection is the only way to read which Youku video id was
        // handed to the player.
        YoukuBasePlayerManager manager = (YoukuBasePlayerManager) field.get(activity);
        assertEquals("yk9403", manager.getMediaPlayerDelegate().videoInfo.getVid());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_youku_view).getVisibility());
        // Switching to the Youku player shows its view and hides the ijk VideoView.
        assertEquals(View.GONE, activity.videoView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());   // the Youku video started

        activity.findViewById(R.id.player_download_button).performClick();
        assertEquals(activity.getString(R.string.player_download_added), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offWifiAsksUnlessMobileDataIsAllowed() {
        // Mobile data without the allowing setting: a toast, a showing ConfirmDialog and the error
        // layout; confirming opens UserMoreActivity.
        network(ConnectivityManager.TYPE_MOBILE);
        VideoPlayActivity activity = open("9401").get();
        assertEquals(activity.getString(R.string.player_mobile_network_toast), ShadowToast.getTextOfLatestToast());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_error_layout).getVisibility());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserMoreActivity.class.getName(), settings.getComponent().getClassName());

        // Clears the remembered dialog so the null check below only sees dialogs from the second
        // open.
        ShadowDialog.reset();
        // The boolean "2G/3G/4G" in the "settings" preferences allows mobile data, so the second
        // open shows no dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("2G/3G/4G", true).commit();
        open("9401");
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void formatTimeAndSeekClamping() {
        VideoPlayActivity activity = play(open("9401"));
        // Replaces the view with one reporting a 600000 ms duration so the clamping bounds are
        // known.
        activity.videoView = new VideoView(activity) {
            @Override
            public int getDuration() {
                return 600000;
            }
        };
        TextView time = (TextView) activity.findViewById(R.id.player_progress_time);
        // 3725000 ms is 3725 s, i.e. 1 h 2 min 5 s, shown as "01:02:05"; 125000 ms is under an
        // hour and drops the hour field, giving "02:05".
        activity.onProgressDrag(3725000L);
        assertEquals("01:02:05", time.getText().toString());
        activity.onProgressDrag(125000L);
        assertEquals("02:05", time.getText().toString());
        // A drag across the whole screen moves a fifth of the duration.
        float span = activity.screenWidth;
        // A full-width drag adds a fifth of 600000, i.e. 120000 ms: 590000 + 120000 = 710000 is
        // clamped to the 600000 duration, shown as "10:00".
        activity.seekRelative(span, 590000);
        assertEquals("10:00", time.getText().toString());
        // 1000 - 120000 is negative and is clamped to 0, shown as "00:00".
        activity.seekRelative(-span, 1000);
        assertEquals("00:00", time.getText().toString());
        // seekByDrag with a full-width drag from 1000 ms is expected to leave the label at
        // "00:00".
        activity.seekByDrag(span, 1000);
        assertEquals("00:00", time.getText().toString());
    }

    @Test
    public void installedAppsAdsAreNotShown() {
        VideoPlayActivity activity = play(open("9401"));
        // Waits until the ad list has arrived and position 0 shows an ad.
        await(() -> activity.adList != null && shownAd(activity) != null);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.playeradone";
        // Installing the package and broadcasting ACTION_PACKAGE_ADDED makes the screen recheck
        // its ads; the one still shown is ad 812, not the other one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.playeradone")));
        shadowOf(Looper.getMainLooper()).idle();
        KyxAdData shown = (KyxAdData) shownAd(activity);
        assertEquals("812", shown.getId());

        // Every ad's app installed: the shown ad stays; an ad without a readable action is kept.
        KyxAdData onlyInstalled = activity.adList.get(0).getId().equals("811") ? activity.adList.get(0) : activity.adList.get(1);
        activity.adList = Arrays.asList(onlyInstalled);
        // With only the installed app's ad left, showRandomAd finds nothing to show and keeps the
        // current ad.
        activity.showRandomAd();
        assertSame(shown, shownAd(activity));
        KyxAdData noAction = new KyxAdData();
        activity.adList = Arrays.asList(onlyInstalled, noAction);
        // An ad with no data has no readable action and is kept as a candidate, so it becomes the
        // shown ad.
        activity.showRandomAd();
        assertSame(noAction, shownAd(activity));
    }

    @Test
    public void youkuPlayActivityPlaysTheIdExtraLocallyAndOnNewIntent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoukuPlayActivity.class).putExtra("id", "local1");
        ActivityController<YoukuPlayActivity> controller = Robolectric.buildActivity(YoukuPlayActivity.class, intent).setup();
        // mPlayerManager is private; reflection reads the video id and local flag given to the
        // player.
        Field field = YoukuPlayActivity.class.getDeclaredField("mPlayerManager");
        field.setAccessible(true);
        YoukuBasePlayerManager manager = (YoukuBasePlayerManager) field.get(controller.get());
        assertEquals("local1", manager.getMediaPlayerDelegate().videoInfo.getVid());
        // A new intent replaces the played id with its own "id" extra, and the video is marked
        // local.
        controller.newIntent(new Intent().putExtra("id", "local2"));
        assertEquals("local2", manager.getMediaPlayerDelegate().videoInfo.getVid());
        assertTrue(manager.getMediaPlayerDelegate().videoInfo.isLocal());
        controller.pause().stop().destroy();
        // Destroying the activity leaves the manager without a media player delegate.
        assertNull(manager.getMediaPlayerDelegate());
    }

    @Test
    public void webActivityLoadsTheUrlExtraAndKeepsLinksInside() {
        String url = ContentServer.shared().getBaseUrl() + "/files/placeholder.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        android.webkit.WebView webView = (android.webkit.WebView) activity.findViewById(R.id.webView);
        // The WebView loads the "url" extra as it starts.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof PageWebViewClient);
        // PageWebViewClient handles links itself: it returns true and loads the link in the same
        // WebView, so the last loaded URL becomes the link.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url + "?next"));
        assertEquals(url + "?next", shadowOf(webView).getLastLoadedUrl());
    }
}
