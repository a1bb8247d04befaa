/*
 * Generic item store contract; InitDataBaseCommand calls init with a database name, then queryAll.
 */
package com.selvatix.video.minecraft.core.manager.databases;

import android.content.Context;

import java.util.List;

public interface DatabaseProvider<T> {

	void init(Context context, String dbname);
	
	void close();
	
	List<T> queryAll();
	
	T query(Object key);
	
	void save(T item);
	
	void update(T item);
	
	void delete(T item);
}
