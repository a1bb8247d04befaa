/*
 * Turns a download error code from DownloaderConstants into an Android string resource id for a
 * user-facing message. Codes with no case of their own get the generic "other" message. These
 * include -3012, -3014, -4006, -4007 and -4008, as well as any PROCESS or STATUS value.
 */
package com.selvatix.video.minecraft.core.download.utils;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.core.download.domain.DownloaderConstants;

public class DownloadTools {

	/**
	 * The result starts as the generic message and changes only when a case matches. For example,
	 * -4007 matches nothing and returns mzw_download_error_other.
	 */
	public static int getErrorStringId(int errorCode) {
		int strid = R.string.mzw_download_error_other;

		switch (errorCode) {
		case DownloaderConstants.ERROR_CODE_LOCAL_VCODE:
			strid = R.string.mzw_download_error_vcode_empty;
			break;
		case DownloaderConstants.ERROR_CODE_LOCAL_FILENOTFOUND:
			strid = R.string.mzw_download_error_sdcard_filenotfound;
			break;
		case DownloaderConstants.ERROR_CODE_LOCAL_MKDIRS:
			strid = R.string.mzw_download_error_sdcard_mkdirs;
			break;
		// A missing save path is listed explicitly but gets the same generic text as the default.
		case DownloaderConstants.ERROR_CODE_LOCAL_SAVEPATHNULL:
			strid = R.string.mzw_download_error_other;
			break;
		case DownloaderConstants.ERROR_CODE_LOCAL_SDCARD_NOTSPACE:
			strid = R.string.mzw_download_error_sdcard_notenough;
			break;
		case DownloaderConstants.ERROR_CODE_LOCAL_SDCARD_UNMOUNTED:
			strid = R.string.mzw_download_error_sdcard_notfound;
			break;

		// -3000错误
		case DownloaderConstants.ERROR_CODE_NETWORK_OTHER:
			strid = R.string.mzw_download_error_other;
			break;
		case DownloaderConstants.ERROR_CODE_NETWORK_NOT_HOST:
			strid = R.string.mzw_download_error_network;
			break;
		case DownloaderConstants.ERROR_CODE_NETWORK_TIMEOUT:
			strid = R.string.mzw_download_error_timeout;
			break;
		case DownloaderConstants.ERROR_CODE_NETWORK_NOT_FULL:
			strid = R.string.mzw_download_error_not_full;
			break;
		// A network I/O error is shown with the storage-save message rather than a network
		// message.
		case DownloaderConstants.ERROR_CODE_NETWORK_IO_ERROR:
			strid = R.string.mzw_download_error_sdcard_save;
			break;
		// Connection error, missing host, null entity, other status and status 500 all share the
		// single network message.
		case DownloaderConstants.ERROR_CODE_NETWORK_CONN_ERROR:
			strid = R.string.mzw_download_error_network;
			break;
		case DownloaderConstants.ERROR_CODE_NETWORK_NO_LENGTH:
			strid = R.string.mzw_download_error_nolength;
			break;
		case DownloaderConstants.ERROR_CODE_NETWORK_ENTITY_NULL:
			strid = R.string.mzw_download_error_network;
			break;
		case DownloaderConstants.ERROR_CODE_NETWORK_STATUS_OTHER:
			strid = R.string.mzw_download_error_network;
			break;
		case DownloaderConstants.ERROR_CODE_NETWORK_STATUS_300:
			strid = R.string.mzw_download_error_resource_error;
			break;
		case DownloaderConstants.ERROR_CODE_NETWORK_STATUS_500:
			strid = R.string.mzw_download_error_network;
			break;
		case DownloaderConstants.ERROR_CODE_NETWORK_STATUS_400:
			strid = R.string.mzw_download_error_404;
			break;
		}

		return strid;
	}
}
