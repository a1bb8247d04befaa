/*
 * Screen that lists album videos in a vertical RecyclerView with pull-to-refresh. onCreate sets
 * the title from the intent, wires up the views, and starts loading. A VideoDataLoader fetches
 * from the album URL with a fixed game id and type "4", and its results go to loadCallback.
 * Pressing back opens MainActivity first when the screen was reached from the splash screen or
 * from startApp.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatix.video.minecraft.AppConfig;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.beans.VideoData;
import com.selvatix.video.minecraft.bussiness.data.VideoDataLoader;
import com.selvatix.video.minecraft.ui.adapter.VideoListAdapter;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.HttpUrls;
import com.selvatix.video.minecraft.utils.http.ResponseResult;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * 标题
	 */
	private String title;

	TitleBar titleBar;
	
	private RecyclerView recyclerView;
	
	/**
	 * The callback and scroll listener are separate classes that each hold a reference to this
	 * activity.
	 */
	private HttpResponseCallback<ResponseResult<VideoData>> loadCallback = new AlbumLoadCallback(this);
	
	private RecyclerView.OnScrollListener scrollListener = new AlbumScrollListener(this);
	
	VideoListAdapter adapter;
    LinearLayoutManager layoutManager;
	
	/**
	 * The same list instance is passed to both the adapter and the loader.
	 */
	private ArrayList<VideoData> videos;
	VideoDataLoader<VideoData> dataLoader;
	
	SwipeRefreshLayout refreshLayout;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.main_list);
		// Requires the launching intent to carry extras; if the bundle is missing, this throws a
		// NullPointerException.
		title = getIntent().getExtras().getString("title");

		((TextView) findViewById(R.id.main_title)).setText(title);
		// Must run before loadData, which sets the adapter on the recyclerView created here.
		initViews();
		loadData();
	}

	
	private void initViews(){
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.main_title_layout);
		titleBar = new TitleBar(titleLayout, context);
		titleBar.getBackView().setOnClickListener(new AlbumBackClickListener(this));
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.main_list_refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		// The 24 dp offset is converted to pixels; at a density of 3.0 that is 72 px.
		refreshLayout.setProgressViewOffset(false, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()));
		refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorGreyEEEEEE));
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
		recyclerView = (RecyclerView)findViewById(R.id.main_list_listview);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	/**
	 * Built fresh on every load, so the first load and each refresh send the same two parameters.
	 */
	final HashMap<String, Object> buildParams(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gameid", AppConfig.gameId);
		params.put("typeid", "4");
		return params;
	}
	
	private void loadData() {
		videos = new ArrayList<VideoData>();
		adapter = new VideoListAdapter(videos, context);
		recyclerView.setAdapter(adapter);
		// The loader is created once; later calls reuse it.
		if(dataLoader == null){
			dataLoader = new VideoDataLoader<VideoData>(context, videos, HttpUrls.getAlbumUrl(), loadCallback, this.titleBar);
		}
		dataLoader.load(buildParams());
	}
	

	@Override
	public void onRefresh() {
		// Marks the request as a refresh before reloading with the same parameters.
		dataLoader.setRefreshing(true);
		dataLoader.load(buildParams());
	}

	@Override
	public void onBackPressed() {
		// sourcePage comes from BaseActivity; an empty value skips the redirect and only the
		// normal back behaviour runs.
		if(!TextUtils.isEmpty(sourcePage)){
			if(sourcePage.equals("SplashActivity") || sourcePage.equals("startApp")){	
				startActivity(new Intent(context, MainActivity.class));
			}
		}
		super.onBackPressed();
	}	
	
}
