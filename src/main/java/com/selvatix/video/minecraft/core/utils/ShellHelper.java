/*
 * Runs a command, drains its standard output so a full pipe cannot stall it, then returns the exit
 * code.
 */
package com.selvatix.video.minecraft.core.utils;

import java.io.InputStream;

public class ShellHelper {

	/**
	 * Runs the command and waits for it to end; returns its exit code.
	 */
	public static int exec(String cmd) throws Exception {
		Process process = Runtime.getRuntime().exec(cmd);
		InputStream in = process.getInputStream();
		byte[] buff = new byte[1024];
		while (in.read(buff) != -1) {
		}
		in.close();
		return process.waitFor();
	}
}
