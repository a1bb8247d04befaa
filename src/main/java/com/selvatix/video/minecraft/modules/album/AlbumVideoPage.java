/*
 * Shows one album's videos in a four-row grid and loads them page by page. onCreate reads the
 * KyxItem from the Bundle, builds the header and grid, attaches the adapter and requests page 1.
 * Replies arrive in mOnLoaded or mOnError, which BasePage's listener runs on the libGDX thread.
 * Selecting an item in the last loaded group raises pagenum and sets isScroll. That flag marks a
 * request as pending and makes the adapter append rather than replace. Clicking an item opens the
 * player page for that item.
 */
package com.selvatix.video.minecraft.modules.album;

import android.os.Bundle;
import android.text.TextUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.core.http.ApiUrl;
import com.selvatix.video.minecraft.core.http.ResponseResult;
import com.selvatix.video.minecraft.core.http.impl.HttpRequestDao;
import com.selvatix.video.minecraft.core.http.utils.HttpUtils;
import com.selvatix.video.minecraft.modules.base.BasePage;
import com.selvatix.video.minecraft.modules.category.Category;
import com.selvatix.video.minecraft.modules.player.KyxVideoPlayerPage;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.widget.AbsListView;
import com.luxtone.lib.widget.Grid;

import java.util.HashMap;

/**
 *
 * Description：专辑详情页
 */
public class AlbumVideoPage extends BasePage {
    private Page mPage;
    private String appid;
    private KyxItem item;//专辑数据
    private Grid grid;
    private int position = 0;//列表当前位置
    /**
     * 64 items per request, a multiple of the grid's 4 rows, so a full page fills 16 columns
     * exactly.
     */
    private int pagesize = 64;
    private int pagenum = 1;
    private int totalCount = 0;//总条数
    private boolean isScroll = false;
    /**
     * Cell size in design units; the grid is four cells wide, 4 × 406 = 1624.
     */
    private int itemHei = 301,itemWid=406;
    /**
     * BasePage gives a height of 1920/scale, which is 1440 at this scale, leaving room for four
     * cell heights (1204). Any other scale gets three (903).
     */
    private int gridHei = MinecarftApplication.scale == 1.3333334f ? itemHei*4 : itemHei*3;
    private AlbumVideoListAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = this;
        // Order matters: the Bundle must be read first so initViews has the title and the request
        // has appid. setAdapter must follow initViews because the grid is created there.
        getBundleData(savedInstanceState);
        initViews();
        setAdapter();
        requestVideoDatas();
    }

    private void setAdapter() {
        adapter = new AlbumVideoListAdapter(this,getActivity());
        adapter.setItemHei(itemHei);
        adapter.setItemWid(itemWid);
        grid.setAdapter(adapter);
    }

    /**
     * 获取Bundle传递的参数
     *
     * @param mBundle
     */
    private void getBundleData(Bundle mBundle) {
        // If there is no Bundle or no kyxItem, appid stays null, requestVideoDatas sends nothing
        // and the grid stays empty.
        if (mBundle != null) {
            item = (KyxItem) mBundle.getSerializable("kyxItem");
            if(item != null){
                appid =item.getAppid();
            }
        }
    }

    private void initViews() {
        addHead();
        if (item != null) {
            setTitle(item.getTitle());
        }
        initGrid();
    }


    /**
     * 初始化视频列表
     */
    private void initGrid() {
        grid = new Grid(page);
        grid.setSize(itemWid*4, gridHei);
        grid.setOrientation(0);
        grid.setRowNum(4);
        // The vertical offset depends on scale: 10 at the 4:3 scale that uses the taller four-row
        // grid, otherwise 60.
        grid.setPosition(150, 	MinecarftApplication.scale == 1.3333334f ? 10 :60);
        grid.setItemClickListener(onItemClickListener);
        grid.setOnItemSelectedChangeListener(itemSelectedChangeListener);
        page.addActor(grid);
    }


    /**
     * 视频列表点击事件
     */
    private AbsListView.OnItemClickListener onItemClickListener = new AbsListView.OnItemClickListener() {
        @Override
        public void onItemClick(Actor view, int i, AbsListView absListView) {
            Bundle bundle = new Bundle();
            // Hands the clicked item to the player under the same "kyxItem" key that this page
            // reads in getBundleData.
            bundle.putSerializable("kyxItem", adapter.getItem(i));
            mPage.startPage(KyxVideoPlayerPage.class, bundle);
        }
    };


    /**
     * isScroll为true分页滚动加载，为false刷新重新加载
     */
    private AbsListView.OnItemSelectedChangeListener itemSelectedChangeListener = new AbsListView.OnItemSelectedChangeListener() {
        @Override
        public void onSelectedChanged(int position, Actor view) {
            AlbumVideoPage.this.position = position;
            /**
             * 如果是最下一行且还有未加载的数据
             */
            int count = adapter.getCount();
            // Start of the last group of 4: count 64 loads more from position 60, count 66 from
            // position 64. More is loaded only while fewer than totalCount items are held, and
            // only while no page request is pending.
            if (position >= count - (count % 4 == 0 ? 4 : count % 4) && (count < totalCount) && !isScroll) {
                // pagenum is raised before the request and isScroll is set at once, so further
                // selections during the request fire nothing; mOnError undoes both if it fails.
                pagenum++;
                isScroll = true;
                requestVideoDatas();
            }
        }
    };

    /**
     * 设置顶部title
     *
     * @param title
     */
    private void setTitle(String title) {
        setPageTitle(title);
    }

    @Override
    protected void mOnError(int errorCode, Object tag) {
        super.mOnError(errorCode, tag);
        // A failed page is asked for again by the next scroll.
        if (isScroll) {
            // Steps pagenum back so the next qualifying selection asks for the same page again. A
            // failed first load (isScroll false) changes nothing.
            pagenum--;
            isScroll = false;
        }
    }



    @Override
    protected void mOnLoaded(String result) {
        super.mOnLoaded(result);
        Gson gson = new Gson();
        // Gson returns null for empty input, and the null check below skips that case.
        ResponseResult<KyxItem, Category> mResponseResult = gson.fromJson(result,
                new TypeToken<ResponseResult<KyxItem, Category>>() {
                }.getType());
        if (mResponseResult != null) {
            // Taken from every reply; the selection listener uses it so paging stops once the
            // adapter holds totalCount items.
            totalCount = mResponseResult.getTotal();
            if (mResponseResult.getRows() != null && mResponseResult.getRows().size() > 0) {
                adapter.setDatas(mResponseResult.getRows(), isScroll);
                // notifyDataChanged is called only after a replacing load; the append path makes
                // no notify call here.
                if (!isScroll) {
                    grid.notifyDataChanged();
                }
            }
            // Cleared even when the reply has no rows, so a later selection can ask for the next
            // page.
            isScroll = false;
        }
    }

    /**
     * 请求加载详情数据
     */
    private void requestVideoDatas() {
        if (!TextUtils.isEmpty(appid)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("appid", appid);
            params.put("pagesize", pagesize);
            params.put("pagenum", pagenum);
            // The query carries appid, pagesize and pagenum; the first call sends pagenum 1 and
            // each scroll load sends the next number, always with pagesize 64.
            String url = ApiUrl.video_author_category_video_list() + "?" + HttpUtils.convertParams(params);
            HttpRequestDao httpRequestDao = new HttpRequestDao();
            // The reply goes to BasePage's shared httpDaoListener, which forwards it to this
            // page's mOnLoaded or mOnError.
            httpRequestDao.httpGet(url, true, httpDaoListener);

        }
    }

}
