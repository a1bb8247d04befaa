/*
 * Android Application subclass that prepares shared app state when the process starts and turns
 * player download callbacks into app events. onCreate stores the application context, builds the
 * player configuration, sets the screen scale, starts crash reporting and other SDKs, registers
 * broadcast receivers, and then reads the platform's notification text style. Static fields and
 * the main-thread helpers let other classes reach the player config, the context and the
 * notification manager. Helper methods build the background-download notification and filter or
 * report ads whose parsed package name appears in a given package string.
 */
package com.selvatix.video.minecraft;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.lol.modules.models.KyxAdDetail;
import com.selvatix.video.minecraft.beans.StatEvent;
import com.selvatix.video.minecraft.bussiness.ad.AdActionHelper;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.bussiness.ad.AdCallback;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.bussiness.event.DownloadChangeEvent;
import com.selvatix.video.minecraft.bussiness.event.DownloadFinishEvent;
import com.selvatix.video.minecraft.bussiness.event.EventBus;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;
import com.selvatix.video.minecraft.bussiness.stats.StatsManager;
import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.utils.AppInitializer;
import com.selvatix.video.minecraft.utils.AppSetup;
import com.selvatix.video.minecraft.utils.DensityUtils;
import com.selvatix.video.minecraft.utils.EventTracker;
import com.selvatix.video.minecraft.utils.StatCategory;
import com.selvatix.video.minecraft.utils.TimingReporter;
import com.tencent.bugly.crashreport.CrashReport;
import com.youku.player.YoukuPlayerBaseConfiguration;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.OnChangeListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dorsano.ad.AdGlobal;

public class MinecraftMobileApplication extends Application implements OnChangeListener {
	
	public static YoukuPlayerBaseConfiguration playerConfig;
	
	public static boolean debugEnabled;
	
	public static Context appContext;
	
	public static NotificationManager notificationManager = null;
	
	public static boolean hasStarted = false;
	
	static{
		// Loads the native library when the class is initialized, before onCreate runs.
		System.loadLibrary("pl_droidsonroids_gif");
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that initializes this class, so
	 * posts run on that thread.
	 */
	private static Handler mainHandler = new Handler();
	
	/**
	 * Runs the task right away when called on the main thread, so it finishes before this method
	 * returns; on any other thread it is queued and runs later.
	 */
	public static void postToMainThread(Runnable runnable){
		if(Thread.currentThread() == Looper.getMainLooper().getThread()){
			runnable.run();
		}else{
			mainHandler.post(runnable);
		}
	}

	/**
	 * Always queues the task, even on the main thread; delay is in milliseconds.
	 */
	public static void postToMainThreadDelayed(Runnable runnable, int delay){
		mainHandler.postDelayed(runnable, delay);
	}
	
	/**
	 * Marker text that findSampleTextStyle looks for among the TextViews of the inflated
	 * notification layout.
	 */
	private final String sampleText = "SOME_SAMPLE_TEXT";
	
	/**
	 * Filled in by buildDownloadNotification; it stays null until that method runs.
	 */
	Notification notification = null;
	
	/**
	 * Registered with AdCache in initSdks, so ad results are delivered to a callback that holds
	 * this application.
	 */
	private AdCallback<KyxAdData> adCallback = new AdCallbackImpl(this);
	
	private BroadcastReceiver packageReceiver = new PackageReceiver(this);
	
	private void registerPackageReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry a package: data URI, and the filter only
		// matches them once this scheme is declared.
		intentFilter.addDataScheme("package");

		getApplicationContext().registerReceiver(packageReceiver, intentFilter);
	}
	
	private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = new ConnectivityReceiver(this);
        registerReceiver(receiver, intentFilter);
    }
	
	private void registerCancelReceiver(){
		// This action is the one fired by the cancel button PendingIntent built in
		// buildDownloadNotification.
		IntentFilter intentFilter = new IntentFilter("cancel_down_ad_btn");
		BroadcastReceiver receiver = new CancelReceiver(this);
		registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * Called once from onCreate, after initPlayer and updateScreenScale, so the player config and
	 * DensityUtils.scale are set before these SDKs start.
	 */
	private void initSdks(){
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		DirManager.getInstance().init(getApplicationContext());
		SettingsStore.getInstance().init(getApplicationContext());
		
		AppInitializer.init(getApplicationContext());
		
		registerPackageReceiver();
		registerConnectivityReceiver();
		registerCancelReceiver();
		
		AdCache.get(getApplicationContext()).registerCallback(adCallback);
		
		AppSetup.init(getApplicationContext());
		
		UserManager.getInstance().refresh();
		
		AdGlobal.init(this);
	}
	
	/**
	 * Scales layouts against a 720 px short side: width in portrait, height in landscape. For
	 * example, a 1080×1920 portrait screen gives 1080/720 = 1.5.
	 */
	private void updateScreenScale(){
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			DensityUtils.scale = getResources().getDisplayMetrics().widthPixels/720f;
		} else{
			DensityUtils.scale = getResources().getDisplayMetrics().heightPixels/720f;
		}
	}
    
    /**
     * Builds the notification but does not post it. The content tap broadcasts "selvatix" with
     * request code 1001, and the cancel button broadcasts "cancel_down_ad_btn" with request code
     * 3.
     */
    final void buildDownloadNotification(){
    	PendingIntent contentIntent = PendingIntent.getBroadcast(this, 1001, new Intent("selvatix"), Intent.FILL_IN_ACTION);
		// Assigns the static notificationManager, so other classes can reach it once this method
		// has run.
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.icon;
		notification.tickerText = getString(R.string.video_downloading_at_background);
		RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.download_progress);
		notification.contentView = remoteViews;
		notification.contentIntent = contentIntent;
		notification.contentView.setImageViewResource(R.id.app_icon_image, R.drawable.icon);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 3, new Intent("cancel_down_ad_btn"), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentView.setOnClickPendingIntent(R.id.cancel_btn, pendingIntent);	
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		long startTime = System.currentTimeMillis();
		// Set first so code started by the calls below can read the static context.
		appContext = getApplicationContext();
		initPlayer();
		updateScreenScale();
		initSdks();
		detectDefaultTextColor();
		// Reports the wall time in milliseconds from the start of onCreate to the end of
		// initialization, cast to int.
		TimingReporter.report(StatCategory.Performance, "APP_CREATE_TIME", 0, 10000, 1000, (int)(System.currentTimeMillis() - startTime), TimeUnit.SECONDS);
	}
	
	/**
	 * Any Throwable while creating PlayerConfig is swallowed; playerConfig can then be null and no
	 * change listener is attached.
	 */
	private void initPlayer() {
		try {
			playerConfig = new PlayerConfig(this, this);
			playerConfig.setOnChangeListener(this);
		} catch (final Throwable e) {
		}
	}
	
	@Override
	public void onChanged(DownloadInfo info) {
		// Forwards each download change as an event carrying the DownloadInfo.
		EventBus.post(new DownloadChangeEvent(info));
	}

	/**
	 * Null means the notification text style has not been found yet; detectDefaultTextColor
	 * returns early once it is set.
	 */
	private Integer textColor = null;
	
	/**
	 * Default size in sp, kept if no sample text view is found.
	 */
	private float textSize = 11;
	@Override
	public void onFinish() {
		// Posts the finish event first and then records the "download_finish" stat.
		EventBus.post(new DownloadFinishEvent());
		StatsManager.getInstance().onEvent("download_finish");
	}
	
	
	/**
	 * Removes entries in place through the iterator to avoid ConcurrentModificationException. A
	 * null or empty list is a no-op. installed is matched by substring, so any package name it
	 * contains matches. Ads whose action cannot be parsed or names no package are kept.
	 */
	void removeInstalledAds(List<KyxAdData> list, String installed){
		if(list == null || list.size() == 0){
			return;
		}
		Iterator<KyxAdData> it = list.iterator();
		while(it.hasNext()){
			KyxAdData ad = it.next();
			KyxAdDetail detail = AdActionHelper.parseDetail(ad.getAction());
			// For example, with installed "com.a.x;com.b.y", an ad whose package is "com.b.y" is
			// removed.
			if(detail != null && detail.getPackageName() != null && installed.contains(detail.getPackageName())){
				it.remove();
			}
		}
	}
	
	/**
	 * Records an install event for each ad whose parsed package name occurs in packages. The label
	 * is id and title joined by an underscore.
	 */
	private void reportInstalledAds(String packages, List<KyxAdData> installedAds){
		if(installedAds.size() > 0){
			
			for(KyxAdData installed : installedAds){
				KyxAdDetail detail = AdActionHelper.parseDetail(installed.getAction());
				if(detail != null && packages.contains(detail.getPackageName())){
					EventTracker.track(StatEvent.Event.EVENT_SELVATIX_AD, StatEvent.ADKey.KEY_AD_INSTALL, installed.getId() + "_" + installed.getTitle());
				}
			}
		}
	}
	
	/**
	 * Same reporting as reportInstalledAds, but ads whose parsed package name is null are skipped.
	 * For example, id 12 with title "Foo" is tracked as "12_Foo".
	 */
	final void reportInstalledAdsChecked(String packages, List<KyxAdData> installedAds){
		if(installedAds.size() > 0){
			
			for(KyxAdData installed : installedAds){
				KyxAdDetail detail = AdActionHelper.parseDetail(installed.getAction());
				if(detail != null && detail.getPackageName() != null && packages.contains(detail.getPackageName())){
					EventTracker.track(StatEvent.Event.EVENT_SELVATIX_AD, StatEvent.ADKey.KEY_AD_INSTALL, installed.getId() + "_" + installed.getTitle());
				}
			}
		}
	}
	
	/**
	 * Depth-first search of the view tree that stops at the first TextView whose text equals
	 * sampleText, and stores its color and size. Returns whether such a view was found.
	 */
	private boolean findSampleTextStyle(ViewGroup view) { 
        final int count = view.getChildCount(); 
          
        for (int i = 0; i < count; i++) { 
            final View child = view.getChildAt(i); 
            if (child instanceof TextView) { 
            	TextView textView = (TextView)child;
            	if(sampleText.equals(textView.getText().toString())){
            		textColor = textView.getTextColors().getDefaultColor();
            		textSize = textView.getTextSize();
            		//convert px to sp
            		DisplayMetrics metrics = new DisplayMetrics();
		            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE); 
		            windowManager.getDefaultDisplay().getMetrics(metrics);
		            // getTextSize is in pixels, so dividing by scaledDensity gives sp; for
		            // example, 33 px at a scaledDensity of 3.0 gives 11 sp.
		            textSize = textSize / metrics.scaledDensity;
            		return true;
            	}
            } 
            
            else if (child instanceof ViewGroup && findSampleTextStyle((ViewGroup)child)) { 
                return true; 
            } 
        } 
          
        return false; 
    } 
      
    /**
     * Inflates the default notification content view into a throwaway layout to read the
     * platform's text style. If no match is found, textColor stays null and textSize keeps its
     * default.
     */
    private void detectDefaultTextColor(){ 
    	if(textColor != null) {
    		return;
    	}
        try { 
        	Notification notification = new Notification();
            LinearLayout layout = new LinearLayout(this);
            ViewGroup contentView = (ViewGroup) notification.contentView.apply(this, layout); 
            findSampleTextStyle(contentView); 
            // Detaches the inflated views so the throwaway layout holds nothing afterwards.
            layout.removeAllViews();
        } catch (Exception ex){
			// Any failure while inflating or searching falls back to black text.
			textColor = android.graphics.Color.BLACK;
        }
    } 
	
}
