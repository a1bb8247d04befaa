/*
 * Gives a downloader its default path, file type and drive type, and says whether a URL must be
 * loaded.
 */
package com.selvatix.video.minecraft.core.download.domain;

/**
 * 下载信息接口，下载器需要从这个接口获取下载路径与下载的文件类型
 *
 */
public interface DownloadPath extends Driveable {
    public String getDefaultDownloadPath();
    public String getFileType();
    public int getDriveType();
    public boolean needLoadUrl();
}
