/*
 * Keeps a download list and a history list of ManagerBean wrappers and drives each bean through
 * WAIT, STARTING and STARTED, then to DOWNLOADED, STOPED or CANCLE. Public calls change the lists
 * and the database directly. Downloader reports are posted to the main thread through postReport;
 * there they update the bean, save its item and notify the wrap listeners. init must run first:
 * start does nothing until it has, and the lists fill only when the database load reports back.
 * Every change that frees a slot calls runWaitItems, so the next waiting bean starts.
 */
package com.selvatix.video.minecraft.core.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.selvatix.video.minecraft.core.download.Downloader;
import com.selvatix.video.minecraft.core.download.FileDownloadListener;
import com.selvatix.video.minecraft.core.download.domain.Downloadable;
import com.selvatix.video.minecraft.core.download.domain.DownloaderConstants;
import com.selvatix.video.minecraft.core.download.utils.DownloadTools;
import com.selvatix.video.minecraft.core.http.utils.HttpUtils;
import com.selvatix.video.minecraft.core.manager.checker.CheckErrorStatus;
import com.selvatix.video.minecraft.core.manager.checker.DownloadChecker;
import com.selvatix.video.minecraft.core.manager.command.InitDataBaseCommand;
import com.selvatix.video.minecraft.core.manager.command.ToastCommand;
import com.selvatix.video.minecraft.core.manager.creator.SavePathCreatorFactory;
import com.selvatix.video.minecraft.core.manager.databases.DatabaseLoadListener;
import com.selvatix.video.minecraft.core.manager.databases.DatabaseProvider;
import com.selvatix.video.minecraft.core.manager.domain.DownloadOptions;
import com.selvatix.video.minecraft.core.manager.domain.DownloadStatus;
import com.selvatix.video.minecraft.core.manager.listener.DownloadWraperListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 下载管理器. Items are stored through the DatabaseProvider; at init they are read back on a
 * worker thread (InitDataBaseCommand): an item whose save file holds its full length is history
 * (DOWNLOADED), any other is a stopped download. Started items wait until the limiter lets them
 * run; each runs in the Downloader that DownloaderFactory gives for the bean's type, saving to the
 * path from SavePathCreatorFactory. State changes and the wrap listeners run on the main thread.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class DownloadManagerImpl implements DownloadManager, DownloaderConstants {

	private static final String DB_NAME = "kyx_download.db";

	// It is built from the application context, so the singleton never holds an Activity.
	private static DownloadManagerImpl INSTANCE = null;

	private Context context;
	private Handler handler;

	private DatabaseProvider provider;
	private DownloadChecker checker;
	private DownloadOptions options;
	private boolean inited;

	// The downloader type and save-path creator used for new beans, and the type for stored items
	// that carry no downloader version.
	private int version = 7;
	// Passed to each downloader as its minimum gap between progress reports, in milliseconds.
	private long updateRate = 1000;
	/**
	 * Set by changeLimit; -1 uses the options' limiter.
	 */
	private int limit = -1;
	private String obbExternalPath;

	private List<DownloadWraperListener> listeners = new LinkedList<DownloadWraperListener>();
	// A bean is kept in at most one of these lists: start takes it out of histories, and
	// completion moves it from downloads to histories.
	private List<ManagerBean> downloads = new ArrayList<ManagerBean>();
	private List<ManagerBean> histories = new ArrayList<ManagerBean>();

	private DownloadManagerImpl(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
	}

	public static DownloadManagerImpl getInstance(Context context) {
		if (INSTANCE == null) {
			synchronized (DownloadManagerImpl.class) {
				if (INSTANCE == null) {
					INSTANCE = new DownloadManagerImpl(context.getApplicationContext());
				}
			}
		}
		return INSTANCE;
	}

	@Override
	public void init(DatabaseProvider provider, DownloadChecker checker, DownloadOptions options) {
		this.provider = provider;
		this.checker = checker;
		this.options = options;
		inited = true;
		// The database is read off the main thread; its results come back through
		// databaseLoadListener.
		new Thread(new InitDataBaseCommand(provider, context, databaseLoadListener, DB_NAME)).start();
	}

	private DatabaseLoadListener databaseLoadListener = new DatabaseLoadListener() {

		@Override
		public void onLoaded(final List<Downloadable> result) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					for (Downloadable item : result) {
						// Skips items already held, such as one started before the load finished,
						// so no item gets two beans.
						if (isExists(item)) {
							continue;
						}
						// Items stored with a downloader version keep it; all others use the
						// current version.
						int type = item.getDownloaderVersion() > 0 ? (int) item.getDownloaderVersion() : version;
						// Complete files go to history. The rest wait as stopped downloads and
						// start only when start is called for them.
						if (isFileComplete(item)) {
							histories.add(new ManagerBean(type, DownloadStatus.DOWNLOADED, item));
						} else {
							downloads.add(new ManagerBean(type, DownloadStatus.STOPED, item));
						}
					}
					notifyDataChanged();
					if (options.managerListener != null) {
						options.managerListener.onDatabaseInited();
					}
				}
			});
		}

		@Override
		public void onError() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (options.managerListener != null) {
						options.managerListener.onDatabaseInitedError();
					}
				}
			});
		}
	};

	private static boolean isFileComplete(Downloadable item) {
		// An unknown length (0 or less) never counts as complete. Otherwise, 10000 bytes on disk
		// for a length of 10000 does. A missing file has length 0.
		if (TextUtils.isEmpty(item.getSavePath()) || item.getContentlength() <= 0) {
			return false;
		}
		return new File(item.getSavePath()).length() >= item.getContentlength();
	}

	@Override
	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public void setUpdateRate(long rate) {
		this.updateRate = rate;
	}

	/**
	 * Stops the downloads, closes the database and forgets the lists; init reads them back.
	 */
	@Override
	public void release() {
		stopAll();
		if (provider != null) {
			provider.close();
		}
		for (ManagerBean bean : downloads) {
			releaseWakeLock(bean); // the stopped reports that follow are dropped
		}
		downloads.clear();
		histories.clear();
		inited = false;
	}

	@Override
	public boolean isInited() {
		return inited;
	}

	@Override
	public void registerWrapListener(DownloadWraperListener listener) {
		// Duplicate registrations are ignored, so each listener is told once per event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void unregisterWrapListener(DownloadWraperListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void unregisterAllListener() {
		listeners.clear();
	}

	@Override
	public void changeLimit(int limit) {
		// This takes effect at once: a higher limit starts waiting beans now, and a lower one
		// stops nothing that is already running.
		this.limit = limit;
		runWaitItems();
	}

	/**
	 * 稍后下载: stores the item as a stopped download without starting it.
	 */
	@Override
	public void addHistory(Downloadable item) {
		if (isExists(item)) {
			return;
		}
		// newBean gives the item a fresh save path and zero length and stores it, without touching
		// any file.
		ManagerBean bean = newBean(item, DownloadStatus.STOPED);
		notifyStatus(PROCESS_STOPED, bean);
		notifyDataChanged();
	}

	@Override
	public void changeDownloadPath(String path) {
		options.downloadBasePath = path;
	}

	@Override
	public void setObbExternalPath(String path) {
		this.obbExternalPath = path;
	}

	@Override
	public void stopAll() {
		// Iterates over a copy, because listeners told of a stop may change the list.
		for (ManagerBean bean : new ArrayList<ManagerBean>(downloads)) {
			stop(bean.getItem());
		}
	}

	@Override
	public void start(Downloadable item) {
		start(item, false);
	}

	/**
	 * The checker is asked first; a refusal is reported through onError (and a toast) and the item
	 * is not added. With isOnlyWifi off Wi-Fi the item is stored to download later.
	 */
	@Override
	public void start(Downloadable item, boolean isOnlyWifi) {
		if (!inited) {
			return;
		}
		CheckErrorStatus error = checker == null ? null : checker.check(context, item, this);
		if (error != null) {
			reportCheckError(item, error);
			return;
		}
		if (isOnlyWifi && !HttpUtils.isWifi(context)) {
			addHistory(item);
			return;
		}
		ManagerBean bean = getDownloadBean(item);
		// A new item, or one in history, gets a fresh bean. A held download is only restarted from
		// STOPED, so waiting or running ones are left alone.
		if (bean == null) {
			ManagerBean history = getHistoryBean(item);
			if (history != null) {
				histories.remove(history);
			}
			bean = newBean(item, DownloadStatus.WAIT);
			notifyDataChanged();
		} else if (bean.getStatus() != DownloadStatus.STOPED) {
			return;
		}
		// Clears the last error, so getNetErrorTask no longer lists this bean.
		bean.setStatus(DownloadStatus.WAIT);
		bean.setErrorCode(0);
		notifyStatus(PROCESS_WAIT, bean);
		runWaitItems();
	}

	private ManagerBean newBean(Downloadable item, DownloadStatus status) {
		// The item takes the current version and a save path from that version's creator under the
		// options' base path. Length 0 makes the downloader fetch the size again. Callers notify
		// the listeners.
		item.setDownloaderVersion(version);
		item.setSavePath(SavePathCreatorFactory.getInstance().getSavePathCreator(version)
				.getSavePath(options.downloadBasePath, item));
		item.setContentlength(0);
		item.setOperateTime(System.currentTimeMillis());
		ManagerBean bean = new ManagerBean(version, status, item);
		downloads.add(bean);
		provider.save(item);
		return bean;
	}

	private void reportCheckError(Downloadable item, CheckErrorStatus error) {
		int code;
		switch (error) {
		case NETWORK_DISABLE:
			code = ERROR_CODE_NETWORK_DISABLE;
			break;
		case SDCARD_UNMOUNTED:
			code = ERROR_CODE_LOCAL_SDCARD_UNMOUNTED;
			break;
		case SDCARD_UNENOUGH:
			code = ERROR_CODE_LOCAL_SDCARD_NOTSPACE;
			break;
		default:
			code = ERROR_CODE_NETWORK_OTHER;
			break;
		}
		ManagerBean bean = getDownloadBean(item);
		if (bean == null) {
			// An item not in the download list gets a throwaway bean with its current status, only
			// to carry the report; it is added to no list.
			bean = new ManagerBean(version, getStatus(item), item);
		}
		reportError(bean, code, 0);
	}

	private void reportError(ManagerBean bean, int code, long nowLen) {
		bean.setErrorCode(code);
		bean.setErrorMsg(context.getString(DownloadTools.getErrorStringId(code)));
		// Silent beans skip the toast, but listeners still get the error.
		if (!bean.isSilent()) {
			handler.post(new ToastCommand(context, bean.getErrorMsg()));
		}
		// Listeners are walked through a copy, so one may unregister itself while being told.
		for (DownloadWraperListener listener : new ArrayList<DownloadWraperListener>(listeners)) {
			listener.onError(nowLen, code, bean.getType(), bean);
		}
	}

	@Override
	public void runWaitItems() {
		// The slot count is changeLimit's value when set, else the options' limiter, else 1. Beans
		// start in list order, so with a limit of 2 and one running, only the first WAIT bean
		// starts. A limit of 0 starts nothing.
		int max = limit >= 0 ? limit : (options != null && options.limiter != null ? options.limiter.getLimit() : 1);
		for (ManagerBean bean : new ArrayList<ManagerBean>(downloads)) {
			if (getRunningCount() >= max) {
				break;
			}
			if (bean.getStatus() == DownloadStatus.WAIT) {
				startTask(bean);
			}
		}
	}

	private void startTask(ManagerBean bean) {
		// When there is no downloader for the bean's type, the bean is stopped with an error
		// rather than left waiting.
		Downloader<ManagerBean> task = DownloaderFactory.getInstance().getDownloader(bean.getType(), bean);
		if (task == null) {
			bean.setStatus(DownloadStatus.STOPED);
			reportError(bean, ERROR_CODE_LOCAL_CREATE_TASKBEAN, 0);
			notifyStatus(PROCESS_ERROR, bean);
			return;
		}
		Downloadable item = bean.getItem();
		// The resolved real url, when set, wins over the download path.
		task.setUrl(TextUtils.isEmpty(item.getRealurl()) ? item.getDownloadPath() : item.getRealurl());
		task.setDefaultUrl(item.getDefaultDownloadPath());
		task.setDriveType(item.getDriveType());
		task.setSavePath(item.getSavePath());
		// A known length lets the downloader skip a file that is already complete without
		// connecting.
		task.setContentLength(item.getContentlength());
		task.setUpdateRate(updateRate);
		task.setListener(taskListener);
		bean.setTask(task);
		// STARTING counts as running at once, so runWaitItems stops at the limit before the thread
		// reports.
		bean.setStatus(DownloadStatus.STARTING);
		bean.setDownloadStartTime(System.currentTimeMillis());
		bean.setPreviousTime(0);
		if (options.keepWakelock) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// The lock is held with no timeout until completion, stop, error, cancel or release
			// calls releaseWakeLock.
			PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kyx:download");
			wakeLock.acquire();
			bean.setWakeLock(wakeLock);
		}
		notifyStatus(PROCESS_STARTING, bean);
		task.start();
	}

	private static void releaseWakeLock(ManagerBean bean) {
		PowerManager.WakeLock wakeLock = bean.getWakeLock();
		// isHeld is checked so that a lock already released is not released twice.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		bean.setWakeLock(null);
	}

	/**
	 * Reports from the downloaders' threads, handled on the main thread.
	 */
	private FileDownloadListener<ManagerBean> taskListener = new FileDownloadListener<ManagerBean>() {

		@Override
		public void onProcessChanged(final int process, final ManagerBean bean) {
			postReport(bean, new Runnable() {
				@Override
				public void run() {
					handleProcess(process, bean);
				}
			});
		}

		@Override
		public void onProgress(final long currentLength, final long contentLength, final ManagerBean bean) {
			postReport(bean, new Runnable() {
				@Override
				public void run() {
					handleProgress(bean, currentLength, contentLength);
				}
			});
		}

		@Override
		public void onError(final int errorCode, final ManagerBean bean) {
			postReport(bean, new Runnable() {
				@Override
				public void run() {
					// The failed bean becomes STOPED with its error kept, so start can retry it
					// and getNetErrorTask can find it.
					releaseWakeLock(bean);
					bean.setStatus(DownloadStatus.STOPED);
					bean.setTask(null);
					reportError(bean, errorCode, new File(bean.getItem().getSavePath()).length());
					notifyStatus(PROCESS_ERROR, bean);
					runWaitItems();
				}
			});
		}
	};

	/**
	 * Runs a downloader's report on the main thread, unless the manager no longer holds its
	 * download by then (cancelled or released meanwhile): such a report is dropped.
	 */
	private void postReport(final ManagerBean bean, final Runnable report) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (downloads.contains(bean)) {
					report.run();
				}
			}
		});
	}

	private void handleProcess(int process, ManagerBean bean) {
		Downloadable item = bean.getItem();
		switch (process) {
		case PROCESS_STARTED:
			// The downloader learned the full size from the server; saving it lets a later resume
			// and isFileComplete use it.
			long len = bean.getTask() == null ? 0 : bean.getTask().getContentLength();
			item.setContentlength(len);
			bean.setSize(len);
			saveItem(bean);
			bean.setStatus(DownloadStatus.STARTED);
			notifyStatus(PROCESS_STARTED, bean);
			break;
		case PROCESS_COMPLETE:
			releaseWakeLock(bean);
			// The length saved is the file's real size, which marks it complete at the next load.
			item.setContentlength(new File(item.getSavePath()).length());
			item.setDownloadUseTime(System.currentTimeMillis() - bean.getDownloadStartTime());
			saveItem(bean);
			bean.setTask(null);
			bean.setStatus(DownloadStatus.DOWNLOADED);
			// The bean is moved only if it is still held, so one removed in the meantime does not
			// reappear in history.
			if (downloads.remove(bean)) {
				histories.add(bean);
			}
			notifyStatus(PROCESS_COMPLETE, bean);
			notifyDataChanged();
			runWaitItems();
			break;
		case PROCESS_STOPED:
			releaseWakeLock(bean);
			bean.setTask(null);
			bean.setStatus(DownloadStatus.STOPED);
			notifyStatus(PROCESS_STOPED, bean);
			// The stopped bean frees a slot for the next waiting one.
			runWaitItems();
			break;
		case PROCESS_CANCELED:
			releaseWakeLock(bean);
			bean.setTask(null);
			removeDownload(bean);
			break;
		case PROCESS_DRIVECHANGED:
			for (DownloadWraperListener listener : new ArrayList<DownloadWraperListener>(listeners)) {
				listener.onDriveChanged(bean);
			}
			break;
		}
	}

	private void saveItem(ManagerBean bean) {
		// Skipped after release or once the bean is dropped, so a late report cannot store a
		// cancelled item again.
		if (inited && (downloads.contains(bean) || histories.contains(bean))) {
			provider.update(bean.getItem());
		}
	}

	private void handleProgress(ManagerBean bean, long nowLen, long len) {
		long now = System.currentTimeMillis();
		long speed = bean.getPreviousSpeed();
		// Speed is the bytes since the last report, per second: 100000 at 1000 ms and 300000 at
		// 2000 ms give 200000 B/s. The first report has no previous time and keeps the stored
		// speed.
		if (bean.getPreviousTime() > 0 && now > bean.getPreviousTime()) {
			speed = (nowLen - bean.getPreviousProgress()) * 1000 / (now - bean.getPreviousTime());
		}
		String speedText = Formatter.formatFileSize(context, speed) + "/s";
		// Percent is an integer: 2500 of 10000 gives 25%, and an unknown length shows 0%.
		String percent = (len > 0 ? nowLen * 100 / len : 0) + "%";
		String sizeText = Formatter.formatFileSize(context, nowLen);
		bean.setPreviousSpeed(speed);
		bean.setPreviousSpeedText(speedText);
		bean.setPreviousPercentText(percent);
		bean.setPreviousSizeText(sizeText);
		bean.setPreviousProgress(nowLen);
		bean.setPreviousLen(len);
		bean.setPreviousTime(now);
		bean.setCurrentLoaded(sizeText + " " + speedText + " " + percent);
		for (DownloadWraperListener listener : new ArrayList<DownloadWraperListener>(listeners)) {
			listener.onProgress(bean, nowLen, len, speedText, percent);
		}
		bean.setUpdateTime(now);
	}

	@Override
	public void stop(Downloadable item) {
		ManagerBean bean = getDownloadBean(item);
		if (bean == null) {
			return;
		}
		Downloader<ManagerBean> task = bean.getTask();
		// A running download stops on its own thread and reports PROCESS_STOPED later; a waiting
		// one is stopped here. Beans in other states are left as they are.
		if (task != null && task.isRunning()) {
			task.stop();
		} else if (bean.getStatus() == DownloadStatus.WAIT) {
			bean.setStatus(DownloadStatus.STOPED);
			notifyStatus(PROCESS_STOPED, bean);
		}
	}

	/**
	 * A running download is cancelled by its downloader and reported when it ends; any other is
	 * removed at once. The item leaves the database and its file is deleted.
	 */
	@Override
	public void cancel(Downloadable item) {
		ManagerBean bean = getDownloadBean(item);
		if (bean == null) {
			return;
		}
		Downloader<ManagerBean> task = bean.getTask();
		if (task != null && task.isRunning()) {
			task.cancel();
			return;
		}
		releaseWakeLock(bean);
		bean.setTask(null);
		// The partial file is removed here, because the item leaves the database and nothing
		// resumes it.
		new File(bean.getItem().getSavePath()).delete();
		removeDownload(bean);
	}

	private void removeDownload(ManagerBean bean) {
		// The stored item is deleted only for a bean still held, and only while inited; listeners
		// are told either way.
		if (downloads.remove(bean) && inited) {
			provider.delete(bean.getItem());
		}
		bean.setStatus(DownloadStatus.CANCLE);
		notifyStatus(PROCESS_CANCELED, bean);
		notifyDataChanged();
		runWaitItems();
	}

	private void notifyStatus(int flags, ManagerBean bean) {
		for (DownloadWraperListener listener : new ArrayList<DownloadWraperListener>(listeners)) {
			listener.onChangeStatus(flags, bean);
		}
	}

	private void notifyDataChanged() {
		for (DownloadWraperListener listener : new ArrayList<DownloadWraperListener>(listeners)) {
			listener.onDataChanged();
		}
	}

	@Override
	public boolean isHistoryItem(Downloadable item) {
		return getHistoryBean(item) != null;
	}

	@Override
	public boolean isDownloadItem(Downloadable item) {
		return getDownloadBean(item) != null;
	}

	@Override
	public int getCount() {
		return downloads.size() + histories.size();
	}

	/**
	 * Removes the history entry and its stored item, keeping the file.
	 */
	@Override
	public void deleteHistory(ManagerBean item) {
		deleteHistory(item, false);
	}

	@Override
	public void deleteHistory(ManagerBean item, boolean isDelFile) {
		// Only a bean that is actually in history touches the database or the file.
		if (histories.remove(item)) {
			provider.delete(item.getItem());
			if (isDelFile) {
				deleteInstallPack(item);
			}
			notifyDataChanged();
		}
	}

	@Override
	public void deleteInstallPack(ManagerBean item) {
		String path = item.getItem().getSavePath();
		if (!TextUtils.isEmpty(path)) {
			new File(path).delete();
		}
	}

	@Override
	public int getHistoryCount() {
		return histories.size();
	}

	@Override
	public boolean isExists(Downloadable item) {
		return isDownloadItem(item) || isHistoryItem(item);
	}

	@Override
	public int getDownloadCount() {
		return downloads.size();
	}

	@Override
	public int getRunningCount() {
		int count = 0;
		for (ManagerBean bean : downloads) {
			// Only STARTING and STARTED count; WAIT and STOPED beans hold no slot.
			if (bean.getStatus() == DownloadStatus.STARTING || bean.getStatus() == DownloadStatus.STARTED) {
				count++;
			}
		}
		return count;
	}

	@Override
	public boolean haveHistoryItem(String pkg) {
		return getHistoryItem(pkg) != null;
	}

	@Override
	public ManagerBean getHistoryItem(String pkg) {
		for (ManagerBean bean : histories) {
			// Matched by package name; a null pkg or no match gives null.
			if (pkg != null && pkg.equals(bean.getItem().getPackagename())) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * NULL when the item is neither a download nor history.
	 */
	@Override
	public DownloadStatus getStatus(Downloadable item) {
		ManagerBean bean = getDownloadBean(item);
		if (bean == null) {
			bean = getHistoryBean(item);
		}
		return bean == null ? DownloadStatus.NULL : bean.getStatus();
	}

	@Override
	public ManagerBean getDownloadBean(Downloadable item) {
		return find(downloads, item);
	}

	@Override
	public ManagerBean getDownloadBeanByIndex(int position) {
		// position must be below getDownloadCount, or ArrayList throws IndexOutOfBoundsException.
		return downloads.get(position);
	}

	@Override
	public ManagerBean getHistoryBean(Downloadable item) {
		return find(histories, item);
	}

	@Override
	public ManagerBean getHistoryBeanByIndex(int position) {
		return histories.get(position);
	}

	private static ManagerBean find(List<ManagerBean> beans, Downloadable item) {
		for (ManagerBean bean : beans) {
			// Matched by Downloadable.equals, so equality is whatever the item type defines.
			if (bean.getItem().equals(item)) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * The position-th download that is starting or running.
	 */
	@Override
	public ManagerBean getRunningItem(int position) {
		int index = 0;
		for (ManagerBean bean : downloads) {
			if (bean.getStatus() == DownloadStatus.STARTING || bean.getStatus() == DownloadStatus.STARTED) {
				if (index == position) {
					return bean;
				}
				index++;
			}
		}
		return null;
	}

	/**
	 * 网络错误的下载任务: stopped downloads whose last error is a network one.
	 */
	@Override
	public List<ManagerBean> getNetErrorTask() {
		List<ManagerBean> result = new ArrayList<ManagerBean>();
		for (ManagerBean bean : downloads) {
			int code = bean.getErrorCode();
			// Uses the same code range that makes the downloader try its default url.
			if (bean.getStatus() == DownloadStatus.STOPED && code <= ERROR_CODE_NETWORK_STATUS_400
					&& code >= ERROR_CODE_NETWORK_CONN_STOP) {
				result.add(bean);
			}
		}
		return result;
	}
}
