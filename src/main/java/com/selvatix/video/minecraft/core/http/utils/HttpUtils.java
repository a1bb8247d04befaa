/*
 * Static helpers for HTTP work: building a query string from a map, asking ConnectivityManager
 * whether a network is connected or is Wi-Fi, and configuring an Apache HttpClient with timeouts
 * and a retry handler. The methods share no state.
 */
package com.selvatix.video.minecraft.core.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.net.URLEncoder;
import java.util.Map;

@SuppressWarnings("deprecation")
public class HttpUtils {

	/**
	 * 拼接请求参数: values are URL-encoded and keys are not; a null value is sent as empty.
	 * A null or empty map gives "", and any exception gives null.
	 */
	public static String convertParams(Map<String, ?> params) {
		try {
			StringBuilder sb = new StringBuilder();
			if (params != null && params.size() > 0) {
				for (Map.Entry<String, ?> entry : params.entrySet()) {
					Object value = entry.getValue();
					// Pairs follow the map's iteration order; {a="x y", b=null} gives a=x+y&b=
					// because URLEncoder turns a space into +.
					sb.append(entry.getKey()).append("=")
							.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"))
							.append("&");
				}
				// Drops the trailing & left by the last pair.
				sb.deleteCharAt(sb.length() - 1);
			}
			return sb.toString();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 网络是否可用; only checks that a connected network exists, not that it reaches a server.
	 */
	public static boolean isNetworkEnable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Whether the active network is Wi-Fi.
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Only the type is checked, so a Wi-Fi network that is not yet connected still returns
		// true.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * @param retryCount connection attempts after the first
	 * @param timeout connect and read timeout in milliseconds
	 */
	public static DefaultHttpClient createHttpClient(int retryCount, int timeout) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		DefaultHttpClient client = new DefaultHttpClient(params);
		// With false, a request that was already fully sent is not retried, even when attempts
		// remain.
		client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, false));
		return client;
	}
}
