/*
 * Constant names are sent as Umeng event names, so renaming one changes the reported event.
 */
package com.selvatix.video.minecraft.utils;

/**
 * Categories of the timing reports.
 */
public enum StatCategory {
    Performance,
    Play
}
