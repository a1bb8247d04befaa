/*
 * Hashes text with MD5 and renders the digest as lowercase hex. The one-argument form uses UTF-8.
 */
package com.selvatix.video.minecraft.core.security;

import java.security.MessageDigest;

public class SecurityUtils {

	public static String getMd5(String text) {
		return getMd5(text, "UTF-8");
	}

	/**
	 * MD5 of the text's bytes in the given charset, as 32 lowercase hex digits; null when the text
	 * is null or the charset is unknown.
	 */
	public static String getMd5(String text, String charset) {
		if (text == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes(charset));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0 to 255, so negative bytes print
				// as two hex digits. For example, -1 becomes 255 and then "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
