/*
 * Runs ad package downloads through one process-wide instance. start parses the ad's action string
 * and checks whether the download is already running or already complete; if neither, it launches
 * a DownloadGameTask on a new thread. Every task reports to one internal listener. That listener
 * drops finished or failed ads from runningTasks and reposts each callback to all registered
 * listeners through a Handler. runningTasks is guarded by this object's monitor, and listeners is
 * a copy-on-write list, so listeners can be added or removed while it is being iterated.
 */
package com.selvatix.video.minecraft.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.selvatix.video.lol.modules.models.EventId;
import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.lol.modules.models.KyxAdDetail;
import com.selvatix.video.minecraft.core.dir.Dir;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.core.manager.DownloadManagerImpl;
import com.selvatix.video.minecraft.core.manager.command.ListenerCommand;
import com.selvatix.video.minecraft.core.security.SecurityUtils;
import com.selvatix.video.minecraft.core.utils.MobileUtils;
import com.selvatix.video.minecraft.core.utils.ShellHelper;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdDownloadManageImpl {

    /**
     * Created lazily by getInstance; the Context passed on the first call is the one kept.
     */
    private static AdDownloadManageImpl INSTANCE = null;
    /**
     * Outside observers; each callback is posted to them on the handler's thread.
     */
    private List<AdDownloadListener<KyxAdData>> listeners;
    /**
     * The single ManageAdDownloadListener handed to every DownloadGameTask.
     */
    private AdDownloadListener<KyxAdData> adDownloadListener;
    private Context context;

    /**
     * The action holds three &-separated key=value pairs in the order url, size, package name. For
     * example "url=X&size=2048&pkg=Y" gives url X and size 2048; each value is the text between a
     * pair's first and second '='. An action without '&' does nothing at all.
     */
    public synchronized void start(KyxAdData adData) {
        KyxAdDetail adDetail = new KyxAdDetail();
        String action = adData.getAction();
        if (action.contains("&")) {
            try {
                String[] split = action.split("&");
                if (split.length >= 3) {
                    adDetail.setUrl(split[0].split("=")[1]);
                    adDetail.setSize(Long.valueOf(split[1].split("=")[1]));
                    adDetail.setPackageName(split[2].split("=")[1]);
                }
            } catch (Exception e) {
                // A malformed pair or a non-numeric size ends the call silently, without any
                // notification.
                return;
            }
            // contains compares with KyxAdData equality. An ad that is already downloading is not
            // restarted; listeners only get a status flagged as a download toast.
            if (runningTasks.contains(adData)) {
                for (AdDownloadListener<KyxAdData> listener : listeners) {
                    try {
                        adData.setToastDownload(true);
                        runMainThreadCommand(new ListenerCommand(listener,
                                "onNotifyStatus", adData));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // The file is named by the MD5 of the download URL, so the same URL always maps to the
            // same file and a later call can reuse or resume it.
            File file = new File(DirManager.getInstance().getPath(Dir.DOWNLOADS)
                    + "/" + SecurityUtils.getMd5(adDetail.getUrl()));
            adData.setSavepath(file.getAbsolutePath());
            // A file at least as long as the declared size counts as finished: listeners get
            // DOWNLOADED and no thread starts. With size 2048, a 2048-byte file ends here, while a
            // 1000-byte file goes on to be resumed by the task.
            if (file.exists() && file.length() >= adDetail.getSize()) {
                for (AdDownloadListener<KyxAdData> listener : listeners) {
                    try {
                        adData.setStatus(AdOperateState.DOWNLOADED);
                        runMainThreadCommand(new ListenerCommand(listener,
                                "onNotifyStatus", adData));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // When the caller set the toast flag, listeners are told to show a download-started
            // notice before the task runs.
            if (adData.isToast()) {
                for (AdDownloadListener<KyxAdData> listener : listeners) {
                    try {
                        adData.setToastDownload(true);
                        runMainThreadCommand(new ListenerCommand(listener,
                                "onNotifyStatus", adData));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            // The task reports to the internal listener rather than to outside observers, so
            // runningTasks is cleaned up when the task finishes or fails.
            DownloadGameTask downloadGameTask = new DownloadGameTask(adData, adDownloadListener);
            new Thread(downloadGameTask).start();
            // The add happens after the thread starts, but this method still holds the monitor.
            // The task's removal in onSuccess or onError needs the same monitor, so it cannot run
            // before this add.
            runningTasks.add(adData);
            AdUtils.sendNoTypeLog(context, adData, EventId.EVENT_DOWNLOADING_AD);
        }
    }

    /**
     * Double-checked lazy creation. The context matters only on the first call; later calls,
     * including ones passing null, return the existing instance.
     */
    public static AdDownloadManageImpl getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DownloadManagerImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdDownloadManageImpl(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Called on the download thread. It keeps runningTasks current and forwards each call to the
     * registered listeners through the handler.
     */
    private class ManageAdDownloadListener implements AdDownloadListener<KyxAdData> {

        /**
         * Each listener call is wrapped in a ListenerCommand that names the method and its
         * arguments. Each one is posted separately, so one failing post does not stop the others.
         */
        private void notifyListener(String method, Object... args){
            for (AdDownloadListener<KyxAdData> listener : listeners) {
                try {
                    runMainThreadCommand(new ListenerCommand(listener, method, args));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSuccess(KyxAdData bean, Boolean isInstall) {
            AdUtils.sendNoTypeLog(context, bean, EventId.EVENT_DOWNLOADED_AD);
            if (bean != null) {
                synchronized (AdDownloadManageImpl.this) {
                    runningTasks.remove(bean);
                }
            }
            notifyListener("onSuccess", bean, isInstall);
        }

        @Override
        public void onError(Integer error, Throwable t, KyxAdData bean) {
            // A null code becomes 0, and the cause is always wrapped in a new Throwable (a plain
            // "error" one when it is absent). Listeners therefore never get null for these two
            // arguments.
            notifyListener("onError",
                    error == null ? Integer.valueOf(0) : error,
                    t == null ? new Throwable("error") : new Throwable(t),
                    bean);
            if (bean != null) {
                synchronized (AdDownloadManageImpl.this) {
                    runningTasks.remove(bean);
                }
            }
        }

        @Override
        public void onNotifyStatus(KyxAdData bean) {
            // Progress updates pass straight through and leave runningTasks unchanged.
            notifyListener("onNotifyStatus", bean);
        }

    }

    /**
     * Opens the system package installer on the archive. If the file lies under the app's data
     * path, the selvatix folder there is first set to 755 so the installer's process can read it.
     * A failed chmod is only logged, and the install still goes ahead.
     */
    public void defaultInstall(File apkFile, Context context) {
        String apkPath = apkFile.getAbsolutePath();
        if (apkPath.contains(MobileUtils.getApplicationDataPath())) {
            try {
                String cmd = "chmod -R 755 " + MobileUtils.getApplicationDataPath() + "/selvatix/";
                ShellHelper.exec(cmd);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        // NEW_TASK is required because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        Log.i("kyx_tv", apkFile + "");
        context.startActivity(intent);
    }

    /**
     * Ads whose download thread is running; read and changed only under this object's monitor.
     */
    private LinkedList<KyxAdData> runningTasks;

    private Handler handler;

    private AdDownloadManageImpl(Context context) {
        this.context = context;
        listeners = new CopyOnWriteArrayList<AdDownloadListener<KyxAdData>>();
        runningTasks = new LinkedList<KyxAdData>();
        adDownloadListener = new ManageAdDownloadListener();
        // The Handler binds to the looper of the thread that first calls getInstance, so all
        // listener callbacks run on that thread.
        handler = new Handler();

    }

    private void runMainThreadCommand(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Duplicate registrations are ignored, so a listener gets each callback once.
     */
    public void registerListener(AdDownloadListener<KyxAdData> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(AdDownloadListener<KyxAdData> listener) {
        listeners.remove(listener);
    }

    /**
     * Ad list from the latest AdDownloadRequest response; each successful load replaces it whole.
     */
    public static List<KyxAdData> datas;

}
