/*
 * A list section with a category grid and a paginated video grid, both inherited from
 * GridBaseGroup along with the paging fields. Every fetch goes through requestVideoDatas using the
 * current categoryid and pagenum, and mOnLoaded parses the JSON reply into the total count, the
 * categories and the video rows. The isScroll flag separates appending the next page, which is set
 * when the selection reaches the last row, from replacing the list after a category click. The
 * category adapter is built once, from the first parsed response. Focus listeners remember the
 * last selection in each grid and restore it when focus returns.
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
import com.selvatix.video.minecraft.modules.base.GridBaseGroup;
import com.selvatix.video.minecraft.modules.category.Category;
import com.selvatix.video.minecraft.modules.category.CategoryListAdapter;
import com.selvatix.video.minecraft.modules.player.KyxVideoPlayerPage;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.widget.AbsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeaturesPager  extends GridBaseGroup{
	private CategoryListAdapter categoryListAdapter;
	private VideoListAdapter videoListAdapter;
	private List<Category> categories;
	private List<KyxItem> videoDatas;
	/**
	 * Remembered so the category grid reselects the same row when it regains focus.
	 */
	private int categoryPosition=0;
	/**
	 * Last selected video index; it is restored when the video grid gains focus or on a right key
	 * from the categories, and reset to 0 by a category click.
	 */
	private int contentSelect=0;
	private String typeid="4";
	/**
	 * Starts at "1" and is replaced by the clicked category's appid.
	 */
	private String categoryid="1";
	
	/**
	 * Ensures the category adapter is created from the first successful response only.
	 */
	private boolean isfirst=true;
	/**
	 * Kept current by the category grid's focus listener and read by onKey.
	 */
	private boolean isCategoryfocus=false;

	public FeaturesPager(Page page, Context mContext) {
		super(page);
		setSize(1920, mHeight);
		
		categories = new ArrayList<Category>();
		videoDatas = new ArrayList<KyxItem>();
		
		initCategoryList();
		
		setCategoryGridListener();
		
		initGameContentGrid();
		
		setGameContentGridListener(page, mContext);
		
		// The adapter must be attached before requestVideoDatas, because mOnLoaded writes straight
		// into videoListAdapter.
		if (videoListAdapter == null) {
			videoListAdapter = new VideoListAdapter(getPage(), mContext,
					false);
			videoGrid.setAdapter(videoListAdapter);
	    }
		
		requestVideoDatas();
	}
	private void setGameContentGridListener(Page page, Context mContext) {
		videoGrid.setItemClickListener(new AbsListView.OnItemClickListener() {
			@Override
			public void onItemClick(Actor itemView, int position, AbsListView grid) {
				
				Bundle bundle=new Bundle();
				// The selected item travels to the player page as a Serializable under the key
				// "kyxItem".
				bundle.putSerializable("kyxItem", videoListAdapter.getItem(position));
				getPage().startPage(KyxVideoPlayerPage.class, bundle);
			}
        });
		videoGrid.setOnItemSelectedChangeListener(new AbsListView.OnItemSelectedChangeListener() {
			@Override
			public void onSelectedChanged(int position,Actor itemView) {
				contentSelect=position;
				int count=videoListAdapter.getCount();
				// load the next page once the selection reaches the last row
				if(position>=count-(count%4==0?4:count%4)){
					// Loads more only when the server reports more items and no append is pending;
					// isScroll blocks repeat requests until mOnLoaded clears it.
					if(count<totalCount&&!isScroll){
						pagenum++;
						isScroll=true;
						requestVideoDatas();
					}
				}
			}
		});
		videoGrid.setOnHasFocusChangedListener(new AbsListView.OnHasFocusChangedListener() {

			@Override
			public boolean onHasFocusedChanged(boolean getFocus) {
				if(getFocus){
					videoGrid.setSelection(contentSelect, true);
					return true;
				}
				return false;
			}
		});
		addActor(videoGrid);
	}
	private void setCategoryGridListener() {
		categoryGrid.setOnItemSelectedChangeListener(new AbsListView.OnItemSelectedChangeListener() {

			@Override
			public void onSelectedChanged(int position, Actor itemView) {
				categoryPosition=position;
			}
		});
		
		categoryGrid.setItemClickListener(new AbsListView.OnItemClickListener() {
			@Override
			public void onItemClick(Actor itemView, int position, AbsListView grid) {
				Log.i("setItemClickListener", "position:"+position);
				// A category click starts a fresh list: pagenum returns to 1, and with isScroll
				// false, mOnLoaded replaces the data and calls notifyDataChanged.
				isScroll=false;
				pagenum=1;
				// The position indexes the categories list as last replaced by mOnLoaded.
				categoryid=categories.get(position).getAppid();
				contentSelect=0;
				requestVideoDatas();
			}
        });
		categoryGrid.setOnHasFocusChangedListener(new AbsListView.OnHasFocusChangedListener() {

			@Override
			public boolean onHasFocusedChanged(boolean getFocus) {
				if(getFocus){
					isCategoryfocus=true;
					categoryGrid.setSelection(categoryPosition,true);
					return true;
				}else{
					isCategoryfocus=false;
					return false;
				}
			}});
		addActor(categoryGrid);
	}

	
	private void requestVideoDatas() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("typeid", typeid);
		params.put("categoryid", categoryid);
		params.put("pagesize", pagesize);
		params.put("pagenum", pagenum);
		params.put("gameid", "2");
		// The inherited pagesize and pagenum values go into the query string, so each request asks
		// for one page.
		String url = ApiUrl.video_video_list() + "?"+ HttpUtils.convertParams(params);
		HttpRequestDao httpRequestDao = new HttpRequestDao();
		httpRequestDao.httpGet(url, true, httpDaoListener);
	}
	@Override
	protected void mOnError(int erroCode, Object tag) {
		super.mOnError(erroCode, tag);
	}

	@Override
	protected void mOnLoaded(String data) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic arguments so Gson can build
        // ResponseResult<KyxItem, Category>; for empty input Gson returns null, and the block is
        // then skipped.
        ResponseResult<KyxItem,Category> r = gson.fromJson(data,  
                new TypeToken<ResponseResult<KyxItem,Category>>(){}.getType()); 
        if(r!=null){
        	this.totalCount=r.getTotal();
        	categories=r.getCategorys();
        	videoDatas=r.getRows();
        	// Passes isScroll to the adapter to mark whether this page is appended; the grid is
        	// notified here only for a replacement.
        	videoListAdapter.setDatas(videoDatas,isScroll);
        	if(!isScroll){
        		videoGrid.notifyDataChanged();
        	}
        	// Cleared so a later last-row selection can request the next page.
        	isScroll=false;
        	if(isfirst){
        		categoryListAdapter=new CategoryListAdapter(getPage(), categories,categoryWidth);
        		categoryGrid.setAdapter(categoryListAdapter);
        		isfirst=false;
        	}
        }
	}

	@Override
	public boolean onKey(int keyCode){
		if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
			//向右
			//获取当前焦点,如果当前的是分类,则设置焦点
			if(isCategoryfocus){
				if(videoListAdapter.getCount()!=0){
					videoGrid.setSelection(contentSelect,true);
					return true;
				}
			}
		}
		return super.onKey(keyCode);
	}

}
