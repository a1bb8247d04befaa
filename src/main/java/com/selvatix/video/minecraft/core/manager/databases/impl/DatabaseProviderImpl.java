/*
 * Keeps download items in one SQLite table keyed by package name, each row holding the whole item
 * serialized to JSON with Gson. init builds the open helper, and every other method goes through
 * that helper, so init must run first. save inserts or replaces a row, update rewrites only an
 * existing row, and queryAll reads the rows back ordered by rowid.
 */
package com.selvatix.video.minecraft.core.manager.databases.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.selvatix.video.minecraft.core.domain.GameItem;
import com.selvatix.video.minecraft.core.manager.databases.DatabaseProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the download manager's items in SQLite: one row per package name, holding the item as
 * JSON (its urls, save path, length and times).
 */
public class DatabaseProviderImpl implements DatabaseProvider<GameItem> {

	private static final int DB_VERSION = 1;
	private static final String TABLE = "downloads";
	private static final String COLUMN_KEY = "packagename";
	private static final String COLUMN_DATA = "data";

	private SQLiteOpenHelper helper;
	private Gson gson = new Gson();

	@Override
	public void init(Context context, String dbname) {
		helper = new SQLiteOpenHelper(context, dbname, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// This runs on the first getReadableDatabase or getWritableDatabase call, not in
				// init. The package name is the primary key, so there is at most one row per
				// package.
				db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, "
						+ COLUMN_DATA + " TEXT NOT NULL)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	@Override
	public void close() {
		helper.close();
	}

	@Override
	public List<GameItem> queryAll() {
		List<GameItem> items = new ArrayList<GameItem>();
		// Ordered by rowid. save replaces a conflicting row by deleting and reinserting it, so a
		// re-saved item gets a new rowid and is listed last.
		Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[] { COLUMN_DATA }, null, null,
				null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				items.add(gson.fromJson(cursor.getString(0), GameItem.class));
			}
		} finally {
			cursor.close();
		}
		return items;
	}

	/**
	 * @param key the package name
	 */
	@Override
	public GameItem query(Object key) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[] { COLUMN_DATA },
				COLUMN_KEY + " = ?", new String[] { String.valueOf(key) }, null, null, null);
		try {
			return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), GameItem.class) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * A stored item of the same package is replaced.
	 */
	@Override
	public void save(GameItem item) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_KEY, item.getPackagename());
		values.put(COLUMN_DATA, gson.toJson(item));
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void update(GameItem item) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_DATA, gson.toJson(item));
		// Changes only the JSON of a row that already exists. When no row has the package name,
		// nothing is written, unlike save.
		helper.getWritableDatabase().update(TABLE, values, COLUMN_KEY + " = ?",
				new String[] { item.getPackagename() });
	}

	@Override
	public void delete(GameItem item) {
		helper.getWritableDatabase().delete(TABLE, COLUMN_KEY + " = ?", new String[] { item.getPackagename() });
	}
}
