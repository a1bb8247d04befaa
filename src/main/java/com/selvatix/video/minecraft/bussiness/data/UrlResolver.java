/*
 * Lazily created singleton. Used on the same URL, resolve gives the bare address and fillParams
 * gives the parameter map for its request.
 */
package com.selvatix.video.minecraft.bussiness.data;

import android.net.Uri;

import java.util.HashMap;

/**
 * Splits a list URL handed to a screen (the "url" extra) into the address to request and the
 * request parameters carried in its query.
 */
public class UrlResolver {

	private static UrlResolver instance;

	public static synchronized UrlResolver getInstance() {
		if (instance == null) {
			instance = new UrlResolver();
		}
		return instance;
	}

	/**
	 * The URL without its query, e.g. "http://host/api/a.php?tid=3" gives "http://host/api/a.php".
	 */
	public String resolve(String url) {
		if (url == null) {
			return null;
		}
		int index = url.indexOf('?');
		return index < 0 ? url : url.substring(0, index);
	}

	/**
	 * Puts every query parameter of the URL into params; a name already there takes the URL's value.
	 */
	public void fillParams(HashMap<String, Object> params, String url) {
		if (url == null) {
			return;
		}
		Uri uri = Uri.parse(url);
		for (String name : uri.getQueryParameterNames()) {
			// Values are the decoded query strings. A name repeated in the URL keeps only its
			// first value, e.g. ?a=1&a=2 puts a=1.
			params.put(name, uri.getQueryParameter(name));
		}
	}
}
