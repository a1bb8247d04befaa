/*
 * Downloads a replacement kyx.d file from a remote URL and writes it to a local path, when the
 * online configuration asks for an update. upateKyxDUrl turns the update flag into a download URL,
 * which the caller then passes with the local path to updateVideoParserFile. That method hands the
 * work to a DownloadKyxDFileThread on a new thread. There, kyxDRequest performs the GET and keeps
 * the response entity in a field, and a 200 status leads to that entity being streamed to disk.
 */
package com.selvatix.video.minecraft.modules.player;

import android.content.Context;
import android.text.TextUtils;

import com.selvatix.video.minecraft.core.http.utils.HttpUtils;
import com.selvatix.video.minecraft.core.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings("deprecation")
public class VideoparserFileUpdateManager {
	/**
	 * Created eagerly when the class loads, so getInstance always returns the same object with no
	 * locking.
	 */
	private static VideoparserFileUpdateManager instance = new VideoparserFileUpdateManager();
	private final String KYX_D_NEED_UPDATE = "1";
	
	private VideoparserFileUpdateManager(){
		
	}
	
	public static VideoparserFileUpdateManager getInstance(){
		return instance;
	}
	
	/**
	 * 升级kyx.d文件
	 * @param path 当前TV或手机本地路径
	 * @param isNeedUpdate 是否需要升级，从友盟获取的数据
	 * @param videoparser_url 更新的路径，从友盟获取的数据
	 */
	public void updateVideoParserFile(String path,String isNeedUpdate,String videoparser_url){
	
		// A download runs only for a non-empty URL, and each call starts its own untracked
		// background thread, so repeated calls can download at the same time.
		if(videoparser_url != null && !TextUtils.isEmpty(videoparser_url))
			new Thread(new DownloadKyxDFileThread(path,videoparser_url)).start();
	}
	
	/**
	 * 将升级链接返回
	 */
	public String upateKyxDUrl(Context mContext,String isKyxDNeedUpdate){
		String videoparser_url = "";
		// Only the exact string "1" yields a URL; "0", "true", "" or null all return "", which
		// updateVideoParserFile treats as no update.
		if(isKyxDNeedUpdate != null && !TextUtils.isEmpty(isKyxDNeedUpdate) && KYX_D_NEED_UPDATE.equals(isKyxDNeedUpdate)){
			// The surrounding whitespace is trimmed, so a padded online value still gives a usable
			// URL.
			videoparser_url = MobclickAgent.getConfigParams(mContext, "videoParserNeedUpdateUrl").trim();
		}
		return videoparser_url;
	}

	/***
	 * 更新文件的线程
	 */
	private class DownloadKyxDFileThread implements Runnable{

		private String resourcePath = "";
		/**
		 * Filled by kyxDRequest and read by updateVideoParserFileToNative, so the request must run
		 * first within the same run.
		 */
		private HttpEntity entity;
		private DefaultHttpClient httpClient;
		private final int REQUEST_SUCCESS = HttpStatus.SC_OK;
		private String nativePath;
		
		public DownloadKyxDFileThread(String path,String resourcePath){
			this.resourcePath = resourcePath;
			this.nativePath = path;
		}
		
		@Override
		public void run() {
			try {
				// For example, a 200 status writes the file, while 404 or 500 falls to default and
				// nothing is written.
				switch (kyxDRequest()) {
				case REQUEST_SUCCESS:
					updateVideoParserFileToNative(nativePath);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Failures are only printed, and the caller is never told whether the update
				// happened.
				e.printStackTrace();
			} finally {
				// The client is still null if its creation threw. Shutdown comes after the write,
				// which still needs the open connection to read the entity.
				if (httpClient != null)
					httpClient.getConnectionManager().shutdown();
			}
		}
		
		private int kyxDRequest() throws IOException, ClientProtocolException{

			httpClient = HttpUtils.createHttpClient(1, 30000);
			HttpGet request = new HttpGet(resourcePath);
			HttpResponse response = httpClient.execute(request);
			StatusLine status = response.getStatusLine();
			int statusCode = status.getStatusCode();
			entity = response.getEntity();
			return statusCode;
		}
		
		/***
		 * 将url里面的kyx.d文件更新到本地
		 * @param nativePath 本地路径
		 */
		public void updateVideoParserFileToNative(String nativePath){
			// A response without a body leaves the entity null, and then nothing is written.
			if(entity != null)
				try {
					InputStream input = entity.getContent();
					FileUtil.inToWriteInternet(input, nativePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
}
