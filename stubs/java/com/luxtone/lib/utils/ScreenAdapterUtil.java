package com.luxtone.lib.utils;

/**
 * Stand-in for the TV framework's screen adapter: keeps the design screen size the scene is laid out
 * in. Nothing is scaled (no rendering).
 */
public class ScreenAdapterUtil {
    private static int devWidth;
    private static int devHeight;

    public static void configDevScreenSize(int width, int height) {
        devWidth = width;
        devHeight = height;
    }
}
