/*
 * Video list screen whose source depends on a list type passed in the intent: album, author
 * videos, or a resolved URL. onCreate reads the extras, builds the views, chooses the request URL,
 * and then loads. Both the URL and the request parameters branch on listType, so each type is
 * paired with its own endpoint and parameter set. Pull-to-refresh reloads with the same
 * parameters. Pressing back opens MainActivity first when the screen was reached from the splash
 * screen or from startApp.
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
import com.selvatix.video.minecraft.bussiness.data.UrlResolver;
import com.selvatix.video.minecraft.ui.adapter.AlbumAdapter;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.HttpUrls;
import com.selvatix.video.minecraft.utils.http.ResponseResult;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumSecondActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * 作者id
	 */
	private int authorId;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 获取视频列表的类型
	 */
	private int listType = 10;
	/**
	 * url
	 */
	private String url;
	/**
	 * 专辑id
	 */
	private int pid;
	/**
	 * uid
	 */
	private String uid;
	/**
	 * 游戏id
	 */
	private String gameId = String.valueOf(AppConfig.gameId);

	TitleBar titleBar;
	
	private RecyclerView recyclerView;
	
	private HttpResponseCallback<ResponseResult<VideoData>> loadCallback = new AlbumSecondLoadCallback(this);
	
	private RecyclerView.OnScrollListener scrollListener = new AlbumSecondScrollListener(this);
	
	private String requestUrl;
	
	AlbumAdapter adapter;
    LinearLayoutManager layoutManager;
	
	private ArrayList<VideoData> videos;
	VideoDataLoader<VideoData> dataLoader;
	
	SwipeRefreshLayout refreshLayout;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_list);
		Bundle extras = getIntent().getExtras();

		// Requires extras to be present. Any missing int key reads as 0, and any missing string
		// key reads as null.
		authorId = extras.getInt("authorid");
		title = extras.getString("title");
		listType = extras.getInt("idIndex");
		url = extras.getString("url");
		pid = extras.getInt("pid");
		uid = extras.getString("uid");
		if(extras.containsKey("gameid")){
			gameId = String.valueOf(extras.getInt("gameid"));
		}

		((TextView) findViewById(R.id.main_title)).setText(title);
		initViews();
		// Must come after the extras are read, because it uses listType and url, and before
		// loadData, which passes requestUrl to the loader.
		resolveRequestUrl();
		loadData();
	}

	
	private void initViews(){
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.main_title_layout);
		titleBar = new TitleBar(titleLayout, this);
		titleBar.getBackView().setOnClickListener(new AlbumSecondBackClickListener(this));
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.main_list_refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setProgressViewOffset(false, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorGreyEEEEEE));
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
		recyclerView = (RecyclerView)findViewById(R.id.main_list_listview);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
	}
	
	/**
	 * Maps listType to an endpoint: 11 is album, 10 is author videos, and 12 resolves the url
	 * extra through UrlResolver. Any other value, including 0 when the extra is absent, uses the
	 * author videos URL.
	 */
	private void resolveRequestUrl() {
		switch(listType) {
		case 11:
			requestUrl = HttpUrls.getAlbumUrl();
			break;
		case 10:
			requestUrl = HttpUrls.getAuthorVideosUrl();
			break;
		case 12:
			requestUrl = UrlResolver.getInstance().resolve(url);
			break;
		default:
			requestUrl = HttpUrls.getAuthorVideosUrl();
			break;
		}
	}


	/**
	 * Every request carries gameid. Type 11 adds typeid "4" and pid; type 10 adds typeid "6" plus
	 * uid and authorid as strings; type 12 lets UrlResolver add parameters for url. Other types
	 * send only gameid, so an absent "idIndex" yields the author URL with just the game id.
	 */
	final HashMap<String, Object> buildParams(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gameid", gameId);
		switch(listType) {
		case 11:
			params.put("typeid", "4");
			params.put("pid", pid);
			break;
		case 10:
			params.put("typeid", "6");
			params.put("uid", "" + uid);
			params.put("authorid", "" + authorId);
			break;
		case 12:
			UrlResolver.getInstance().fillParams(params, url);
			break;
		default:
			break;
		}

		return params;
	}
	
	private void loadData() {
		videos = new ArrayList<VideoData>();
		// listType is also passed to the adapter, so item display can follow the same type.
		adapter = new AlbumAdapter(videos, this, listType);
		recyclerView.setAdapter(adapter);
		// Created once with the requestUrl chosen in onCreate; later loads reuse that URL.
		if(dataLoader == null){
			dataLoader = new VideoDataLoader<VideoData>(this, videos, requestUrl, loadCallback, this.titleBar);
		}
		dataLoader.load(buildParams());
	}
	

	@Override
	public void onRefresh() {
		// Marks the request as a refresh, then reloads with freshly built but identical
		// parameters.
		dataLoader.setRefreshing(true);
		dataLoader.load(buildParams());
	}

	@Override
	public void onBackPressed() {
		if(!TextUtils.isEmpty(sourcePage)){
			// When opened from the splash screen or startApp, MainActivity is started first so
			// that going back does not leave the app.
			if(sourcePage.equals("SplashActivity") || sourcePage.equals("startApp")){
				Intent intent = new Intent(context, MainActivity.class);
				startActivity(intent);
			}
		}
		super.onBackPressed();
	}	
	
}
