/*
 * Extends the path contract with the state of one download item: content length, save path, type,
 * session, package name, timing values, downloader version and an identifying key. Its setters let
 * callers change most of these values on the item.
 */
package com.selvatix.video.minecraft.core.download.domain;

/**
 * 下载器使用的下载参数接口。
 *
 */
public interface Downloadable extends DownloadPath {
	
	public String getDownloadPath();

    public long getContentlength();

    public void setContentlength(long contentlength);

    public String getPackagename();

    public int getType();

    public void setType(int type);

    public long getDownloadUseTime();

    public void setDownloadUseTime(long useTime);
    public long getDownloaderVersion();
    public void setDownloaderVersion(long version);

    public Object getKey();

    public void setSavePath(String path);

    public String getSavePath();

    public String getSession();

    public void setSession(String session);
    
    public long getOperateTime();
    
    public void setOperateTime(long time);

}
