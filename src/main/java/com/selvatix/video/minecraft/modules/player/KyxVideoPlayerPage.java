/*
 * Drives KyxIndexActivity's player through the page lifecycle. onCreate restores kyxItem and
 * starts the play-url request; onResume fills the title, the collect mark and the resume position,
 * then either shows loading or plays; onPause writes position, duration and time into the history.
 * urls also serves as the loaded flag: it stays null until mOnLoaded fills it, and both onResume
 * and mOnLoaded call play once it is set.
 */
package com.selvatix.video.minecraft.modules.player;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.core.http.ApiUrl;
import com.selvatix.video.minecraft.core.http.ResponseResult;
import com.selvatix.video.minecraft.core.http.impl.HttpRequestDao;
import com.selvatix.video.minecraft.core.http.utils.HttpUtils;
import com.selvatix.video.minecraft.modules.base.BasePage;
import com.selvatix.video.minecraft.modules.category.Category;
import com.selvatix.video.minecraft.modules.splash.KyxIndexActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 播放页: plays the bundle's "kyxItem" in KyxIndexActivity's player. The item's play urls, one per
 * quality, come from video_play; the first one plays, from the position kept in the history. When
 * the page is left, the item and its position are recorded in the history. Without urls the player
 * closes with a toast; an answer that comes after the page closed is dropped.
 */
public class KyxVideoPlayerPage extends BasePage {
    private KyxIndexActivity activity;
    private KyxItem kyxItem;
    /**
     * Null until a successful answer; onResume and onPause test it to tell whether playback was
     * ever set up.
     */
    private String[] urls;
    /**
     * Set in onDispose so that HTTP answers arriving after the page closed change nothing.
     */
    private boolean disposed;

    /**
     * 一个清晰度的播放地址
     */
    private static class PlayUrl {
        String url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (KyxIndexActivity) getActivity();
        if (savedInstanceState != null) {
            // The item only comes from the bundle; without a bundle kyxItem stays null and
            // requestPlayUrls closes the player.
            kyxItem = (KyxItem) savedInstanceState.getSerializable("kyxItem");
        }
        // The request starts before onResume, so the answer may land before or after it.
        requestPlayUrls();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setPlayerPage(true);
        // Without an item nothing is set up; requestPlayUrls has already asked the activity to
        // close the player.
        if (kyxItem == null) {
            return;
        }
        activity.setKyxItem(kyxItem);
        activity.setVideoTitle(kyxItem.getTitle());
        activity.setVideoTitle2(kyxItem.getTitle());
        HistoryAndCollectManager manager = HistoryAndCollectManager.getInstance();
        // 1 when the item's appid is in the collection, else 0.
        activity.showIsAddCollect(find(manager.getCollectList()) != null ? 1 : 0);
        KyxItem history = find(manager.getHistoryList());
        // Resumes from the saved history position, 0 when the item was never played.
        activity.setVideoPosition(history != null ? history.getPosition() : 0);
        if (urls == null) {
            activity.showLoadingView();
        } else {
            play();
        }
    }

    @Override
    public void onPause() {
        // History is recorded only after urls loaded, so a failed or pending load leaves no entry;
        // kyxItem cannot be null here since urls is filled only after a request that needs it.
        if (urls != null) {
            kyxItem.setPosition(activity.getPosition());
            kyxItem.setDuration(activity.getVideoView().getDuration());
            kyxItem.setSaveTime(System.currentTimeMillis());
            HistoryAndCollectManager.getInstance().addHistory(kyxItem);
        }
        activity.setPlayerPage(false);
        super.onPause();
    }

    @Override
    public void onDispose() {
        disposed = true;
        super.onDispose();
    }

    private KyxItem find(List<KyxItem> list) {
        for (KyxItem item : list) {
            // Items with a null appid never match here, unlike the manager's own indexOf.
            if (item.getAppid() != null && item.getAppid().equals(kyxItem.getAppid())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 请求播放地址
     */
    private void requestPlayUrls() {
        if (kyxItem == null) {
            activity.finishPlayer(activity.getString(R.string.kyx_play_error));
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", kyxItem.getAppid());
        String url = ApiUrl.video_play() + "?" + HttpUtils.convertParams(params);
        new HttpRequestDao().httpGet(url, false, httpDaoListener);
    }

    @Override
    protected void mOnLoaded(String result) {
        if (disposed) {
            return;
        }
        ResponseResult<PlayUrl, Category> rs = new Gson().fromJson(result,
                new TypeToken<ResponseResult<PlayUrl, Category>>() {
                }.getType());
        // A null parse, missing rows or empty rows all close the player with the same error text.
        if (rs == null || rs.getRows() == null || rs.getRows().size() == 0) {
            activity.finishPlayer(activity.getString(R.string.kyx_play_error));
            return;
        }
        // One slot per row, in server order; a row whose url is null still takes a slot.
        urls = new String[rs.getRows().size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = rs.getRows().get(i).url;
        }
        play();
    }

    @Override
    protected void mOnError(int errorCode, Object tag) {
        if (disposed) {
            return;
        }
        activity.finishPlayer(activity.getString(R.string.kyx_play_error));
    }

    private void play() {
        // Quality index 0 and the full list go to the player, and urls[0] is the one that plays.
        activity.setDefaultQuality(0, urls);
        activity.setVideoUri(urls[0]);
        activity.startVideo(0);
        activity.showVideoView();
    }
}
