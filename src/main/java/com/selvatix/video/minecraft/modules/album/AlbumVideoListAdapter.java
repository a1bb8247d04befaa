/*
 * Supplies grid cells for a list of KyxItem. setDatas replaces or extends the backing list,
 * getCount and getItem read it, and getActor reuses a given HistoryItemView or builds one sized by
 * itemWid and itemHei, then fills it with the item at that position. The sizes must be set before
 * the grid first asks for a cell, because a cell built earlier keeps the default of 0.
 */
package com.selvatix.video.minecraft.modules.album;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.modules.history.HistoryItemView;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.widget.Grid;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description：视频列表items列宽高设置
 */
public class AlbumVideoListAdapter extends Grid.GridAdapter {
    /**
     * Starts empty. A refresh load replaces this with the caller's own list object, so later
     * appends go into that same list.
     */
    private List<KyxItem> datas = new ArrayList<KyxItem>();
    private Page page;
    private Context mContext;

    private int itemHei = 0;
    private int itemWid = 0;

    public AlbumVideoListAdapter(Page page, Context con) {
        this.page = page;
        mContext = con;
    }

    /**
     * 加载视频列表
     * @param datas 视频列表数据
     * @param isScroll true：分页滚动加载，在已有基础上追加加载;false：刷新重新加载
     */
    public void setDatas(List<KyxItem> datas, boolean isScroll) {

        if (!isScroll) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
    }

    public void setItemHei(int itemHei) {
        this.itemHei = itemHei;
    }

    public void setItemWid(int itemWid) {
        this.itemWid = itemWid;
    }

    /**
     * Returns null only when the list itself is null; a position outside 0..size-1 makes List.get
     * throw.
     */
    public KyxItem getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }


    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Actor getActor(int position, Actor convertActor) {
        HistoryItemView mHistoryItemView = null;
        // A reused actor keeps the size it was built with; only newly built cells take the current
        // itemWid and itemHei.
        if (convertActor == null) {
            mHistoryItemView = new HistoryItemView(page, mContext,itemWid,itemHei);
        } else {
            mHistoryItemView = (HistoryItemView) convertActor;
        }

        if (datas != null && datas.size() > 0) {
            mHistoryItemView.setGameContent(datas.get(position));
        }
        return mHistoryItemView;
    }
}
