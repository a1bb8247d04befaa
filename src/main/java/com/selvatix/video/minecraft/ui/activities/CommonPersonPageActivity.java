/*
 * Topic-style video page that reads its source from the intent and loads videos into a
 * RecyclerView using PersonVideoAdapter and PersonLayoutManager. onCreate reads the extras,
 * chooses the request URL from the source type, builds the views, sets the title, and loads. A
 * source of 0 queries the topic URL by tid, 1 uses a URL resolved from the url extra, and any
 * other value uses the default URL with only the game id. Pull-to-refresh reloads, and pressing
 * back can open MainActivity first.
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
import com.selvatix.video.minecraft.ui.adapter.PersonVideoAdapter;
import com.selvatix.video.minecraft.ui.widget.PersonLayoutManager;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.HttpUrls;
import com.selvatix.video.minecraft.utils.http.ResponseResult;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonPersonPageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	private int tid;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 请求源
	 */
	private int sourceType = 0;
	/**
	 * 请求url，仅在请求源为1时使用
	 */
	private String url;

	private String requestUrl;
	
	TitleBar titleBar;
	
	private RecyclerView recyclerView;
	
	private HttpResponseCallback<ResponseResult<VideoData>> loadCallback = new CommonPersonLoadCallback(this);
	
	private RecyclerView.OnScrollListener scrollListener = new CommonPersonScrollListener(this);
	
	PersonVideoAdapter adapter;
    PersonLayoutManager layoutManager;
	
	private ArrayList<VideoData> videos;
	VideoDataLoader<VideoData> dataLoader;
	
	SwipeRefreshLayout refreshLayout;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_person_page);

		// Must run before resolveRequestUrl, which branches on the sourceType and url read here.
		readExtras();
		resolveRequestUrl();
		
		initViews();
		((TextView) findViewById(R.id.main_title)).setText(title);
		loadData();
	}
	
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		// Without extras every field keeps its default, so the page requests the topic URL with
		// tid 0 and a null title.
		if(extras == null){
			return;
		}
		tid = extras.getInt("tid");	
		title = extras.getString("title");
		sourceType = extras.getInt("idIndex");
		url = extras.getString("url");
	}

	/**
	 * Source 0 uses the topic URL and 1 resolves the url extra through UrlResolver; any other
	 * value falls back to the default URL.
	 */
	private void resolveRequestUrl() {
		switch(sourceType) {
		case 0:
			requestUrl = HttpUrls.getTopicUrl();
			break;
		case 1:
			requestUrl = UrlResolver.getInstance().resolve(url);
			break;
		default:
			requestUrl = HttpUrls.getDefaultUrl();
			break;
		}
	}
	
	private void initViews(){
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.main_title_layout);
		titleBar = new TitleBar(titleLayout, this);
		titleBar.getBackView().setOnClickListener(new CommonPersonBackClickListener(this));
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.main_list_refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setProgressViewOffset(false, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorGreyEEEEEE));
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
		recyclerView = (RecyclerView)findViewById(R.id.main_list_listview);
		layoutManager = new PersonLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
	}

	/**
	 * Always sends gameid. Source 0 adds tid, source 1 lets UrlResolver add parameters for url,
	 * and other sources send nothing more.
	 */
	final HashMap<String, Object> buildParams(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gameid", AppConfig.gameId);
		switch(sourceType) {
		case 0:
			params.put("tid", tid);
			break;
		case 1:
			UrlResolver.getInstance().fillParams(params, url);
			break;
		default:
			break;
		}
		return params;
	}
	
	private void loadData() {
		videos = new ArrayList<VideoData>();
		adapter = new PersonVideoAdapter(this, videos);
		recyclerView.setAdapter(adapter);
		// The loader is built once with the requestUrl chosen in onCreate; later loads and
		// refreshes reuse it.
		if(dataLoader == null){
			dataLoader = new VideoDataLoader<VideoData>(this, videos, requestUrl, loadCallback, this.titleBar);
		}
		dataLoader.load(buildParams());
	}
	

	@Override
	public void onRefresh() {
		// Flags the request as a refresh, then reloads with the same parameters.
		dataLoader.setRefreshing(true);
		dataLoader.load(buildParams());
	}

	@Override
	public void onBackPressed() {
		// sourcePage comes from BaseActivity; when it names the splash screen or startApp,
		// MainActivity opens before this screen finishes.
		if(!TextUtils.isEmpty(sourcePage)){
			if(sourcePage.equals("SplashActivity") || sourcePage.equals("startApp")){	
				Intent intent = new Intent(context, MainActivity.class);
				startActivity(intent);
			}
		}
		super.onBackPressed();
	}	
}
