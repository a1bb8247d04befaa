/*
 * Lazily created singleton that maps a version number to a SavePathCreator class and builds a new
 * instance on each request. Version 6 maps to SavePathCreatorImpl and 7 to SavePathCreatorV2Impl;
 * any other number, such as 5, gets null from the map and falls back to DEFAULT. If instantiation
 * throws, getSavePathCreator returns null instead of propagating the exception.
 */
package com.selvatix.video.minecraft.core.manager.creator;

import android.util.SparseArray;

public class SavePathCreatorFactory {

	private SparseArray<Class<? extends SavePathCreator>> creatorClazz;
	/**
	 * Static but assigned only in the constructor, so it stays null until getInstance first runs.
	 */
	private static Class<? extends SavePathCreator> DEFAULT = null;

	private static SavePathCreatorFactory INSTANCE = null;
	private SavePathCreatorFactory() {
		creatorClazz = new SparseArray<Class<? extends SavePathCreator>>();
		creatorClazz.put(6, SavePathCreatorImpl.class);
		creatorClazz.put(7, SavePathCreatorV2Impl.class);
		
		DEFAULT = SavePathCreatorV2Impl.class;
		
		for (int i = 0; i < creatorClazz.size(); i++) {
			int key = creatorClazz.keyAt(i);
			Class<? extends SavePathCreator> clazz = creatorClazz.get(key);
			String name = clazz.getName();
			try {
				Class.forName(name);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	public synchronized static SavePathCreatorFactory getInstance(){
		if(INSTANCE == null){
			INSTANCE = new SavePathCreatorFactory();
		}
		return INSTANCE;
	}
	
	public SavePathCreator getSavePathCreator(int version){
		SavePathCreator pathCreator = null;
		try {
			Class<? extends SavePathCreator> clazz = creatorClazz.get(version);
			if(clazz == null){
				clazz = DEFAULT;
			}
			pathCreator = clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pathCreator;
	}
}
