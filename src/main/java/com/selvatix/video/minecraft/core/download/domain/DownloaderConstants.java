/*
 * Collects the numeric settings, event codes, status codes, error codes and data keys shared by
 * the download code.
 */
package com.selvatix.video.minecraft.core.download.domain;

/**
 * 全局下载常量
 *
 */
public interface DownloaderConstants {

	public static final int COUNT_RETRY = 5;
	public static final int COUNT_THREAD = 10;
	public static final int SIZE_BUFFER = 2048;
	/**
	 * 8 * 1024 gives 8192, four times SIZE_BUFFER.
	 */
	public static final int SIZE_GAP = 8 * 1024;
	/**
	 * Both timeouts are in milliseconds: 5 * 60 * 1000 = 300000.
	 */
	public static final int TIMEOUT_CONNECT = 5 * 60 * 1000;// 5分钟
	public static final int TIMEOUT_READ = 5 * 60 * 1000;// 5分钟
	
	/**
	 * PROCESS codes run from -1 to -11 with each value used once. They overlap the STATUS values
	 * below (-1 and -3), so a code only has meaning when it is known which group it came from.
	 */
	public static final int PROCESS_STARTING = -1;
	public static final int PROCESS_STARTED = -2;
	public static final int PROCESS_STOPING = -3;
	public static final int PROCESS_STOPED = -4;
	public static final int PROCESS_CANCELING = -5;
	public static final int PROCESS_CANCELED = -6;
	public static final int PROCESS_PROGRESS = -7;
	public static final int PROCESS_ERROR = -8;
	public static final int PROCESS_COMPLETE = -9;
	public static final int PROCESS_WAIT = -10;
    public static final int PROCESS_DRIVECHANGED = -11;

    /**
     * STATUS_NONE is 0, and the two other statuses reuse -1 and -3, skipping -2.
     */
    public static final int STATUS_NONE = 0;
	public static final int STATUS_STARTED = -1;
	public static final int STATUS_ERROR = -3;
	
//	网络错误
	public static final int ERROR_CODE_NETWORK_IO_ERROR = -3008;
	public static final int ERROR_CODE_NETWORK_TIMEOUT = -3010;
	public static final int ERROR_CODE_NETWORK_DISABLE = -3012;
	public static final int ERROR_CODE_NETWORK_OTHER = -3013;
	public static final int ERROR_CODE_NETWORK_CONN_ERROR = -3007;
	public static final int ERROR_CODE_NETWORK_NO_LENGTH = -3006;
	public static final int ERROR_CODE_NETWORK_ENTITY_NULL = -3005;
	public static final int ERROR_CODE_NETWORK_NOT_FULL = -3009;
	public static final int ERROR_CODE_NETWORK_CONN_STOP = -3014;
	public static final int ERROR_CODE_NETWORK_STATUS_OTHER = -3004;
	public static final int ERROR_CODE_NETWORK_STATUS_300 = -3003;
	public static final int ERROR_CODE_NETWORK_STATUS_500 = -3002;
	public static final int ERROR_CODE_NETWORK_STATUS_400 = -3001;
	public static final int ERROR_CODE_NETWORK_NOT_HOST = -3011;
	
	//	本地下载错误
	public static final int ERROR_CODE_LOCAL_IO_EXCEPTION = -4008;
	public static final int ERROR_CODE_LOCAL_CREATE_TASKBEAN = -4006;
	
	
	public static final int ERROR_CODE_LOCAL_FILENOTFOUND = -4005;
	public static final int ERROR_CODE_LOCAL_MKDIRS = -4004;
	public static final int ERROR_CODE_LOCAL_SAVEPATHNULL = -4003;
	public static final int ERROR_CODE_LOCAL_SDCARD_NOTSPACE = -4002;
	public static final int ERROR_CODE_LOCAL_SDCARD_UNMOUNTED = -4001;
	
	
	public static final String DATA_KEY_PROGRESS = "progress";
	public static final String DATA_KEY_LEN = "len";


    /**
     * These two complete the local range. DownloadTools gives -4009 its own message, while -4007
     * falls back to the generic one.
     */
    public static final int ERROR_CODE_LOCAL_SEEK_INDEX = -4007;
    public static final int ERROR_CODE_LOCAL_VCODE = -4009;
}
