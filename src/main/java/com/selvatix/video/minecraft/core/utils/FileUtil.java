/*
 * File writing helpers: one writes a string, one copies a stream into a file. Both create missing
 * parent folders first, return false instead of throwing, and always close the output stream
 * through close.
 */
package com.selvatix.video.minecraft.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * 写入文本
	 * @param text 内容, written as UTF-8
	 * @param append true appends to the file, false replaces it
	 * @param path file path; missing parent folders are created
	 * @param newLine true ends the text with a line break
	 */
	public static boolean writeSting(String text, boolean append, String path, boolean newLine) {
		OutputStream out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			// getParentFile is null for a bare file name, so only real parent folders are made. A
			// folder that cannot be made surfaces as the FileOutputStream exception below, which
			// is caught and returned as false.
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file, append);
			// A null text throws here and is caught. By then the file is already open, and in
			// replace mode that has emptied it.
			out.write(text.getBytes("UTF-8"));
			if (newLine) {
				out.write(System.getProperty("line.separator").getBytes("UTF-8"));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
		return false;
	}

	/**
	 * 将网络输入流写入文件; the stream is closed at the end.
	 */
	public static boolean inToWriteInternet(InputStream input, String path) {
		OutputStream out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			byte[] buff = new byte[4096];
			int len;
			// Copies 4096 bytes at a time until read returns -1. A failure midway leaves the bytes
			// copied so far in the file and returns false.
			while ((len = input.read(buff)) != -1) {
				out.write(buff, 0, len);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private static void close(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
