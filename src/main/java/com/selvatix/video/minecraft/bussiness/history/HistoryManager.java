/*
 * Keeps play history as one Gson JSON list in SettingsStore under play_history; every operation
 * reads the whole list, changes it in memory and writes it all back. save removes any entry with
 * the same appid and inserts the new one at index 0, so the list stays newest first with one entry
 * per appid. load and getState scan the list in order by appid. The read-modify-write methods are
 * synchronized on the single instance, so two saves cannot interleave and drop an entry.
 */
package com.selvatix.video.minecraft.bussiness.history;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 播放记录：播放器保存进度，历史页面读取同一份记录，最新的在前
 */
public class HistoryManager {

    private static final String KEY_HISTORY = "play_history";

    private static HistoryManager instance = new HistoryManager();

    private HistoryManager() {
    }

    public static HistoryManager getInstance() {
        return instance;
    }

    public synchronized List<KyxItem> getHistory() {
        String json = SettingsStore.getInstance().getString(KEY_HISTORY, "");
        List<KyxItem> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // A value Gson cannot parse is logged and treated as an empty history, so the next
                // write replaces it.
                list = new Gson().fromJson(json, new TypeToken<List<KyxItem>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list != null ? list : new ArrayList<KyxItem>();
    }

    /**
     * 保存播放进度，同一视频只留最新的一条
     */
    public synchronized void save(KyxItem item) {
        List<KyxItem> list = getHistory();
        remove(list, item);
        list.add(0, item);
        write(list);
    }

    /**
     * @return 1表示有播放记录，0表示没有
     */
    public int getState(KyxItem item) {
        return load(item) != null ? 1 : 0;
    }

    public KyxItem load(KyxItem item) {
        for (KyxItem saved : getHistory()) {
            if (TextUtils.equals(saved.getAppid(), item.getAppid())) {
                return saved;
            }
        }
        return null;
    }

    public synchronized void delete(List<KyxItem> items) {
        List<KyxItem> list = getHistory();
        for (KyxItem item : items) {
            remove(list, item);
        }
        write(list);
    }

    private void remove(List<KyxItem> list, KyxItem item) {
        Iterator<KyxItem> it = list.iterator();
        while (it.hasNext()) {
            // TextUtils.equals treats two null appids as equal, so an item without an appid
            // removes every other entry without one.
            if (TextUtils.equals(it.next().getAppid(), item.getAppid())) {
                it.remove();
            }
        }
    }

    private void write(List<KyxItem> list) {
        SettingsStore.getInstance().putString(KEY_HISTORY, new Gson().toJson(list));
    }
}
