/*
 * Holds push messages in one lazily loaded Vector that callers change in place. Nothing reaches
 * the settings until save serializes the whole list back as JSON under jpush_messages. clear
 * empties the list and saves it in one step.
 */
package com.selvatix.video.minecraft.bussiness.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatix.video.minecraft.beans.jpush.JPushMsgBean;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;

import java.util.Vector;

/**
 * 消息缓存，保存在设置里
 */
public class MessageCache {

    private static final String KEY_MESSAGES = "jpush_messages";

    private static MessageCache instance = new MessageCache();

    private Vector<JPushMsgBean> messages;

    private MessageCache() {
    }

    public static MessageCache getInstance() {
        return instance;
    }

    /**
     * 所有缓存消息，第一次读取时从设置里载入；各页面共用同一个列表
     */
    public synchronized Vector<JPushMsgBean> getMessages() {
        if (messages == null) {
            String json = SettingsStore.getInstance().getString(KEY_MESSAGES, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    // A value Gson cannot parse is logged and leaves messages null, so the check
                    // below starts an empty list and the next save overwrites the bad value.
                    messages = new Gson().fromJson(json, new TypeToken<Vector<JPushMsgBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (messages == null) {
                messages = new Vector<JPushMsgBean>();
            }
        }
        return messages;
    }

    public synchronized void clear() {
        getMessages().clear();
        save();
    }

    public synchronized void save() {
        // Goes through getMessages, so a save before any read loads the stored list first rather
        // than writing an empty one over it.
        SettingsStore.getInstance().putString(KEY_MESSAGES, new Gson().toJson(getMessages()));
    }
}
