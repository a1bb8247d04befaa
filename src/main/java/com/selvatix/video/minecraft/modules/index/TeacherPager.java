/*
 * A two-pane browser: a category list on the left and a four-column video grid on the right, both
 * filled from one paged endpoint. The first response builds the category adapter. Every response
 * replaces or appends the videos, using the inherited isScroll flag. Clicking a category resets
 * paging and reloads, selecting near the end fetches the next page, and clicking a video opens
 * AlbumVideoPage. Remembered positions restore the selection whenever either grid regains focus.
 */
package com.selvatix.video.minecraft.modules.index;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.core.http.ApiUrl;
import com.selvatix.video.minecraft.core.http.ResponseResult;
import com.selvatix.video.minecraft.core.http.impl.HttpRequestDao;
import com.selvatix.video.minecraft.core.http.utils.HttpUtils;
import com.selvatix.video.minecraft.modules.album.AlbumVideoPage;
import com.selvatix.video.minecraft.modules.base.GridBaseGroup;
import com.selvatix.video.minecraft.modules.category.Category;
import com.selvatix.video.minecraft.modules.category.CategoryListAdapter;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.widget.AbsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherPager extends GridBaseGroup {
    private List<Category> categories;
    private CategoryListAdapter categoryListAdapter;
    private List<KyxItem> videoDatas;
    private VideoListAdapter videoListAdapter;
    /**
     * Fixed in every request. Only categoryid changes, on a category click.
     */
    private String typeid = "6";
    private String categoryid = "1";
    /**
     * Limits category adapter creation to the first successful response.
     */
    private boolean isfirst = true;
    /**
     * Tracks whether the category grid holds focus, so onKey knows when right should jump into the
     * video grid.
     */
    private boolean isCategoryfocus = false;
    private int categoryPosition = 0;
    /**
     * Last selected video index, restored on focus and reset to 0 when the category changes.
     */
    private int contentSelect=0;
    public TeacherPager(Page page, Context mContext) {
        super(page);
        setSize(1920.0F, mHeight);
        categories = new ArrayList<Category>();
        videoDatas = new ArrayList<KyxItem>();
        initCategoryList();
        setCategoryGridListener();
        initGameContentGrid();
        setGameContentGridListener(page, mContext);
        // The adapter is attached before the first request, so mOnLoaded can always call setDatas
        // on it.
        if (videoListAdapter == null) {
            videoListAdapter = new VideoListAdapter(getPage(), mContext, true);
            videoGrid.setAdapter(videoListAdapter);
        }
        requestVideoDatas();
    }



    /**
     * 设置右侧视频容器的监听事件
     *
     * @param page
     * @param mContext
     */
    private void setGameContentGridListener(final Page page, final Context mContext) {
        videoGrid.setItemClickListener(new AbsListView.OnItemClickListener() {
            @Override
            public void onItemClick(Actor itemView, int position, AbsListView grid) {
                Bundle bundle = new Bundle();
                // The item at the clicked position is passed whole as a Serializable to the album
                // page.
                bundle.putSerializable("kyxItem",  videoListAdapter.getItem(position));
                getPage().startPage(AlbumVideoPage.class, bundle);
            }
        });
        videoGrid.setOnItemSelectedChangeListener(new AbsListView.OnItemSelectedChangeListener() {
            @Override
            public void onSelectedChanged(int position, Actor itemView) {
                contentSelect=position;
                int contentAdapterNum = videoListAdapter.getCount();
                // More data loads when the selected item is in the last row of 4 columns and the
                // server reports more items. For example, with 10 loaded, 10%4=2, so selecting
                // index 8 or 9 requests the next page. With 12 loaded, the threshold is 8. pagenum
                // is raised before the request, and isScroll makes the result append rather than
                // replace. No further page is asked for while one is pending.
                if (position >= contentAdapterNum - (contentAdapterNum % 4 == 0 ? 4 : contentAdapterNum % 4) && contentAdapterNum < totalCount && !isScroll) {
                    pagenum += 1;
                    isScroll = true;
                    requestVideoDatas();
                }
            }
        });
        // Returning true after restoring contentSelect replaces the grid's own focus placement
        // with the remembered item.
        videoGrid.setOnHasFocusChangedListener(new AbsListView.OnHasFocusChangedListener() {
            @Override
            public boolean onHasFocusedChanged(boolean getFocus) {
                if (getFocus){
                    videoGrid.setSelection(contentSelect,true);
                    return true;
                }
                return false;
            }
        });
        addActor(videoGrid);
    }


    /**
     * 设置游戏分类的监听事件
     */
    private void setCategoryGridListener() {
        // Only records the position; the list reloads on click, not on selection.
        categoryGrid.setOnItemSelectedChangeListener(new AbsListView.OnItemSelectedChangeListener() {
            @Override
            public void onSelectedChanged(int position, Actor itemView) {
                categoryPosition = position;
            }
        });
        categoryGrid.setItemClickListener(new AbsListView.OnItemClickListener() {
            @Override
            public void onItemClick(Actor v, int position, AbsListView grid) {
                Log.i("setItemClickListener", "position:"+position);
                // A category click is a fresh load: isScroll false makes the response replace the
                // list, and paging restarts at page 1.
                isScroll = false;
                pagenum = 1;
                // Reads from the categories of the latest response, which may differ from the list
                // the adapter was built with.
                categoryid = categories.get(position).getAppid();
                contentSelect=0;
                requestVideoDatas();
            }
        });
        categoryGrid.setOnHasFocusChangedListener(new AbsListView.OnHasFocusChangedListener() {
            @Override
            public boolean onHasFocusedChanged(boolean getFocus) {
                if (getFocus) {
                    isCategoryfocus = true;
                    categoryGrid.setSelection(categoryPosition,true);
                    return true;
                } else {
                    isCategoryfocus = false;
                }
                return false;
            }
        });
        addActor(categoryGrid);
    }


    /**
     * 请求视频列表数据
     */
    private void requestVideoDatas() {
        // pagesize and pagenum are inherited fields; pagenum is raised by the scroll listener and
        // reset by a category click.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("typeid", typeid);
        params.put("categoryid", categoryid);// 分类id
        params.put("pagesize", pagesize);
        params.put("pagenum", pagenum);
        params.put("gameid", "2");
        String url = ApiUrl.video_author_category_list() + "?" + HttpUtils.convertParams(params);

        HttpRequestDao httpRequestDao = new HttpRequestDao();
        httpRequestDao.httpGet(url, true, httpDaoListener);
    }

    /**
     * Handles both first loads and appended pages; the isScroll value set before the request
     * decides which.
     */
    @Override
    protected void mOnLoaded(String result) {
        Gson gson = new Gson();
        ResponseResult<KyxItem, Category> rs = gson.fromJson(result,
                new TypeToken<ResponseResult<KyxItem, Category>>() {
                }.getType());
        if (rs != null) {
            // totalCount caps paging in the selection listener, and categories is reassigned on
            // every response.
            totalCount = rs.getTotal();
            categories = rs.getCategorys();
            videoDatas = rs.getRows();
            // Only a full replace calls notifyDataChanged, and isScroll is then cleared so the
            // next page can be requested again.
            videoListAdapter.setDatas(videoDatas, isScroll);
            if (!isScroll) {
                videoGrid.notifyDataChanged();
            }
            isScroll = false;
            // Later responses never rebuild the category list.
            if (isfirst) {
                categoryListAdapter = new CategoryListAdapter(getPage(), categories, categoryWidth);
                categoryGrid.setAdapter(categoryListAdapter);
                isfirst = false;
            }
        }
    }

    @Override
    protected void mOnError(int errorCode, Object tag) {
        super.mOnError(errorCode, tag);
    }

    @Override
    public boolean onKey(int keycode) {
        // Right from the category grid moves to the remembered video only when videos exist;
        // otherwise, or for any other key, the base class handles it.
        if (keycode==KeyEvent.KEYCODE_DPAD_RIGHT&&isCategoryfocus&&videoListAdapter.getCount()!=0){
            videoGrid.setSelection(contentSelect,true);
        }else {
            return super.onKey(keycode);
        }
        return true;
    }
}
