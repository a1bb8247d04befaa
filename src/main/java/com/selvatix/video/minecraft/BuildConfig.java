package com.selvatix.video.minecraft;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
