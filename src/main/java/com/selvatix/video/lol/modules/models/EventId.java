package com.selvatix.video.lol.modules.models;

/**
 * 事件ID
 * 
 */

public class EventId {

	/**
	 * 头部广告
	 */
	public static final int EVENT_HEAD_AD = 10001;
	/**
	 * 暂停广告
	 */
	public static final int EVENT_PAUSE_AD = 10002;
	/**
	 * 开机广告
	 */
	public static final int EVENT_START_AD = 10003;
	/**
	 * 赠送应用安装完成
	 */
	public static final int EVENT_INSTALLED_AD = 10004;
	/**
	 * 赠送应用开始下载
	 */
	public static final int EVENT_DOWNLOADING_AD = 10005;
	/**
	 * 广告应用安装成功
	 */
	public static final int EVENT_INSTALL_SUCCESS_AD = 10006;
	/**
	 * 赠送应用下载完成
	 */
	public static final int EVENT_DOWNLOADED_AD = 10007;

}
