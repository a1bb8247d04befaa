/*
 * Mutable static settings that are read when requests are built; GameConfig copies gameId once,
 * when it is first initialized.
 */
package com.selvatix.video.minecraft;

/**
 * The app's fixed settings: the game and app ids sent with requests, and whether the main screen
 * shows its extra tab.
 */
public class AppConfig {

    public static int gameId = 1;

    public static int appId = 1;

    public static boolean enableExtraTabs = false;
}
