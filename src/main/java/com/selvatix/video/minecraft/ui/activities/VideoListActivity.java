/*
 * Shows a pull-to-refresh vertical list of videos for a category, author, tid, area or resolved
 * URL, selected by the idIndex extra stored in listType. onCreate reads the extras, picks the
 * request URL from listType, sets up the title bar, refresh layout and list, and then starts the
 * first load. Every load, including each pull-to-refresh, rebuilds its query from buildParams,
 * which switches on the same listType. A single VideoDataLoader gets the same videoList instance
 * the adapter displays, along with the request URL, responseCallback and title bar.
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
import com.selvatix.video.minecraft.bussiness.data.UrlResolver;
import com.selvatix.video.minecraft.bussiness.data.VideoDataLoader;
import com.selvatix.video.minecraft.ui.adapter.VideoListAdapter;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.HttpUrls;
import com.selvatix.video.minecraft.utils.http.ResponseResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频列表界面，按栏目、作者、分类或地区显示视频
 */
public class VideoListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	private RecyclerView recyclerView;
	VideoListAdapter videoAdapter;
	SwipeRefreshLayout refreshLayout;
	LinearLayoutManager layoutManager;
	VideoDataLoader<VideoData> dataLoader;
	private ArrayList<VideoData> videoList;
	private String title;
	private int categoryId;//栏目ID
	private int tid;//分类ID
	private int areaId;//地区ID
	private int authorId;//作者ID
	private String url;//用于生成请求地址和参数的URL
	private String requestUrl;//接口需要请求的URL
	/**
	 * Defaults to the app's own id as text and is replaced only by a non-empty gameid extra.
	 */
	private String gameId = "" + AppConfig.appId;//游戏ID

	/**
	 * A missing idIndex reads as 0; any value without its own case gets the category URL and, from
	 * buildParams, only gameid as a parameter.
	 */
	private int listType = 0;//当前列表类型，取值0、1、2、3、5

	TitleBar titleBar;

    /**
     * Created when the activity object is constructed, before onCreate, so both exist by the time
     * setupRecyclerView and initData wire them in.
     */
    private HttpResponseCallback<ResponseResult<VideoData>> responseCallback = new VideoListCallback(this);
    private RecyclerView.OnScrollListener scrollListener = new VideoListScrollListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_list);

		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt returns 0 for missing keys, so absent ids are sent as 0.
		if (bundle != null) {
			categoryId = bundle.getInt("categoryid");
			title = bundle.getString("title");
			listType = bundle.getInt("idIndex");
			authorId = bundle.getInt("authorid");
			tid = bundle.getInt("tid");
			areaId = bundle.getInt("areaid");
			url = bundle.getString("url");
			if(bundle.containsKey("gameid")) {
				String gid = bundle.getString("gameid");
				if (!TextUtils.isEmpty(gid)) {
					gameId = gid;
				}
			}
		}

		((TextView) findViewById(R.id.titleView)).setText(title);

		// Must run before initData, because the loader is constructed with requestUrl.
		resolveRequestUrl();

		setupRecyclerView();

		initData();
	}

	private void resolveRequestUrl(){
		switch (listType){
			case 0:
				requestUrl = HttpUrls.getVideoListByCategoryUrl();
				break;
			case 1:
				requestUrl = HttpUrls.getAuthorVideosUrl();
				break;
			case 2:
				requestUrl = HttpUrls.getTopicUrl();
				break;
			case 3:
				requestUrl = HttpUrls.getVideoListByAreaUrl();
				break;
			case 5:
				// Type 5 takes its endpoint from the url extra, and buildParams fills the query
				// from that same url.
				requestUrl = UrlResolver.getInstance().resolve(url);
				break;
			default:
				requestUrl = HttpUrls.getVideoListByCategoryUrl();
				break;
		}
	}

	final HashMap<String, Object> buildParams(){
		HashMap<String, Object> params = new HashMap<>();
		params.put("gameid", gameId);
		switch (listType){
			case 0:
				// typeid goes out as text and categoryid as an int; for authors authorid is turned
				// into text as well, so authorId 12 is sent as "12".
				params.put("typeid", "4");
				params.put("categoryid", categoryId);
				break;
			case 1:
				params.put("typeid", "6");
				params.put("authorid", "" + authorId);
				params.put("categoryid", categoryId);
				break;
			case 2:
				params.put("tid", tid);
				break;
			case 3:
				params.put("areaid", areaId);
				break;
			case 5:
				UrlResolver.getInstance().fillParams(params, url);
		}
		return params;
	}

	private void setupRecyclerView(){
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.titlebar_layout);
		titleBar = new TitleBar(rl, this);
		titleBar.getBackView().setOnClickListener(new TitleBarClickListener(this));

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setOnRefreshListener(this);
		// The spinner's end offset is 24dp converted to pixels for the display density.
		refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

		// 设置下拉刷新的按钮的背景颜色
		refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.cm_bg_color));
		// 设置下拉刷新按钮的圆圈颜色
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.pink_player));

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setOnScrollListener(scrollListener);

		recyclerView.setLayoutManager(layoutManager);
		// With no item animator and a fixed size, adapter updates neither animate nor re-measure
		// the list.
		recyclerView.setItemAnimator(null);
		recyclerView.setHasFixedSize(true);
	}

	private void initData(){
		videoList = new ArrayList<>();
		videoAdapter = new VideoListAdapter(videoList, this, true);
		recyclerView.setAdapter(videoAdapter);

		// The loader is created only once and keeps the list, URL and callback it was built with.
		if(dataLoader == null) {
			dataLoader = new VideoDataLoader<>(this, videoList, requestUrl, responseCallback, titleBar);
		}
		dataLoader.load(buildParams());
	}

	@Override
	public void onRefresh() {
		// The refreshing flag is set before reloading with the same parameters the first load
		// used.
		dataLoader.setRefreshing(true);
		dataLoader.load(buildParams());
	}

	@Override
	public void onBackPressed() {
		// When this screen was opened from the splash screen or at app start, the main screen is
		// started first so that it appears as this one closes.
		if (!TextUtils.isEmpty(sourcePage)) {
			if (sourcePage.equals("SplashActivity") || sourcePage.equals("startApp")) {
				Intent intent = new Intent(context, MainActivity.class);
				startActivity(intent);
			}
		}
		super.onBackPressed();
	}
}
