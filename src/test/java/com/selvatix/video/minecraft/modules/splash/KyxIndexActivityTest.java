/*
 * Activity-level tests of KyxIndexActivity. They cover playback in KyxVideoPlayerPage with remote
 * keys, the quality menu, favourites and history, updating the video parser from preference flags,
 * and closing the player when a video has no play URLs. They also cover the pause ad, whose app is
 * downloaded with a notification and then installed. The preference flags are written before start
 * so the activity sees them from the beginning.
 */
package com.selvatix.video.minecraft.modules.splash;

import static android.view.KeyEvent.*;
import static com.selvatix.video.minecraft.modules.TvTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.ad.AdDownloadManageImpl;
import com.selvatix.video.minecraft.ad.AdUtils;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.core.security.SecurityUtils;
import com.selvatix.video.minecraft.modules.index.KyxVideoIndexPage;
import com.selvatix.video.minecraft.modules.player.HistoryAndCollectManager;
import com.selvatix.video.minecraft.modules.player.KyxVideoPlayerPage;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.ContentServer;
import tv.danmaku.ijk.media.widget.VideoView;

@RunWith(RobolectricTestRunner.class)
@Config(application = MinecarftApplication.class)
public class KyxIndexActivityTest {

    @Test
    public void playerPlaysWithKeysAndBackReturnsToTheIndex() throws Exception {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // The music stream's maximum is 15 steps; starting at 7 lets the key presses below be
        // traced as 7 to 8 to 6.
        assertEquals(15, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)); // the default stream
        shadowOf(audio).setStreamVolume(7);
        final KyxIndexActivity a = start();
        final VideoView video = (VideoView) a.findViewById(R.id.video_view);
        assertNotNull(a.findViewById(R.id.buffering_indicator));
        assertSame(video, a.getVideoView());
        a.getCurrentPage().startPage(KyxVideoPlayerPage.class, item("5001", "Survival"));
        waitFor(() -> video.isPlaying());
        // Playback starts with the "_sd" file.
        assertTrue(video.getVideoURI().toString().endsWith("/files/tv/5001_sd.mp4"));
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("Survival", a.getVideoMediaController().getFileName());

        // Centre toggles between pause and play.
        press(a, KEYCODE_DPAD_CENTER);
        assertFalse(video.isPlaying());
        press(a, KEYCODE_DPAD_CENTER);
        assertTrue(video.isPlaying());
        // Each Right seeks 10 s forward, 0 to 10000 to 20000, and Left seeks back to 10000.
        press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertEquals(20000, video.getCurrentPosition());
        press(a, KEYCODE_DPAD_LEFT);
        assertEquals(10000, video.getCurrentPosition());
        // Up and Down change STREAM_MUSIC by one step each: 7 + 1 = 8, then 8 − 2 = 6.
        press(a, KEYCODE_DPAD_UP);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(a, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // the menu: down chooses the second quality, centre plays it from the same position
        press(a, KEYCODE_MENU, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        // The second quality is the "_hd" file, and the position stays at 10000.
        assertTrue(video.getVideoURI().toString().endsWith("/files/tv/5001_hd.mp4"));
        assertEquals(10000, video.getCurrentPosition());
        assertTrue(a.getCurrentPage() instanceof KyxVideoPlayerPage);
        // The menu item to the right adds the video to favourites, so it becomes the first entry
        // in the collect list.
        press(a, KEYCODE_MENU, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER); // the favourite item
        assertEquals("5001", HistoryAndCollectManager.getInstance().getCollectList().get(0).getAppid());

        press(a, KEYCODE_BACK, KEYCODE_BACK); // closes the menu, then the player
        assertTrue(a.getCurrentPage() instanceof KyxVideoIndexPage);
        assertEquals(View.GONE, video.getVisibility());
        // Closing the player hides the video view and clears its URI, and history keeps the last
        // position, 10000.
        assertNull(video.getVideoURI());
        assertEquals("5001", HistoryAndCollectManager.getInstance().getHistoryList().get(0).getAppid());
        assertEquals(10000, HistoryAndCollectManager.getInstance().getHistoryList().get(0).getPosition());
    }

    @Test
    public void videoParserUpdateIsWrittenUnderTheFilesFolder() throws Exception {
        String url = ContentServer.shared().getBaseUrl() + "/files/tvcore/sample.apk";
        // With the flag set to "1" and a URL given, the activity downloads that file to
        // files/video/videoparser.apk, and the wait ends when its size matches the server's copy.
        RuntimeEnvironment.getApplication().getSharedPreferences(MobclickAgent.CONFIG_PREFS, 0).edit()
                .putString("isVideoParserNeedUpdate", "1").putString("videoParserNeedUpdateUrl", url).commit();
        final File parser = new File(start().getFilesDir(), "video/videoparser.apk");
        waitFor(() -> parser.length() == new File("stubs/server/files/tvcore/sample.apk").length());
    }

    @Test
    public void videoWithoutPlayUrlsClosesWithAToast() throws Exception {
        final KyxIndexActivity a = start();
        // appid 8013 has no play URLs, so the player returns to the index with a toast and adds
        // nothing to history.
        a.getCurrentPage().startPage(KyxVideoPlayerPage.class, item("8013", "No urls"));
        waitFor(() -> a.getCurrentPage() instanceof KyxVideoIndexPage);
        assertEquals(a.getString(R.string.kyx_play_error), ShadowToast.getTextOfLatestToast());
        assertTrue(HistoryAndCollectManager.getInstance().getHistoryList().isEmpty());
        assertFalse(a.getVideoView().isPlaying());
    }

    @Test
    public void pauseAdRequestedAfterStartDownloadsWithNotificationAndInstalls() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(MobclickAgent.CONFIG_PREFS, 0).edit()
                .putString("AdPauseVisable", "1").putString("AdDownloadNotiVisable", "1")
                .putString("AdDownloadMine", "1").commit();
        // datas is static and earlier tests' activities fill it too, so it is cleared and the wait
        // also needs more than 3 s, past this activity's 2 s request.
        AdDownloadManageImpl.datas = null;
        final long started = System.currentTimeMillis();
        final KyxIndexActivity a = start();
        // asked for 2 s after the start (earlier tests' activities ask too)
        waitFor(() -> AdDownloadManageImpl.datas != null && System.currentTimeMillis() - started > 3000);
        KyxAdData ad = AdDownloadManageImpl.datas.get(0);
        assertEquals("45001", ad.getId());
        // The file is named by the MD5 of the ad's download URL; writing 100 bytes there makes the
        // download start from a partial file.
        File part = new File(DirManager.getInstance().getPath("/downloads"), SecurityUtils.getMd5(AdUtils.getKyxAdDetail(ad).getUrl()));
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), new byte[100]); // a partial download; the server answers its range with the whole file
        a.getCurrentPage().startPage(KyxVideoPlayerPage.class, item("5001", "Survival"));
        waitFor(() -> a.getVideoView().isPlaying());

        press(a, KEYCODE_DPAD_CENTER);
        assertTrue(a.getVideoMediaController().adPauseIsvable());
        press(a, KEYCODE_DPAD_CENTER); // on the pause ad: downloads its app
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // 6000 bytes and not 6100: the whole-file answer to the range request replaced the 100
        // bytes instead of being added to them.
        assertEquals(6000, new File(ad.getSavepath()).length());
        Notification n = shadowOf(a.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The download notification uses the content_view layout.
        assertEquals(R.layout.content_view, n.contentView.getLayoutId());
        // Polls until the package installer is started for the downloaded app.
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && "application/vnd.android.package-archive".equals(i.getType());
        });
    }
}
