/*
 * Holds one static flag; reset puts it back to false, its starting value.
 */
package com.selvatix.video.minecraft.ui.common;

/**
 * A flag shared between screens: the player sets locked when it opens; reset clears it.
 */
public class ActivityFlags {

    public static boolean locked;

    public static void reset() {
        locked = false;
    }
}
