/*
 * Per-download record that wraps a Downloadable item together with its status, the Downloader task
 * running it, error code and message, progress snapshot fields and install state. Equality and
 * hash code depend only on the wrapped item, so two beans for equal items match in sets and list
 * lookups whatever their status or progress. The DownloadPath and Installable methods delegate to
 * the item, so they throw NullPointerException if item is null. Most fields are plain mutable
 * properties with no synchronization.
 */
package com.selvatix.video.minecraft.core.manager;

import android.os.PowerManager;

import com.selvatix.video.minecraft.core.download.Downloader;
import com.selvatix.video.minecraft.core.download.domain.DownloadPath;
import com.selvatix.video.minecraft.core.download.domain.Downloadable;
import com.selvatix.video.minecraft.core.download.domain.Installable;
import com.selvatix.video.minecraft.core.manager.domain.DownloadStatus;
import com.selvatix.video.minecraft.core.manager.domain.InstallStatus;
import com.selvatix.video.minecraft.core.manager.domain.ViewHolder;

import java.io.Serializable;

public class ManagerBean implements DownloadPath,Serializable,Installable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Set at construction and replaced through setStatus; it plays no part in equals or hashCode.
	 */
	private DownloadStatus status;
	
	private Downloadable item;
	
	/**
	 * Typed on ManagerBean, matching what DownloaderFactory.getDownloader returns when it is
	 * called with a ManagerBean as the item.
	 */
	private Downloader<ManagerBean> task;
	
	/**
	 * Supplied at construction alongside status and item; this class only stores it.
	 */
	private int type;
	
	private String currentLoaded; //已下载大小+速度+百分比
	
	private long startTime;
	
	private Object tag;
	
	/**
	 * Written through the overridden setSize, so code holding the bean as one of its interfaces
	 * can record the size.
	 */
	private long size;
	
	private boolean restart;
	
	private boolean silent;
	
	private boolean verify;
	
	/**
	 * Earlier length and timestamp snapshots; the bean only stores them and computes no speed or
	 * progress itself.
	 */
	private long previousLen;
	
	private long previousTime;
	
	private long downloadStartTime;
	/**
	 * 已经下载大小
	 */
	private String previousSizeText = "";
	
	/**
	 * 百分比
	 */
	private String previousPercentText = "";
	/**
	 * 当前下载速度
	 */
	private String previousSpeedText;
	/**
	 * 当前平均下载速度
	 */
	private long previousSpeed;
	/**
	 * 存储上次的容量
	 */
	private long previousProgress;
	
	private long updateTime;
	
	private ViewHolder holder;
	
	private int errorCode;
	
	private String errorMsg;
	
	private int cdnType;
	
	private long startLength;
	
	/**
	 * Android wake lock kept with the download; this class never acquires or releases it, whoever
	 * sets it must.
	 */
	private PowerManager.WakeLock wakeLock;
	
	/**
	 * Starts as InstallStatus.NULL rather than a null reference, so getInstallStatus returns
	 * non-null until a caller stores null.
	 */
	private InstallStatus installStatus = InstallStatus.NULL;
	
	private String installBasePath;
	
	public String getInstallBasePath() {
		return installBasePath;
	}

	public void setInstallBasePath(String installBasePath) {
		this.installBasePath = installBasePath;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getCdnType() {
		return cdnType;
	}

	public void setCdnType(int cdnType) {
		this.cdnType = cdnType;
	}

	public long getStartLength() {
		return startLength;
	}

	public void setStartLength(long startLength) {
		this.startLength = startLength;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public long getSize() {
		return size;
	}
	
	@Override
	public void setSize(long size) {
		this.size = size;
	}

	public boolean isSilent() {
		return silent;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public boolean isRestart() {
		return restart;
	}
	
	public void setRestart(boolean restart) {
		this.restart = restart;
	}
	
	public long getDownloadStartTime() {
		return downloadStartTime;
	}

	public void setDownloadStartTime(long downloadStartTime) {
		this.downloadStartTime = downloadStartTime;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
	
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	public boolean isVerify() {
		return verify;
	}
	
	public void setVerify(boolean verify) {
		this.verify = verify;
	}

	public PowerManager.WakeLock getWakeLock() {
		return wakeLock;
	}

	public void setWakeLock(PowerManager.WakeLock wakeLock) {
		this.wakeLock = wakeLock;
	}

	public String getCurrentLoaded() {
		return currentLoaded;
	}

	public void setCurrentLoaded(String currentLoaded) {
		this.currentLoaded = currentLoaded;
	}

	public long getPreviousSpeed() {
		return previousSpeed;
	}

	public void setPreviousSpeed(long previousSpeed) {
		this.previousSpeed = previousSpeed;
	}

	public String getPreviousSpeedText() {
		return previousSpeedText;
	}
	
	public void setPreviousSpeedText(String previousSpeedText) {
		this.previousSpeedText = previousSpeedText;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public InstallStatus getInstallStatus() {
		return installStatus;
	}

	public void setInstallStatus(InstallStatus installStatus) {
		this.installStatus = installStatus;
	}

	/**
	 * Hash uses only item: 31 * 1 + item.hashCode(), or exactly 31 for a null item, which keeps it
	 * consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((item == null) ? 0 : item.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ManagerBean other = (ManagerBean) obj;
		if (item == null) {
			if (other.item != null)
				return false;
		} else if (!item.equals(other.item))
			return false;
		return true;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	public long getPreviousProgress() {
		return previousProgress;
	}
	
	public void setPreviousProgress(long previousProgress) {
		this.previousProgress = previousProgress;
	}

	public String getPreviousPercentText() {
		return previousPercentText;
	}

	public void setPreviousPercentText(String previousPercentText) {
		this.previousPercentText = previousPercentText;
	}

	public String getPreviousSizeText() {
		return previousSizeText;
	}

	public void setPreviousSizeText(String previousSizeText) {
		this.previousSizeText = previousSizeText;
	}

	public long getPreviousLen() {
		return previousLen;
	}

	public void setPreviousLen(long previousLen) {
		this.previousLen = previousLen;
	}

	public long getPreviousTime() {
		return previousTime;
	}
	
	public void setPreviousTime(long previousTime) {
		this.previousTime = previousTime;
	}

	public Downloader<ManagerBean> getTask() {
		return task;
	}

	/**
	 * The bean only stores the reference and never calls into the task, so replacing it leaves any
	 * earlier task untouched.
	 */
	public void setTask(Downloader<ManagerBean> task) {
		this.task = task;
	}

	/**
	 * Implements an interface getter, through which the delegating methods below and callers reach
	 * the wrapped Downloadable.
	 */
	@Override
	public Downloadable getItem() {
		return item;
	}

	public void setItem(Downloadable item) {
		this.item = item;
	}

	/**
	 * Sets only status, item and type; every other field keeps its default, such as zero for the
	 * longs and InstallStatus.NULL for the install state.
	 */
	public ManagerBean(int type, DownloadStatus status, Downloadable item) {
		super();
		this.status = status;
		this.item = item;
		this.type = type;
	}

	public DownloadStatus getStatus() {
		return status;
	}

	public void setStatus(DownloadStatus status) {
		this.status = status;
	}

	/**
	 * Includes item and task through their own toString; holder, tag, wake lock and the install
	 * fields are left out.
	 */
	@Override
	public String toString() {
		return "ManagerBean [status=" + status + ", item=" + item + ", task="
				+ task + ", previousLen=" + previousLen
				+ ", previousSpeedText=" + previousSpeedText
				+ ", previousSpeed=" + previousSpeed + ", errorMsg=" + errorMsg
				+ ", downloadStartTime=" + downloadStartTime + ", size=" + size
				+ "]";
	}

	/**
	 * Delegates to item, as do the other path and URL methods below, so each throws
	 * NullPointerException when item is null.
	 */
	@Override
	public String getDefaultDownloadPath() {
		return item.getDefaultDownloadPath();
	}

	@Override
	public String getDriveUrl() {
		return item.getDriveUrl();
	}

	@Override
	public String[] getDrives() {
		return item.getDrives();
	}

	@Override
	public String getRealurl() {
		return item.getRealurl();
	}

	/**
	 * Writes through to the wrapped item rather than storing the URL in this bean.
	 */
	@Override
	public void setRealurl(String realurl) {
		item.setRealurl(realurl);
	}

	@Override
	public int getDriveType() {
		return item.getDriveType();
	}

	@Override
	public String getFileType() {
		return item.getFileType();
	}

	@Override
	public boolean needLoadUrl() {
		return item.needLoadUrl();
	}
}
