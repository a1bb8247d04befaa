package com.youku.service.download;

/**
 * Stand-in for the Youku SDK's description of one download.
 */
public class DownloadInfo {
}
