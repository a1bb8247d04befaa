/*
 * Copies the bundled SDK apk out of assets to the private SDK path, overwriting any earlier copy.
 * It then unpacks the native libraries for the device's primary ABI into the native folder. The
 * apk is written before the libraries are read from it, so the two steps must run in this order.
 */
package com.selvatix.gamepad.sdk.shell.loader.extract;

import android.content.Context;
import android.os.Build;

import com.selvatix.gamepad.sdk.shell.ShellGlobal;
import com.selvatix.gamepad.sdk.shell.util.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 从 assets 释放 SDK apk，并解出其中本机 ABI 的 native 库
 */
public class SdkExtractor {

	private static final String ASSET = "selvatix" + File.separator + "sdk" + File.separator + "sdk.apk";

	public void extract() throws IOException {
		Context context = ShellGlobal.mContext;
		File apk = new File(PathUtils.getApkPath(context));
		try (InputStream in = context.getAssets().open(ASSET)) {
			copy(in, apk);
		}
		File natives = new File(PathUtils.getNativePath(context));
		natives.mkdirs();
		// E.g. with ABI arm64-v8a, the entry lib/arm64-v8a/libx.so is written as natives/libx.so;
		// entries for other ABIs are skipped.
		String abi = "lib/" + Build.CPU_ABI + "/";
		try (ZipFile zip = new ZipFile(apk)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry e = entries.nextElement();
				if (!e.isDirectory() && e.getName().startsWith(abi)) {
					try (InputStream in = zip.getInputStream(e)) {
						copy(in, new File(natives, e.getName().substring(abi.length())));
					}
				}
			}
		}
	}

	private static void copy(InputStream in, File to) throws IOException {
		try (OutputStream out = new FileOutputStream(to)) {
			// Copies in 8 KB chunks until read returns -1.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		}
	}
}
