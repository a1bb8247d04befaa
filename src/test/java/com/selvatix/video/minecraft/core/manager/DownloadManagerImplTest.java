/*
 * Robolectric tests of DownloadManagerImpl against the local ContentServer. They cover a full
 * download into the downloads folder that survives release and re-init, a cancel that races the
 * download's completion, the version-6 save path, and refusals from the network checker and from
 * the concurrency limit. A listener records every status change, error code and data-change
 * notice, and each test drives the main looper by hand to control when posted work runs.
 */
package com.selvatix.video.minecraft.core.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.Gson;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.MinecarftApplicationTest;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.core.domain.GameItem;
import com.selvatix.video.minecraft.core.download.domain.DownloaderConstants;
import com.selvatix.video.minecraft.core.manager.checker.DownloadCheckerImpl;
import com.selvatix.video.minecraft.core.manager.creator.SavePathCreatorFactory;
import com.selvatix.video.minecraft.core.manager.databases.impl.DatabaseProviderImpl;
import com.selvatix.video.minecraft.core.manager.domain.DownloadOptions;
import com.selvatix.video.minecraft.core.manager.domain.DownloadStatus;
import com.selvatix.video.minecraft.core.manager.listener.DownloadWraperListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MinecarftApplicationTest.Fresh.class)
public class DownloadManagerImplTest {

    private MinecarftApplication app;
    private DownloadManagerImpl manager;
    /**
     * Holds the status of each onChangeStatus call in order, so sequences such as STARTED before
     * DOWNLOADED can be checked.
     */
    private final List<DownloadStatus> statuses = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    /**
     * Counts onDataChanged calls; any nonzero count shows that the stored downloads have been
     * loaded.
     */
    private int dataChanges;

    private final DownloadWraperListener recorder = new DownloadWraperListener() {
        public void onUrlLoaded(ManagerBean bean) {}
        public void onVCodeCall(String url, StringBuilder result) {}
        public void onProgress(ManagerBean bean, long nowLen, long len, String speed, String percent) {}
        public void onError(long nowLen, int errorCode, int type, ManagerBean bean) { errors.add(errorCode); }
        public void onChangeStatus(int flags, ManagerBean bean) { statuses.add(bean.getStatus()); }
        public void onDataChanged() { dataChanges++; }
        public void onDriveChanged(ManagerBean bean) {}
    };

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // a TV box with its card in
        app = (MinecarftApplication) RuntimeEnvironment.getApplication();
        manager = DownloadManagerImpl.getInstance(app);
        manager.registerWrapListener(recorder);
        idleUntil(() -> dataChanges > 0);   // the stored downloads have been read back
    }

    private GameItem item(String url) {
        // Built from JSON so the values pass through GameItem's field mapping; items made here
        // differ only in apkpath, and all share appid 7 and package com.example.sample.
        return new Gson().fromJson("{\"appid\":7,\"title\":\"Sample\",\"packagename\":\"com.example.sample\","
                + "\"apkpath\":\"" + url + "\"}", GameItem.class);
    }

    private void idleUntil(java.util.function.BooleanSupplier done) {
        // Gives up after 10 seconds without failing, so the assertions that follow report whatever
        // was not reached.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round runs the work posted to the main looper, then sleeps 20 ms so the
            // background download threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    @Test
    public void downloadsIntoTheFolderAndSurvivesARestart() throws Exception {
        String url = ContentServer.shared().getBaseUrl() + "/files/tvcore/sample.apk";
        manager.start(item(url));
        idleUntil(() -> manager.getStatus(item(url)) == DownloadStatus.DOWNLOADED);

        // The failure message lists every status and error, so a failure shows the whole sequence.
        assertTrue(statuses.toString() + errors, statuses.indexOf(DownloadStatus.STARTED) >= 0
                && statuses.indexOf(DownloadStatus.STARTED) < statuses.indexOf(DownloadStatus.DOWNLOADED));
        ManagerBean bean = manager.getHistoryItem("com.example.sample");
        File saved = new File(((GameItem) bean.getItem()).getSavePath());
        // The file lands directly in the /downloads folder that DirManager builds.
        assertEquals(new File(DirManager.getInstance().getPath("/downloads")), saved.getParentFile());
        // The saved file must match, byte for byte, the file ContentServer serves from
        // stubs/server.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/tvcore/sample.apk").toPath()),
                Files.readAllBytes(saved.toPath()));
        assertTrue("the application's wrapper saw STARTED", bean.getStartTime() > 0);

        // Release forgets the state held in memory, so the same item then reports NULL.
        manager.release();
        assertEquals(DownloadStatus.NULL, manager.getStatus(item(url)));
        dataChanges = 0;
        DownloadOptions options = new DownloadOptions();
        options.downloadBasePath = DirManager.getInstance().getPath("/downloads");
        // Re-init with a new database provider and checker, as at a restart; the DOWNLOADED status
        // must come back from storage.
        manager.init(new DatabaseProviderImpl(), new DownloadCheckerImpl(), options);
        idleUntil(() -> dataChanges > 0);
        assertEquals(DownloadStatus.DOWNLOADED, manager.getStatus(item(url)));
        assertNotNull(manager.getHistoryItem("com.example.sample"));
    }

    @Test
    public void aCancelAsTheDownloadEndsDropsItsPendingCompletion() throws Exception {
        String url = ContentServer.shared().getBaseUrl() + "/files/tvcore/sample.apk";
        manager.start(item(url));
        ManagerBean bean = manager.getDownloadBean(item(url));
        // Busy-waits on the test thread without idling, so the completion the download posts stays
        // queued on the main looper.
        while (bean.getTask().isRunning()) {
            Thread.sleep(10);   // the main looper stays paused: the completion waits in its queue
        }
        manager.cancel(item(url));
        // The queued completion runs only after the cancel and must be discarded: the last status
        // is CANCLE, DOWNLOADED never appears, and neither the entry nor the file remains.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DownloadStatus.CANCLE, statuses.get(statuses.size() - 1));
        assertFalse(statuses.contains(DownloadStatus.DOWNLOADED));
        assertFalse(manager.isExists(item(url)));
        assertFalse(new File(bean.getItem().getSavePath()).exists());
    }

    @Test
    public void versionSixTakesTheSuffixFromTheUrlsLastSegment() {
        // The URL's last segment "get" has no dot, so nothing follows the package name and number:
        // the result is a path such as /d/com.example.sample_123.
        String path = SavePathCreatorFactory.getInstance().getSavePathCreator(6).getSavePath("/d", item("http://dl.example/get"));
        assertTrue(path, path.matches("/d/com\\.example\\.sample_\\d+"));
    }

    @Test
    public void reportsTheCheckersRefusalAndACancel() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the checker refuses the start before any connection is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.start(item("http://127.0.0.1:1/none.apk"));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one error is reported: the network-disabled code.
        assertEquals(List.of(DownloaderConstants.ERROR_CODE_NETWORK_DISABLE), errors);
        // The toast shows the generic error string, not the network one.
        assertEquals(app.getString(com.selvatix.video.minecraft.R.string.mzw_download_error_other),
                ShadowToast.getTextOfLatestToast());
        // item("x") differs only in its URL, so these lookups find entries by other fields; a
        // refused start leaves no entry behind.
        assertFalse(manager.isExists(item("x")));

        shadowOf(cm).setActiveNetworkInfo(network);
        // A limit of 0 lets no download run, so the new start stays in WAIT.
        manager.changeLimit(0);
        manager.start(item("http://127.0.0.1:1/none.apk"));
        assertEquals(DownloadStatus.WAIT, manager.getStatus(item("x")));
        manager.cancel(item("x"));
        // Cancelling a waiting download reports CANCLE and removes it.
        assertEquals(DownloadStatus.CANCLE, statuses.get(statuses.size() - 1));
        assertFalse(manager.isExists(item("x")));
    }
}
