/*
 * Runnable that initialises the named database through a DatabaseProvider, loads every stored
 * Downloadable and hands the list to the listener. Any throwable from init, queryAll or onLoaded
 * itself is caught and reported through onError. If onLoaded throws, the listener therefore sees
 * onLoaded followed by onError.
 */
package com.selvatix.video.minecraft.core.manager.command;

import android.content.Context;

import com.selvatix.video.minecraft.core.download.domain.Downloadable;
import com.selvatix.video.minecraft.core.manager.databases.DatabaseLoadListener;
import com.selvatix.video.minecraft.core.manager.databases.DatabaseProvider;

import java.util.List;

public class InitDataBaseCommand implements Runnable {
	
	private Context context;
	private DatabaseProvider<Downloadable> provider;
	private DatabaseLoadListener listener;
	private String dbname;

	public InitDataBaseCommand(DatabaseProvider<Downloadable> provider, Context context, DatabaseLoadListener listener, String dbname) {
		this.context = context;
		this.listener= listener;
		this.dbname = dbname;
		this.provider = provider;
	}

	@Override
	public void run() {
		try {
			provider.init(context, dbname);
			List<Downloadable> result = provider.queryAll();
			listener.onLoaded(result);
		} catch (Throwable e) {
			e.printStackTrace();
			listener.onError();
		}
	}

}
