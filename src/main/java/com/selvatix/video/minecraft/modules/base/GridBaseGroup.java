/*
 * Base for screens with a category list beside a video grid. initCategoryList and
 * initGameContentGrid build the two grids. httpDaoListener reposts request results with
 * Gdx.app.postRunnable, so mOnLoaded and mOnError run on the Gdx thread. pagenum, pagesize,
 * totalCount and isScroll hold the paging state the two share.
 */
package com.selvatix.video.minecraft.modules.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.core.http.ResponseResult;
import com.selvatix.video.minecraft.core.http.impl.HttpDaoListener;
import com.selvatix.video.minecraft.modules.category.Category;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.widget.Grid;

/**
 * 分类列表加视频列表的基类: a one-column category grid on the left and a video grid of four columns
 * on the right, the paging state of the video requests, and the request listener that passes the
 * answer to mOnLoaded or mOnError on the Gdx thread.
 */
public class GridBaseGroup extends Group {
    protected int mHeight = (int) (1920 / MinecarftApplication.scale);
    protected Grid categoryGrid;
    protected Grid videoGrid;
    protected int categoryWidth = 260;
    private int categoryHeight = 90;
    private int videoWidth = 381, videoHeight = 270;
    private int gridMarginLeft = 80, gridMarginBottom = 30, gridSpace = 40;
    /**
     * 3 rows of 4 videos a page.
     */
    protected int pagesize = 12;
    protected int pagenum = 1;
    protected int totalCount = 0;
    /**
     * true while a request for the next page is on its way: its rows are appended.
     */
    protected boolean isScroll = false;

    public GridBaseGroup(Page page) {
        super(page);
    }

    /**
     * 分类列表
     */
    protected void initCategoryList() {
        categoryGrid = new Grid(getPage());
        // Nine rows of 90, so the list is 260 by 810, placed at (80, 30).
        categoryGrid.setSize(categoryWidth, categoryHeight * 9);
        categoryGrid.setOrientation(0);
        categoryGrid.setRowNum(1);
        categoryGrid.setPosition(gridMarginLeft, gridMarginBottom);
    }

    /**
     * 视频列表
     */
    protected void initGameContentGrid() {
        videoGrid = new Grid(getPage());
        // Four by three cells of 381 by 270 give 1524 by 810, the same height as the category
        // list. It starts at x = 80 + 260 + 40 = 380, leaving a 40 gap right of the list.
        videoGrid.setSize(videoWidth * 4, videoHeight * 3);
        videoGrid.setOrientation(0);
        videoGrid.setRowNum(4);
        videoGrid.setPosition(gridMarginLeft + categoryWidth + gridSpace, gridMarginBottom);
    }

    protected HttpDaoListener<ResponseResult<KyxItem, Category>> httpDaoListener = new HttpDaoListener<ResponseResult<KyxItem, Category>>() {

        @Override
        public void onLoaded(final String result, Object tag) {
            // Posted so mOnLoaded runs on the Gdx thread, where actors may be changed. result is
            // final so the runnable can capture it.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    mOnLoaded(result);
                }
            });
        }

        @Override
        public void onError(final int errorCode, final Object tag) {
            // errorCode and tag are captured for mOnError in the same way.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    mOnError(errorCode, tag);
                }
            });
        }
    };

    /**
     * 请求数据回调
     *
     * @param result Json格式数据
     */
    protected void mOnLoaded(String result) {
    }

    /**
     * 请求错误时执行
     */
    protected void mOnError(int errorCode, Object tag) {
        // A failed page is asked for again by the next scroll.
        if (isScroll) {
            // For example, a scroll that raised pagenum from 2 to 3 and failed drops it back to 2
            // and clears isScroll.
            pagenum--;
            isScroll = false;
        }
    }
}
