/*
 * Keeps the play history and the collection in memory and writes the whole changed list back to
 * SharedPreferences on every change. readAll must run once App.context is set and before the lists
 * are used, otherwise the getters return the empty lists made at construction. The getters hand
 * out the live lists, so callers see later changes. Whether two items are the same is decided only
 * by indexOf's appid comparison.
 */
package com.selvatix.video.minecraft.modules.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.luxtone.lib.gdx.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放历史和收藏: both lists, newest first, kept as JSON in the SharedPreferences file
 * "kyx_history_collect" of the application (App.context), so they last across
 * starts. An item is the same video as another when their appids are equal.
 */
public class HistoryAndCollectManager {

	private static final String PREFS = "kyx_history_collect";
	private static final String KEY_HISTORY = "history";
	private static final String KEY_COLLECT = "collect";

	/**
	 * Created eagerly, but it touches no preferences until readAll or a write, so it can exist
	 * before App.context is set.
	 */
	private static HistoryAndCollectManager INSTANCE = new HistoryAndCollectManager();

	private List<KyxItem> historyList = new ArrayList<KyxItem>();
	private List<KyxItem> collectList = new ArrayList<KyxItem>();

	private Gson gson = new Gson();

	private HistoryAndCollectManager() {
	}

	public static HistoryAndCollectManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 读取保存的历史和收藏
	 */
	public void readAll() {
		historyList = read(KEY_HISTORY);
		collectList = read(KEY_COLLECT);
	}

	public List<KyxItem> getHistoryList() {
		return historyList;
	}

	public List<KyxItem> getCollectList() {
		return collectList;
	}

	/**
	 * 记录播放: the item moves to the front of the history, replacing an older entry of it.
	 */
	public void addHistory(KyxItem item) {
		// Remove then insert at the front: history [A, B, C] plus B becomes [B, A, C], with the
		// new B object and its position.
		remove(historyList, item);
		historyList.add(0, item);
		write(KEY_HISTORY, historyList);
	}

	/**
	 * 收藏: an item already collected is not added again.
	 */
	public void addCollect(KyxItem item) {
		// A duplicate keeps its old place and data, and nothing is written.
		if (indexOf(collectList, item) >= 0) {
			return;
		}
		collectList.add(0, item);
		write(KEY_COLLECT, collectList);
	}

	private static int indexOf(List<KyxItem> list, KyxItem item) {
		for (int i = 0; i < list.size(); i++) {
			String appid = list.get(i).getAppid();
			// Two null appids count as equal here.
			if (appid == null ? item.getAppid() == null : appid.equals(item.getAppid())) {
				return i;
			}
		}
		return -1;
	}

	private static void remove(List<KyxItem> list, KyxItem item) {
		int index = indexOf(list, item);
		if (index >= 0) {
			list.remove(index);
		}
	}

	private SharedPreferences prefs() {
		return App.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private List<KyxItem> read(String key) {
		String json = prefs().getString(key, null);
		List<KyxItem> list = null;
		if (json != null) {
			// The anonymous TypeToken keeps the element type, so Gson builds KyxItem objects
			// instead of maps.
			list = gson.fromJson(json, new TypeToken<List<KyxItem>>() {
			}.getType());
		}
		// A missing key, or stored JSON that parses to null, gives a fresh empty list.
		return list == null ? new ArrayList<KyxItem>() : list;
	}

	private void write(String key, List<KyxItem> list) {
		// apply stores the value asynchronously; the in-memory list is already updated when this
		// returns.
		prefs().edit().putString(key, gson.toJson(list)).apply();
	}
}
