/*
 * Wraps Toast.makeText. It only builds the toast; the caller still has to call show.
 */
package com.selvatix.video.minecraft.core.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

	/**
	 * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
	 */
	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
