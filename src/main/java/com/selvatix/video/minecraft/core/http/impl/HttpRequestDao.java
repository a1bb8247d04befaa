/*
 * Fetches a URL through the shared HttpManager and passes the raw response text to an
 * HttpDaoListener, with an optional file cache. With caching on, a file named by the URL's MD5
 * under the server cache directory is returned directly if it is readable and younger than
 * TIME_CACHE. Otherwise the request runs and Gson parses the body into the listener's declared
 * type. The text is written back only if it is a ResponseResult with at least one row. Failures
 * are reported with code 1 and the URL as tag.
 */
package com.selvatix.video.minecraft.core.http.impl;

import com.google.gson.Gson;
import com.selvatix.video.minecraft.core.dir.Dir;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.core.http.ResponseResult;
import com.selvatix.video.minecraft.core.security.SecurityUtils;
import com.selvatix.video.minecraft.core.utils.FileUtil;
import com.luxtone.lib.gdx.App;
import com.luxtone.lib.http.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * @ClassName: HttpRequestDao
 */
public class HttpRequestDao {
	
	/**
	 * 12 * 60 * 60 * 1000 = 43200000 ms, so a cached response is reused for at most twelve hours.
	 */
	public static long TIME_CACHE = 12 * 60 * 60 * 1000;
	
	/**
	 * This field is shared by every call on the instance. Each call copies it into
	 * requestCachePath before the callback runs, so a later call cannot redirect an earlier write.
	 */
	private String cachePath;
	
	public <T> void httpGet(final String url, final boolean isCache, final HttpDaoListener<T> httpDaoListener) {
		
		
		
		if(isCache) {
			cachePath = DirManager.getInstance().getPath(Dir.CACHE_SERVERS) + "/" + SecurityUtils.getMd5(url, "UTF-8");
			File cacheFile = new File(cachePath);
			boolean cache = cacheCriteriaJudge(cacheFile);
			if(cache) {
				String result = loadCache(cacheFile);
				// A cache hit calls onLoaded on the caller's thread and skips the network. If the
				// file read fails, loadCache returns null, and that null is passed on unchanged.
				httpDaoListener.onLoaded(result, url);
				return;
			}
		}
		
		// 缓存路径属于本次请求，避免被后续请求覆盖
		final String requestCachePath = cachePath;
		try {
			App.getHttpManager().getAsync(url, new HttpManager.HttpCallBack() {
				@Override
				public void httpError(Exception e) {
					httpDaoListener.onError(1, url);
				}
				@Override
				public void httpDone(String result) {
					if(isCache) {
						Gson gson = new Gson();
						
						// The target type comes from the first generic interface of the listener's
						// class. The listener must therefore be a class that directly implements
						// HttpDaoListener with a concrete type argument.
						ParameterizedType mType = (ParameterizedType) httpDaoListener.getClass().getGenericInterfaces()[0];
						Type type = mType.getActualTypeArguments()[0];
						
						T tResult = gson.fromJson(result, type);
						if(tResult != null && tResult instanceof ResponseResult) {
							ResponseResult<?, ?> response = (ResponseResult<?, ?>) tResult;
							List<?> rows = response.getRows();
							if(rows != null && rows.size() > 0) {
								// Only results with at least one row are written, so an empty
								// response is never served from the cache.
								FileUtil.writeSting(result, false, requestCachePath, false);
							}
						}
					}
					httpDaoListener.onLoaded(result, url);
				}
			});
		} catch (Exception e) {
			// Failures while starting the request are reported like a network failure.
			e.printStackTrace();
			// Code 1 matches the one used in httpError, so callers see the same code whether
			// starting the request failed or the request itself failed.
			httpDaoListener.onError(1, url);
		}
		
	}
	
	private String loadCache (File file) {
		String result = null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			in2out(in, baos);
			
			byte[] buff = baos.toByteArray();
			result = new String(buff, "UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
		
	}
	
	private void in2out(InputStream in, OutputStream out) throws Exception {
		// 1. 创建一块内临时存放数据的内存地址
		byte[] buffer = new byte[1024];
		int len = 0;
		// Copies the stream in 1024-byte chunks until read returns -1. The caller owns both
		// streams and closes them.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
	
	private boolean cacheCriteriaJudge (File cacheFile) {
		// 文件是否存在
		// 文件可读
		// 当前时间与修改时间是否在规定范围内
		boolean cache = false;
		cache = (cacheFile.exists() && cacheFile.canRead());
		if(cache) {
			// Age is the current time minus the file's last-modified time. A file written 13 hours
			// ago gives 46800000, which is not below TIME_CACHE, so that file is ignored.
			long time = System.currentTimeMillis() - cacheFile.lastModified();
			if(time < TIME_CACHE) {
				cache = true;
			}else {
				cache = false;
			}
		}
		
		return cache;
	}

}
