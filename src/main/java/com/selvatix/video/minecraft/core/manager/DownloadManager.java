/*
 * Declares operations on a download manager that tracks downloads as ManagerBean records in two
 * collections, current downloads and history, which callers query by Downloadable item, by package
 * string or by position. Configuration arrives through init with a database provider, checker and
 * options, plus setters for version, update rate, limit, download path and an OBB path.
 * DownloadWraperListener instances are registered and unregistered here. release and stopAll sit
 * alongside per-item start, stop and cancel.
 */
package com.selvatix.video.minecraft.core.manager;

import com.selvatix.video.minecraft.core.download.domain.Downloadable;
import com.selvatix.video.minecraft.core.manager.checker.DownloadChecker;
import com.selvatix.video.minecraft.core.manager.databases.DatabaseProvider;
import com.selvatix.video.minecraft.core.manager.domain.DownloadOptions;
import com.selvatix.video.minecraft.core.manager.domain.DownloadStatus;
import com.selvatix.video.minecraft.core.manager.listener.DownloadWraperListener;

import java.util.List;

public interface DownloadManager {
	
	/**
	 * Takes the database provider, checker and options in one call; isInited reports whether the
	 * manager has been initialized.
	 */
	public void init(DatabaseProvider provider,DownloadChecker checker,DownloadOptions options);
	
	public void setVersion(int version);
	
	public int getVersion();
	
	public void setUpdateRate(long rate);
	
	public void release();
	
	public boolean isInited();
	
	public void registerWrapListener(DownloadWraperListener listener);
	
	public void changeLimit(int limit);
	/**
	 * 添加到历史记录<br/>
	 * 
	 * 稍后下载
	 * 
	 * @param item
	 */
	public void addHistory(Downloadable item);
	
	
	public void changeDownloadPath(String path);
	
	public void stopAll();
	
	public void unregisterAllListener();
	
	public void setObbExternalPath(String path);
	
	public void unregisterWrapListener(DownloadWraperListener listener);
	
	/**
	 * 人为开始一个下载任务,此方法不判断wifi<br/>
	 * 
	 * @param item
	 */
	public void start(Downloadable item);
	/**
	 * 停止一个下载
	 * @param item
	 */
	public void stop(Downloadable item);
	/**
	 * 删除一个任务<br/>
	 * 需要确认调用
	 * 
	 * @param item
	 */
	public void cancel(Downloadable item);
	/**
	 * 是否是历史纪录<br/>
	 * @return
	 */
	public boolean isHistoryItem(Downloadable item);
	
	/**
	 * Counterpart of isHistoryItem for the active download collection rather than the history.
	 */
	public boolean isDownloadItem(Downloadable item);
	
	public int getCount();
	/**
	 * 删除历史下载记录<br/>
	 * 
	 * 程序外的方法<br/>
	 * 需要确认调用
	 * @param item
	 */
	public void deleteHistory(ManagerBean item);
	
	/**
	 * 删除历史下载记录<br/>
	 * 程序外的方法<br/>
	 * 需要确认调用
	 * @param item
	 * @param isDelFile 是否删除文件<br/>
	 * true:删除文件<br/>
	 * false:不删除文件<br/>
	 */
	public void deleteHistory(ManagerBean item,boolean isDelFile);
	
	public void deleteInstallPack(ManagerBean item);
	
	public void runWaitItems();
	/**
	 * 开始一个下载任务<br/>
	 * 
	 * 程序外的方法<br/>
	 * 
	 * @param item
	 * @param isOnlyWifi 是否与wifi相关的开始方式
	 */
	public void start(Downloadable item, boolean isOnlyWifi);
	
	/**
	 * 获取历史记录的个数<br/>
	 * 
	 * 程序外的方法<br/>
	 * @return
	 */
	public int getHistoryCount();
	
	public boolean isExists(Downloadable item);
	
	/**
	 * 当前下载任务的个数<br/>
	 * 
	 * 程序外的方法<br/>
	 * @return
	 */
	public int getDownloadCount();
	
	public int getRunningCount();
	
	/**
	 * History lookups keyed by a package string rather than by a Downloadable; getHistoryItem
	 * returns the matching bean.
	 */
	public boolean haveHistoryItem(String pkg);
	
	public ManagerBean getHistoryItem(String pkg);

	public DownloadStatus getStatus(Downloadable item);
	
	public ManagerBean getDownloadBean(Downloadable item);
	
	/**
	 * Index counterparts of getDownloadBean and getHistoryBean, sized by getDownloadCount and
	 * getHistoryCount respectively.
	 */
	public ManagerBean getDownloadBeanByIndex(int position);
	
	public ManagerBean getHistoryBean(Downloadable item);

	public ManagerBean getHistoryBeanByIndex(int position);
	
	/**
	 * Position-based access to running tasks, whose number getRunningCount reports.
	 */
	public ManagerBean getRunningItem(int position);
	/**
	 * 获取网络错误的下载任务<br/>
	 * @return
	 */
	public List<ManagerBean> getNetErrorTask();
}
