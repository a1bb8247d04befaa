/*
 * Robolectric tests of the video application's startup, run under the Fresh subclass so that each
 * test's application builds its own download manager. They check what onCreate registers, that a
 * package installed later reaches ApplicationStore through a broadcast, and how history and
 * favourites handle repeated items.
 */
package com.selvatix.video.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.core.manager.DownloadManagerImpl;
import com.selvatix.video.minecraft.modules.base.ApplicationStore;
import com.selvatix.video.minecraft.modules.player.HistoryAndCollectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = MinecarftApplicationTest.Fresh.class)
public class MinecarftApplicationTest {

    /**
     * The application as a new process starts it: Robolectric keeps static fields between tests,
     * so the download manager singleton of an earlier test's application is released and dropped
     * first.
     */
    public static class Fresh extends MinecarftApplication {
        @Override
        public void onCreate() {
            try {
                // The private static singleton field is read by reflection; if it is renamed,
                // onCreate throws AssertionError and every test fails at startup.
                Field f = DownloadManagerImpl.class.getDeclaredField("INSTANCE");
                f.setAccessible(true);
                if (f.get(null) != null) {
                    ((DownloadManagerImpl) f.get(null)).release();
                }
                // The field is cleared only after the old instance has been released, so the
                // getInstance call in super.onCreate creates a new one.
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void startRegistersItsParts() {
        MinecarftApplication app = (MinecarftApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, MinecarftApplication.mContext);
        assertTrue(new File(DirManager.getInstance().getPath("/downloads")).isDirectory());
        assertTrue(new File(DirManager.getInstance().getPath("/cache/servers")).isDirectory());
        assertTrue(DownloadManagerImpl.getInstance(app).isInited());
        // The application's own package is already in the store right after start.
        assertTrue(ApplicationStore.getInstance().isAppExist(app.getPackageName()));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // The shadow package points at a real APK file under the stubs/server data folder.
        installed.applicationInfo.publicSourceDir = "stubs/server/files/tvcore/sample.apk";
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.installed")));
        // Idling the main looper delivers the broadcast to the registered receiver, which must add
        // the new package to the store.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ApplicationStore.getInstance().isAppExist("com.example.installed"));
    }

    @Test
    public void historyAndFavouritesSurviveARestart() {
        HistoryAndCollectManager manager = HistoryAndCollectManager.getInstance();
        KyxItem a = item("11", "A");
        KyxItem b = item("12", "B");
        manager.addHistory(a);
        manager.addHistory(b);
        // A second history entry with appid 11 replaces the first and moves to the front, leaving
        // the list as "A again", then B.
        manager.addHistory(item("11", "A again"));
        manager.addCollect(b);
        // A repeated favourite with appid 12 is ignored instead of replacing the first: one entry
        // remains, still titled B.
        manager.addCollect(item("12", "B again"));

        // Reading back from storage checks what was persisted, not just the lists held in memory.
        manager.readAll();   // what the next start reads
        assertEquals(2, manager.getHistoryList().size());
        assertEquals("A again", manager.getHistoryList().get(0).getTitle());
        assertEquals(1, manager.getCollectList().size());
        assertEquals("B", manager.getCollectList().get(0).getTitle());
    }

    private static KyxItem item(String appid, String title) {
        KyxItem item = new KyxItem();
        item.setAppid(appid);
        item.setTitle(title);
        return item;
    }
}
