/*
 * Downloads one url to a file on a new thread for each start, resuming from the bytes already on
 * disk. runDownload calls download once, and maybe once more with the default url. It then turns
 * the result and the stop and cancel flags into one final report. stop and cancel only set
 * volatile flags, which the read loop checks between buffers. All listener calls come from the
 * download thread, except cancel on an idle downloader.
 */
package com.selvatix.video.minecraft.core.download.impl;

import android.text.TextUtils;

import com.selvatix.video.minecraft.core.download.Downloader;
import com.selvatix.video.minecraft.core.download.FileDownloadListener;
import com.selvatix.video.minecraft.core.download.domain.DownloaderConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * HTTP下载器: downloads the url into the save path on its own thread. Bytes already in the save
 * file are kept and the rest is asked for with a Range header; a server that answers the whole
 * file (200) has the file written again from its start. When the url fails for a network reason
 * and a default url is set, the default url is tried once (PROCESS_DRIVECHANGED).
 */
public class DownloadServerControlImpl<T> implements Downloader<T>, DownloaderConstants {

	private T item;
	private FileDownloadListener<T> listener;

	private String url;
	private String defaultUrl;
	private String savePath;
	private int driveType;
	private long updateRate = 1000;

	/**
	 * These are written by the download thread and read by other threads through the getters, so
	 * they are volatile.
	 */
	private volatile long currentLength;
	private volatile long contentLength;
	private volatile int errorCode;
	private volatile boolean running;
	private volatile boolean stopRequested;
	private volatile boolean cancelRequested;

	public DownloadServerControlImpl(T item) {
		this.item = item;
	}

	@Override
	public synchronized void start() {
		// A second start while a thread still runs is ignored; running turns false just before the
		// final report.
		if (running) {
			return;
		}
		running = true;
		stopRequested = false;
		cancelRequested = false;
		errorCode = 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				runDownload();
			}
		}, "download-" + savePath).start();
	}

	@Override
	public void stop() {
		stopRequested = true;
	}

	/**
	 * A running download ends and deletes its file; one not running deletes its file at once.
	 * Both report PROCESS_CANCELED.
	 */
	@Override
	public synchronized void cancel() {
		cancelRequested = true;
		// This is checked under the lock that start takes, so a download cannot begin between this
		// check and the delete. The listener must already be set.
		if (!running) {
			deleteFile();
			listener.onProcessChanged(PROCESS_CANCELED, item);
		}
	}

	private void runDownload() {
		int code = download(url);
		// Only a network failure, with no stop or cancel asked for, falls back to a different
		// default url, and only once; getUrl then returns the default url.
		if (code != 0 && isNetworkError(code) && !stopRequested && !cancelRequested
				&& !TextUtils.isEmpty(defaultUrl) && !defaultUrl.equals(url)) {
			url = defaultUrl;
			listener.onProcessChanged(PROCESS_DRIVECHANGED, item);
			code = download(url);
		}
		synchronized (this) {
			running = false;
		}
		// Cancel wins over stop, and both win over the code, because download returns 0 when
		// interrupted: a stop at 4000 of 10000 bytes reports PROCESS_STOPED.
		if (cancelRequested) {
			deleteFile();
			listener.onProcessChanged(PROCESS_CANCELED, item);
		} else if (stopRequested) {
			listener.onProcessChanged(PROCESS_STOPED, item);
		} else if (code == 0) {
			listener.onProcessChanged(PROCESS_COMPLETE, item);
		} else {
			errorCode = code;
			listener.onError(code, item);
		}
	}

	/**
	 * Codes from ERROR_CODE_NETWORK_CONN_STOP to ERROR_CODE_NETWORK_STATUS_400, inclusive, count
	 * here; which failures fall back depends on the values of those constants.
	 */
	private static boolean isNetworkError(int code) {
		return code <= ERROR_CODE_NETWORK_STATUS_400 && code >= ERROR_CODE_NETWORK_CONN_STOP;
	}

	/**
	 * Returns 0 when the file is complete or the download was stopped, else an error code.
	 */
	private int download(String address) {
		if (TextUtils.isEmpty(savePath)) {
			return ERROR_CODE_LOCAL_SAVEPATHNULL;
		}
		File file = new File(savePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			return ERROR_CODE_LOCAL_MKDIRS;
		}
		// The resume point is the file's length. A length that has reached a known content length,
		// e.g. 10000 of 10000, returns 0 without connecting.
		currentLength = file.exists() ? file.length() : 0;
		if (contentLength > 0 && currentLength >= contentLength) {
			return 0;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(TIMEOUT_CONNECT);
			conn.setReadTimeout(TIMEOUT_READ);
			if (currentLength > 0) {
				// With 4000 bytes on disk, this asks for bytes=4000-.
				conn.setRequestProperty("Range", "bytes=" + currentLength + "-");
			}
			int status = conn.getResponseCode();
			long total;
			if (status == HttpURLConnection.HTTP_PARTIAL) {
				// A 206 carries only the rest, so the full size is 4000 on disk + 6000 sent =
				// 10000.
				total = currentLength + conn.getContentLength();
			} else if (status == HttpURLConnection.HTTP_OK) {
				// A 200 ignores the range and sends everything, so writing restarts at 0.
				currentLength = 0;
				total = conn.getContentLength();
			} else if (status >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
				return ERROR_CODE_NETWORK_STATUS_500;
			} else if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
				return ERROR_CODE_NETWORK_STATUS_400;
			} else if (status >= HttpURLConnection.HTTP_MULT_CHOICE) {
				return ERROR_CODE_NETWORK_STATUS_300;
			} else {
				return ERROR_CODE_NETWORK_STATUS_OTHER;
			}
			// getContentLength gives -1 when the header is missing, and such an answer is refused.
			if (total <= 0) {
				return ERROR_CODE_NETWORK_NO_LENGTH;
			}
			contentLength = total;
			listener.onProcessChanged(PROCESS_STARTED, item);

			try {
				out = new RandomAccessFile(file, "rw");
			} catch (FileNotFoundException e) {
				return ERROR_CODE_LOCAL_FILENOTFOUND;
			}
			// This cuts off any bytes past the resume point, which empties the file after a 200.
			out.setLength(currentLength);
			out.seek(currentLength);
			in = conn.getInputStream();
			byte[] buff = new byte[SIZE_BUFFER];
			long reported = 0;
			int len;
			while (!stopRequested && !cancelRequested && (len = in.read(buff)) != -1) {
				out.write(buff, 0, len);
				currentLength += len;
				long now = System.currentTimeMillis();
				// reported starts at 0, so the first buffer is always reported; later reports come
				// at least updateRate milliseconds apart.
				if (now - reported >= updateRate) {
					reported = now;
					listener.onProgress(currentLength, contentLength, item);
				}
			}
			if (stopRequested || cancelRequested) {
				return 0;
			}
			listener.onProgress(currentLength, contentLength, item);
			// A stream that ends early, e.g. at 9000 of 10000 bytes, is an error; the bytes stay
			// on disk for the next resume.
			return currentLength < contentLength ? ERROR_CODE_NETWORK_NOT_FULL : 0;
		} catch (SocketTimeoutException e) {
			return ERROR_CODE_NETWORK_TIMEOUT;
		} catch (UnknownHostException e) {
			return ERROR_CODE_NETWORK_NOT_HOST;
		} catch (ConnectException e) {
			return ERROR_CODE_NETWORK_CONN_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			return ERROR_CODE_NETWORK_IO_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_CODE_NETWORK_OTHER;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void deleteFile() {
		if (!TextUtils.isEmpty(savePath)) {
			new File(savePath).delete();
		}
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public long getCurrrentLength() {
		return currentLength;
	}

	@Override
	public long getContentLength() {
		return contentLength;
	}

	@Override
	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	@Override
	public String getDefaultUrl() {
		return defaultUrl;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public int getDriveType() {
		return driveType;
	}

	@Override
	public void setDriveType(int driveType) {
		this.driveType = driveType;
	}

	@Override
	public void setSavePath(String path) {
		this.savePath = path;
	}

	@Override
	public void setDefaultUrl(String url) {
		this.defaultUrl = url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void setUpdateRate(long millis) {
		this.updateRate = millis;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public boolean isError() {
		return errorCode != 0;
	}

	@Override
	public void setListener(FileDownloadListener<T> listener) {
		this.listener = listener;
	}
}
