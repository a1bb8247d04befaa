/*
 * Builds URL-encoded key=value strings describing the device and an ad event, and posts them to a
 * counting endpoint on a background thread. getLogOtypeString and getLogTypeString both start from
 * baseLog, which writes the device fields and any extra params via convertParams, then append
 * event fields from an AdLogBean. sendLog turns a finished string into UTF-8 bytes and hands them
 * to post on a new thread, so the caller does not wait on the network. Failures at each stage are
 * printed and swallowed rather than thrown.
 */
package com.selvatix.video.minecraft.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.selvatix.video.minecraft.core.utils.MobileUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class StatisticsUtils {

	/**
	 * The endpoint is the selvatix.api.domain system property, or a fallback, plus a fixed path,
	 * read once when the class loads.
	 */
	static private final String COUNTURL = System.getProperty("selvatix.api.domain", "http://api.statistics.example") + "/countapi/vert_count.php";

	public static void sendLog(final String log) {
		// Each call starts its own thread with no queue, so many calls in a row open that many
		// connections at once.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// UTF-8 is always supported, so this catch is not expected to run.
					post(log.getBytes("utf-8"));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Differs from getLogTypeString only in writing the bean's otype under the key otype instead
	 * of type. Title and adtitle go through Uri.encode, and the other bean fields are appended as
	 * they are. The key packagename appears twice, because baseLog already wrote the app's own
	 * package name.
	 */
	public static String getLogOtypeString(AdLogBean bean, Context context) {
		StringBuilder logBuild = baseLog(context);
		logBuild.append("&eventid=").append(bean.getEventid());
		logBuild.append("&otype=").append(bean.getOtype());
		logBuild.append("&title=").append(Uri.encode(bean.getTitle()));
		logBuild.append("&adtitle=").append(Uri.encode(bean.getAdtitle()));
		logBuild.append("&packagename=").append(bean.getPackagename());
		logBuild.append("&adid=").append(bean.getAdid());
		return logBuild.toString();

	}

	public static String getLogTypeString(AdLogBean bean, Context context) {
		StringBuilder logBuild = baseLog(context);
		logBuild.append("&eventid=").append(bean.getEventid());
		logBuild.append("&type=").append(bean.getType());
		logBuild.append("&title=").append(Uri.encode(bean.getTitle()));
		logBuild.append("&adtitle=").append(Uri.encode(bean.getAdtitle()));
		logBuild.append("&packagename=").append(bean.getPackagename());
		logBuild.append("&adid=").append(bean.getAdid());
		return logBuild.toString();

	}

	/**
	 * Joins entries as key=value separated by &, URL-encoding only the values, with null values
	 * written as empty. For example {a="x y", b=null} gives a=x+y&b=, in the map's iteration
	 * order. A null or empty map gives an empty string, and an encoding failure gives null.
	 */
	public static String convertParams(HashMap<String, String> params) {
		try {
			StringBuilder sb = new StringBuilder();

			if (params != null && params.size() > 0) {
				String key;
				String value;

				for (Map.Entry<String, String> entry : params.entrySet()) {
					key = entry.getKey();
					value = entry.getValue();

					sb.append(key).append("=")
							.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"))
							.append("&");
				}

				// This runs only when at least one entry was written, so there is always a
				// trailing & to remove.
				sb.deleteCharAt(sb.length() - 1);
			}

			return sb.toString();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Writes the fields in the order model, brand, packagename, mac, channel, time, cpu, source,
	 * then the extra params. If any step throws, the fields written so far are returned as a
	 * partial string.
	 */
	private static StringBuilder baseLog(Context activity, final HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();

		try {
			sb.append("model=").append(URLEncoder.encode(Build.MODEL, "UTF-8"));
			sb.append("&brand=").append(MobileUtils.getBrand());
			sb.append("&packagename=").append(URLEncoder.encode(activity.getPackageName(), "UTF-8"));
			// Concatenating with an empty string turns a null address into the text null before it
			// is encoded.
			sb.append("&mac=").append(URLEncoder.encode(MobileUtils.getLocalMacAddress(activity) + "", "UTF-8"));
			sb.append("&channel=").append(MobileUtils.getAppMetaData(activity, "UMENG_CHANNEL"));
			// Milliseconds since the epoch when the string is built, not when it is sent.
			sb.append("&time=").append(System.currentTimeMillis());
			sb.append("&cpu=").append(MobileUtils.getCpuModel());
			sb.append("&source=").append("1");
			// The & separator is added only when there are extra params, so an empty map adds
			// nothing.
			if (!params.isEmpty()) {
				sb.append("&").append(convertParams(params));
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return sb;
	}

	private static StringBuilder baseLog(Context activity){
		return baseLog(activity, new HashMap<String, String>());
	}

	/**
	 * Writes the bytes as the request body (setDoOutput makes HttpURLConnection send a POST) and
	 * logs each response line. Null or empty content returns before any connection is opened.
	 */
	private static void post(byte[] postContent) {
		HttpURLConnection conn = null;
		OutputStream out = null;
		InputStream ins = null;
		BufferedReader reader = null;
		try {
			if (postContent == null || postContent.length == 0) {
				return;
			}
			conn = (HttpURLConnection) (new URL(COUNTURL))
					.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// A stalled server ends the thread with a printed exception after these limits rather
			// than holding it.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);

			out = conn.getOutputStream();
			out.write(postContent);
			out.flush();

			// The response body is read only to be logged and is not returned.
			ins = conn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				Log.i("kyx_statics", "" + line);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			// Each close is wrapped on its own, so a failure on one resource still lets the others
			// close and the connection disconnect.
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (ins != null) {
				try {
					ins.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
