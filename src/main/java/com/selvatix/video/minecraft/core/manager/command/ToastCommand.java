/*
 * Runnable that shows its text as a long-duration toast through MyToast each time it runs.
 */
package com.selvatix.video.minecraft.core.manager.command;

import android.content.Context;
import android.widget.Toast;

import com.selvatix.video.minecraft.core.utils.MyToast;

/**
 * 用于显示toast信息
 */
public class ToastCommand implements Runnable {
	private String text;
	private Context context;
	
	public ToastCommand(Context context,String text){
		this.text = text;
		this.context = context;
	}

	@Override
	public void run() {
		MyToast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
