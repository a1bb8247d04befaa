/*
 * Application class that, at startup, fixes a 1920-wide design screen size from the display's
 * aspect ratio, initializes the preference, directory, history and store singletons, and then sets
 * up the download manager. It registers two receivers for package add and remove broadcasts. The
 * local receiver reports an ad install when the new package matches the first queued ad, and
 * records a statistic when the package is in download history. The download listener records
 * completions and, when a download starts, stores the bytes already on disk. The static fields are
 * shared state for other code.
 */
package com.selvatix.video.minecraft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.selvatix.video.lol.modules.models.EventId;
import com.selvatix.video.lol.modules.models.KyxAdDetail;
import com.selvatix.video.minecraft.ad.AdDownloadManageImpl;
import com.selvatix.video.minecraft.ad.AdUtils;
import com.selvatix.video.minecraft.core.dir.Dir;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.core.domain.FilePath;
import com.selvatix.video.minecraft.core.domain.GameItem;
import com.selvatix.video.minecraft.core.download.domain.DownloaderConstants;
import com.selvatix.video.minecraft.core.manager.DownloadLimiter;
import com.selvatix.video.minecraft.core.manager.DownloadManager;
import com.selvatix.video.minecraft.core.manager.DownloadManagerImpl;
import com.selvatix.video.minecraft.core.manager.ManagerBean;
import com.selvatix.video.minecraft.core.manager.checker.DownloadChecker;
import com.selvatix.video.minecraft.core.manager.checker.DownloadCheckerImpl;
import com.selvatix.video.minecraft.core.manager.databases.DatabaseProvider;
import com.selvatix.video.minecraft.core.manager.databases.impl.DatabaseProviderImpl;
import com.selvatix.video.minecraft.core.manager.domain.DownloadOptions;
import com.selvatix.video.minecraft.core.manager.listener.DownloadManagerListener;
import com.selvatix.video.minecraft.core.manager.listener.DownloadWraperListener;
import com.selvatix.video.minecraft.core.utils.SettingSharedPreferences;
import com.selvatix.video.minecraft.core.utils.UmengStatistics;
import com.selvatix.video.minecraft.modules.base.ApplicationStore;
import com.selvatix.video.minecraft.modules.player.HistoryAndCollectManager;
import com.luxtone.lib.gdx.App;
import com.luxtone.lib.utils.ScreenAdapterUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MinecarftApplication extends App {
	
	/**
	 * Set in onCreate only after super.onCreate(), so it is null before that point.
	 */
	public static Context mContext;
	
	/**
	 * Kept equal to 1920 divided by scale; the default 16/9 gives 1080.
	 */
	public static int screenHeight=1080;
	public static float scale = 16f/9f;
	private int screenWidth = 1920;
	
	/**
	 * Passed as the last argument of every install-success report sent below.
	 */
	public static int adClick = 1;

	@Override
	public void onCreate() {
		int w = getResources().getDisplayMetrics().widthPixels;
		int h = getResources().getDisplayMetrics().heightPixels;
		
		// The ratio is rounded to one decimal place before comparing. For example, 1024x768 gives
		// 1.333, which becomes 1.3, the same as rounded 4/3, so scale becomes the exact 1.3333 and
		// screenHeight becomes 1440. A 1920x1080 display rounds to 1.8, so scale stays 16/9.
		float hdScale = (float)w/h;
		DecimalFormat decimalFormat=new DecimalFormat("#.#");//保留一位小数
		hdScale = Float.parseFloat(decimalFormat.format(hdScale));
		
		float xiaomiHDScale = 4f/3f;
		xiaomiHDScale = Float.parseFloat(decimalFormat.format(xiaomiHDScale));
		
		if(hdScale == xiaomiHDScale){
			scale = (float)w/h;
		}
		
		screenHeight = (int) (screenWidth/scale);
		ScreenAdapterUtil.configDevScreenSize(screenWidth, screenHeight);
		super.onCreate();
		mContext = this;
		// Preferences and directories must be initialized before downLoadManagerInit(), because
		// the download base path is read from DirManager.
		SettingSharedPreferences.getInstance().init(getApplicationContext());
		DirManager.getInstance().init(mContext);
		HistoryAndCollectManager historyAndCollect = HistoryAndCollectManager.getInstance();
		historyAndCollect.readAll();
		ApplicationStore.getInstance().init(getApplicationContext());
		
		// The status listener is registered before the manager is initialized.
		DownloadManagerImpl.getInstance(this).registerWrapListener(mDownloadWrapper);
		
		downLoadManagerInit();
		
		//注册广播接收
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addDataScheme("package");
		// Both receivers use the same filter, so each one gets every add and remove broadcast.
		getApplicationContext().registerReceiver(mSystemInstallReceiver, packageFilter);
		getApplicationContext().registerReceiver(new ApplicationStore.PackageReceiver(), packageFilter);
	}

	private BroadcastReceiver mSystemInstallReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // The data string has the form "package:<name>", so only the bare package name is
                // kept.
                String packageName = intent.getDataString().replace("package:", "");
                // Only the first queued ad is checked against the installed package.
                if(AdDownloadManageImpl.datas != null && AdDownloadManageImpl.datas.size() > 0){
                	KyxAdDetail kyxAdDetail = AdUtils.getKyxAdDetail(AdDownloadManageImpl.datas.get(0));
                	if(packageName.equals(kyxAdDetail.getPackageName())){
                		//汇报后台应用安装成功
						AdUtils.sendInstallLog(getApplicationContext(),AdDownloadManageImpl.datas.get(0), EventId.EVENT_INSTALL_SUCCESS_AD, adClick);
                	}
                }
                DownloadManager downloadManager = DownloadManagerImpl.getInstance(getApplicationContext());
                // The install statistic is recorded only for packages that this app's download
                // manager has in its history.
                ManagerBean bean = downloadManager.getHistoryItem(packageName);
                if(bean!=null){
                	UmengStatistics.event(context,UmengStatistics.EVENT.Essential, "installed", packageName);
                }
            } else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            	
            }
		}
	};
	
	private DownloadWraperListener mDownloadWrapper = new DownloadWraperListener(){

		@Override
		public void onUrlLoaded(ManagerBean itemFile) {
		}

		@Override
		public void onVCodeCall(String tag, StringBuilder desc) {
		}

		@Override
		public void onProgress(ManagerBean itemFile, long nowLen, long len,
				String speed, String percent) {
		}

		@Override
		public void onError(long nowLen, int err, int type, ManagerBean itemFile) {
		}

		@Override
		public void onChangeStatus(int flags, ManagerBean itemFile) {
			// Every bean's item is assumed to be a GameItem; any other type throws
			// ClassCastException here.
			GameItem gameItem = (GameItem)itemFile.getItem();
			if(flags == DownloaderConstants.PROCESS_COMPLETE){
				UmengStatistics.event(context,UmengStatistics.EVENT.Essential, "downloaded", gameItem.getPackagename());
			}
			// Once the download has started, the bytes already on disk and the current time are stored
			// on the bean as its start length and start time.
			if(flags == DownloaderConstants.PROCESS_STARTED) {
				ArrayList<FilePath> filePaths = gameItem.getFiles();
				long nowLen = 0;
				File sdcardFile = null;
				List<File> files = new ArrayList<File>();
				if(filePaths == null || filePaths.size() == 0){
					String url = gameItem.getApkpath();
					if(url.startsWith("http://cc")) {
						itemFile.setCdnType(-4);
					}else{
						itemFile.setCdnType(-3);
					}
					
					String savepath = gameItem.getSavePath();
					sdcardFile = new File(savepath);
					files.add(sdcardFile);
				}else{
					for(FilePath filePath : filePaths){
						// Files of type 1 are counted under their ".temp" name, while other types
						// use their final name.
						if(filePath.getFileType() != 1) {
							 sdcardFile = new File(filePath.getPath() + File.separator + filePath.getFileName());
						}else{
							 sdcardFile = new File(filePath.getPath() + File.separator + filePath.getFileName() + ".temp");
						}
						files.add(sdcardFile);
						String url = filePath.getUrl();
						// The CDN type is set for each file that has a URL, so the last such file
						// decides the final value.
						if(!TextUtils.isEmpty(url)){
							if(url.startsWith("http://cc")) {
								itemFile.setCdnType(-4);
							}else{
								itemFile.setCdnType(-3);
							}
						}
					}
				}
				
				// Files that do not exist yet add 0. For example, one 3 MB file plus one file not
				// yet created gives a start length of 3 MB.
				for(File f : files){
					if(f.exists()){
						nowLen += f.length();
					}
				}
				
				itemFile.setStartLength(nowLen);
				itemFile.setStartTime(System.currentTimeMillis());
			}
		}

		@Override
		public void onDataChanged() {
		}

		@Override
		public void onDriveChanged(ManagerBean itemFile) {
		}
	};

	private void downLoadManagerInit() {
		// The isInited() check makes a repeated call a no-op, so the database, checker and options
		// are built at most once.
		if (!DownloadManagerImpl.getInstance(MinecarftApplication.this).isInited()) {
            DatabaseProvider<GameItem> databaseProvider = new DatabaseProviderImpl();
            DownloadChecker checker = new DownloadCheckerImpl();
            DownloadOptions options = new DownloadOptions();
            options.managerListener = new SplashDownloadManagerListener();
            options.limiter = new KyxConfigLimiter();
            // Downloads are saved under the DOWNLOADS directory from DirManager.
            options.keepWakelock = true;
            options.downloadBasePath = DirManager.getInstance().getPath(Dir.DOWNLOADS);
            DownloadManagerImpl.getInstance(MinecarftApplication.this).init(databaseProvider, checker, options);
        }

	}

	private final class KyxConfigLimiter implements DownloadLimiter
    {
        @Override
        public int getLimit()
        {
            // The download limit is fixed at 2.
            return 2;
        }
    }


    /**
     * Both database callbacks are empty, so init success and failure are ignored here.
     */
    private class SplashDownloadManagerListener implements DownloadManagerListener
    {

        @Override
        public void onDatabaseInited()
        {
           
        }

        @Override
        public void onDatabaseInitedError()
        {
        }

    }
    
    @Override
	public Typeface getFontTypeface() {
		// A new Typeface is created from the asset file on each call; nothing is cached.
		return Typeface.createFromAsset(context.getAssets(), "font/FZLTCHJW_his.ttf");
	}
    
}
