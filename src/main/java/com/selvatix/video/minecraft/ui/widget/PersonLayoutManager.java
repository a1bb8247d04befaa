/*
 * A vertical LinearLayoutManager built only from a context; it changes nothing in the class it
 * extends.
 */
package com.selvatix.video.minecraft.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager of the topic video list.
 */
public class PersonLayoutManager extends LinearLayoutManager {

	public PersonLayoutManager(Context context) {
		super(context);
	}
}
