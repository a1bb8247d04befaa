/*
 * Lazily creates one shared factory that maps integer download types to Downloader classes and
 * builds a Downloader for an item by reflection. Type 7 is the only registered key, and any other
 * type falls back to DEFAULT, which is the same class, so every call currently yields
 * DownloadServerControlImpl. Construction failures are printed and become a null return.
 */
package com.selvatix.video.minecraft.core.manager;

import android.util.SparseArray;

import com.selvatix.video.minecraft.core.download.Downloader;
import com.selvatix.video.minecraft.core.download.impl.DownloadServerControlImpl;

public class DownloaderFactory {
	
	private SparseArray<Class<? extends Downloader>> downloadClazz;
	
	private DownloaderFactory(){
		downloadClazz = new SparseArray<Class<? extends Downloader>>();
		downloadClazz.put(7, DownloadServerControlImpl.class);
		
		// DEFAULT is static yet set here, so it stays null until getInstance first builds the
		// factory.
		DEFAULT = DownloadServerControlImpl.class;
		
		// preload the registered downloader classes
		for(int i = 0;i < downloadClazz.size();i++){
			Class<? extends Downloader> clazz = downloadClazz.get(downloadClazz.keyAt(i));
			try {
				Class.forName(clazz.getName());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static DownloaderFactory INSTANCE = null;
	
	private static  Class<? extends Downloader> DEFAULT = null;
	
	public synchronized static DownloaderFactory getInstance(){
		if(INSTANCE == null){
			INSTANCE = new DownloaderFactory();
		}
		return INSTANCE;
	}
	@SuppressWarnings("unchecked")
	public <T> Downloader<T> getDownloader(int type,T item){
		Downloader<T> downloader = null;
		try {
			Class<? extends Downloader> clazz = downloadClazz.get(type);
			if(clazz == null){
				clazz = DEFAULT;
			}
			// Calls the first constructor that getConstructors reports, with item as its only
			// argument; any exception, such as a parameter mismatch, lands in the catch below and
			// leaves the result null.
			downloader = (Downloader<T>) clazz.getConstructors()[0].newInstance(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloader;
	}
}
