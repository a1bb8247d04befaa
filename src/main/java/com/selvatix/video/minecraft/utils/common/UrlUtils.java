/*
 * Encodes and decodes text in UTF-8 URL form and names downloaded files by their address.
 */
package com.selvatix.video.minecraft.utils.common;

import com.selvatix.video.minecraft.core.security.SecurityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL编码工具
 */
public class UrlUtils {

    /**
     * URLEncoder uses form encoding, so a space becomes '+'.
     */
    public static String encodeText(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }

    public static String decodeText(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // Malformed input, such as a stray '%', is returned unchanged instead of failing.
            return text;
        }
    }

    /**
     * 下载文件名：地址的MD5，与广告图片下载时保存的文件名相同
     */
    public static String toFileName(String url) {
        return SecurityUtils.getMd5(url);
    }
}
