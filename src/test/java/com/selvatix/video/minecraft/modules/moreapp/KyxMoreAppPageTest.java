/*
 * Tests KyxMoreAppPage, which lists apps from the server, through one app's life cycle. Enter
 * downloads an app that is not yet present and then starts the package installer, installs an app
 * that is already downloaded, downloads again if the file was deleted, and asks to open an app
 * once it is installed. Setup mounts external storage and opens the page on top of the index.
 * nextStarted reads Robolectric's record of the activities the app started. Other tests cover
 * cancelling a running download and check that Back from an empty page removes its listener from
 * ApplicationStore's static set.
 */
package com.selvatix.video.minecraft.modules.moreapp;

import static com.selvatix.video.minecraft.modules.TvTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.JsonArray;
import com.luxtone.lib.gdx.Page;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.core.http.ApiUrl;
import com.selvatix.video.minecraft.core.domain.GameItem;
import com.selvatix.video.minecraft.core.manager.DownloadManagerImpl;
import com.selvatix.video.minecraft.core.manager.domain.DownloadStatus;
import com.selvatix.video.minecraft.modules.base.ApplicationStore;
import com.selvatix.video.minecraft.modules.splash.KyxIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Set;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MinecarftApplication.class)
public class KyxMoreAppPageTest {
    /**
     * Installing a package under this name makes the page mark the first listed app as installed.
     */
    private static final String PKG = "com.example.blockworld";
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() throws Exception {
        // A one-element array lets the lambda keep the intent it polled, because a lambda can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        // Each call takes the next recorded start, so it is used up; polling covers the time the
        // download takes before the installer is started.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private KyxIndexActivity a;
    private Page page;

    /** KyxMoreAppPage on top of the index, once the server's apps are in. */
    @Before
    public void openMoreApps() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a = start();
        a.getCurrentPage().startPage(KyxMoreAppPage.class, null);
        page = a.getCurrentPage();
        // The last app's label appearing means the whole list has been built.
        waitFor(() -> find(page.getRoot(), "像素冒险") != null);
    }

    @Test
    public void appClickDownloadsThenInstallsThenOpensOnceInstalled() throws Exception {
        assertNotNull(find(page.getFocusedActor(), "方块世界"));

        enter(a); // not downloaded: downloads, and installs when done
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
        // The focused tile now shows the downloaded label.
        assertNotNull(find(page.getFocusedActor(), a.getString(R.string.kyx_moreapp_downloaded)));
        enter(a); // downloaded: installs
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
        // The item stays marked as downloaded while its file is gone.
        new File(((GameItem) page.getFocusedActor().getTag()).getSavePath()).delete();
        enter(a); // downloaded, but the file is gone: downloads again
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());

        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.publicSourceDir = "/none";
        // The package manager gets the package and a launcher activity so that a launch intent can
        // be resolved for PKG.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The receiver is called directly with a package-added broadcast for PKG, and the tile
        // switches to the installed label.
        new ApplicationStore.PackageReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        assertNotNull(find(page.getFocusedActor(), a.getString(R.string.kyx_moreapp_installed)));

        enter(a); // installed: asks to open it
        assertNotNull(find(page.getRoot(), a.getString(R.string.kyx_dialog_open_question)));
        enter(a); // open
        // Opening starts PKG's launcher activity and closes the dialog, leaving focus on the same
        // tile.
        assertEquals(PKG, nextStarted().getComponent().getPackageName());
        assertNull(find(page.getRoot(), a.getString(R.string.kyx_dialog_open_question)));
        assertNotNull(find(page.getFocusedActor(), "方块世界"));
    }

    @Test
    public void clickOnARunningDownloadAsksToCancelIt() throws Exception {
        find(page.getRoot(), "像素冒险").requestFocus();
        // The GameItem is the tag of the label's parent.
        GameItem item = (GameItem) page.getFocusedActor().getParent().getTag();
        DownloadManagerImpl manager = DownloadManagerImpl.getInstance(app);
        // Only ACTION_DOWN is sent here, without press's full idle, so that the download's reports
        // can be run one at a time.
        Thread.sleep(1100);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)); // starts it
        // the download's reports, one at a time, until it has started
        for (int i = 0; i < 1000 && manager.getStatus(item) != DownloadStatus.STARTED; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Another second must pass before the second Enter is taken.
        Thread.sleep(1100);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNotNull(find(page.getRoot(), a.getString(R.string.kyx_dialog_cancel_question)));
        enter(a); // sure
        assertNull(find(page.getRoot(), a.getString(R.string.kyx_dialog_cancel_question)));
        // Cancelling deletes the download's file.
        assertFalse(new File(item.getSavePath()).exists());
    }

    @Test
    public void noAppsFromTheServerShowAnEmptyPageAndBackReleasesIt() throws Exception {
        String domain = ApiUrl.API_DOMAIN;
        ContentServer server = serve("video_51kuaiapp_list", new JsonArray());
        try {
            // A second KyxMoreAppPage is opened from the first while the domain points at the
            // empty server; the domain is restored only after the empty answer has been handled.
            page.startPage(KyxMoreAppPage.class, null);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle(); // the answer with no rows
        } finally {
            ApiUrl.API_DOMAIN = domain;
            server.stop();
        }
        KyxMoreAppPage empty = (KyxMoreAppPage) a.getCurrentPage();
        assertNull(find(empty.getRoot(), "方块世界"));
        press(a, KeyEvent.KEYCODE_BACK);
        assertSame(page, a.getCurrentPage());
        // Reflection reads ApplicationStore's private static mListeners set; after Back, the empty
        // page's packageListener must not be in it.
        Field listeners = ApplicationStore.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        assertFalse(((Set<?>) listeners.get(null)).contains(empty.packageListener));
    }
}
