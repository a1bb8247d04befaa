/*
 * A grid adapter that backs the video grid with a list of KyxItem. It hands each cell a
 * VideoListItemView, reusing the actor the grid passes back when there is one. The isAlbum flag
 * goes to every created view.
 */
package com.selvatix.video.minecraft.modules.index;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.widget.Grid;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends Grid.GridAdapter {
    private List<KyxItem> datas = new ArrayList<KyxItem>();
    private Page page;
    private Context mContext;
    private boolean isAlbum=false;

    public VideoListAdapter() {
    }


    public VideoListAdapter(Page mPage, Context mContext,boolean isAlbum) {
        this.page = mPage;
        this.mContext = mContext;
        this.isAlbum=isAlbum;
    }

    /**
     * Without loadmore, the caller's list object itself is stored. With loadmore, its items are
     * appended to the current list, so a later append also changes the list the caller passed in
     * first.
     */
    public void setDatas(List<KyxItem> datas,boolean loadmore) {
        if (!loadmore) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
    }

    /**
     * Returns null only when no list is set; an out-of-range position throws from List.get.
     */
    public KyxItem getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Actor getActor(int index, Actor actor) {
        VideoListItemView videoListItemView = null;
        // A reused actor is cast directly, so the grid must only pass back views this adapter
        // created.
        if (actor == null) {
            videoListItemView = new VideoListItemView(page, mContext,isAlbum);
        } else {
            videoListItemView = (VideoListItemView) actor;
        }
        // With an empty list the view is returned without new content.
        if (datas != null && datas.size() > 0)
            videoListItemView.setGameContent(datas.get(index));

        return videoListItemView;
    }

}
