/*
 * Serves both as a server record and as a download task. The first group of fields comes from the
 * app list, and the second holds the downloader's working state, read and set through the
 * Downloadable overrides. Several Downloadable views share one field: getDownloadPath and
 * getDriveUrl both return apkpath, and getKey returns packagename. equals and hashCode use
 * packagename as well, so an item works as a map key or list entry by package name.
 */
package com.selvatix.video.minecraft.core.domain;

import com.selvatix.video.minecraft.core.download.domain.Downloadable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用(游戏)信息: an app of the more-app list (filled by Gson from the server), an installed app
 * (ApplicationStore), and the item the download manager downloads and stores. Two items are the
 * same app when their package names are equal.
 */
public class GameItem implements Downloadable, Serializable {

	/**
	 * Fixed, so serialized items stay readable as long as the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so an item without an appid holds null rather than 0.
	 */
	private Long appid;
	private String title;
	private String packagename;
	private String iconpath;
	private String apkpath;
	private String fileType;
	private long size;
	private String version;
	private int versioncode;
	private String signature;
	private boolean local;
	private DownloadPaths[] downloadPaths;
	private ArrayList<FilePath> files;

	/**
	 * These fields are read and written through the Downloadable overrides below.
	 */
	private String defaultDownloadPath;
	private String realurl;
	private int driveType;
	private boolean needLoadUrl;
	private String savePath;
	private long contentlength;
	private int type;
	private long downloadUseTime;
	private long downloaderVersion;
	private String session;
	private long operateTime;

	/**
	 * Progress state, set outside the Downloadable contract.
	 */
	private int progress;
	private long currentSize;
	private String speed;

	public Long getAppid() {
		return appid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String getPackagename() {
		return packagename;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public String getIconpath() {
		return iconpath;
	}
	public String getApkpath() {
		return apkpath;
	}
	public void setApkpath(String apkpath) {
		this.apkpath = apkpath;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setLocal(boolean local) {
		this.local = local;
	}
	public DownloadPaths[] getDownloadPaths() {
		return downloadPaths;
	}
	public ArrayList<FilePath> getFiles() {
		return files;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}

	/**
	 * The url to download: the apk path chosen from the download paths.
	 */
	@Override
	public String getDownloadPath() {
		return apkpath;
	}
	@Override
	public String getDefaultDownloadPath() {
		return defaultDownloadPath;
	}
	public void setDefaultDownloadPath(String defaultDownloadPath) {
		this.defaultDownloadPath = defaultDownloadPath;
	}
	/**
	 * "apk", "zip", ...; null means apk.
	 */
	@Override
	public String getFileType() {
		return fileType;
	}
	@Override
	public int getDriveType() {
		return driveType;
	}
	public void setDriveType(int driveType) {
		this.driveType = driveType;
	}
	@Override
	public boolean needLoadUrl() {
		return needLoadUrl;
	}
	public void setNeedLoadUrl(boolean needLoadUrl) {
		this.needLoadUrl = needLoadUrl;
	}
	@Override
	public String getRealurl() {
		return realurl;
	}
	@Override
	public void setRealurl(String realurl) {
		this.realurl = realurl;
	}
	@Override
	public String getDriveUrl() {
		// Returns the same field as getDownloadPath, so a change made through setApkpath moves
		// both.
		return apkpath;
	}
	/**
	 * The urls of all download paths.
	 */
	@Override
	public String[] getDrives() {
		// A missing paths array gives an empty array rather than null, so callers can loop without
		// a check.
		if (downloadPaths == null) {
			return new String[0];
		}
		String[] drives = new String[downloadPaths.length];
		for (int i = 0; i < downloadPaths.length; i++) {
			// A null element keeps its slot as null, so index i still lines up with
			// downloadPaths[i]; for example, paths [A, null, B] give urls [A's url, null, B's
			// url].
			drives[i] = downloadPaths[i] == null ? null : downloadPaths[i].getUrl();
		}
		return drives;
	}
	@Override
	public long getContentlength() {
		return contentlength;
	}
	@Override
	public void setContentlength(long contentlength) {
		this.contentlength = contentlength;
	}
	@Override
	public int getType() {
		return type;
	}
	@Override
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public long getDownloadUseTime() {
		return downloadUseTime;
	}
	@Override
	public void setDownloadUseTime(long useTime) {
		this.downloadUseTime = useTime;
	}
	@Override
	public long getDownloaderVersion() {
		return downloaderVersion;
	}
	@Override
	public void setDownloaderVersion(long version) {
		this.downloaderVersion = version;
	}
	/**
	 * The package name.
	 */
	@Override
	public Object getKey() {
		// Returns the same value that equals and hashCode use, so a key lookup and an equals test
		// always agree.
		return packagename;
	}
	@Override
	public void setSavePath(String path) {
		this.savePath = path;
	}
	@Override
	public String getSavePath() {
		return savePath;
	}
	@Override
	public String getSession() {
		return session;
	}
	@Override
	public void setSession(String session) {
		this.session = session;
	}
	@Override
	public long getOperateTime() {
		return operateTime;
	}
	@Override
	public void setOperateTime(long time) {
		this.operateTime = time;
	}

	@Override
	public int hashCode() {
		// Null package names hash to 0, which matches equals treating two null names as equal.
		return packagename == null ? 0 : packagename.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Uses instanceof, so a subclass instance can equal a GameItem with the same package name.
		if (!(obj instanceof GameItem))
			return false;
		GameItem other = (GameItem) obj;
		// Only the package name counts: two items with different appids or titles but the same
		// package name are equal, and so are two items that both lack a package name.
		return packagename == null ? other.packagename == null : packagename.equals(other.packagename);
	}
}
