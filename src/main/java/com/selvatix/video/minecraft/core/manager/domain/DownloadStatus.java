/*
 * The states a ManagerBean's download can be in, plus NULL.
 */
package com.selvatix.video.minecraft.core.manager.domain;

/**
 * 下载状态 of a ManagerBean. NULL: not known to the manager.
 */
public enum DownloadStatus {
	NULL,
	WAIT,
	STARTING,
	STARTED,
	STOPED,
	DOWNLOADED,
	CANCLE,
	INSTALL_SUCCESS
}
