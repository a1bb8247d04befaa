/*
 * Shows a pull-to-refresh vertical list of videos for the game id and title passed in the
 * launching intent. onCreate reads the extras, sets the title, wires the views and then starts the
 * first load, so gameId is already set when the request parameters are built. A VideoDataLoader
 * posts buildParams() to the video-list URL, reports through responseCallback and uses the
 * TitleBar as its status view; the adapter and the loader are given the same videoList. A swipe
 * sends the same parameters again through the loader that already exists, in refreshing mode.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * 攻略列表类
 *
 */
public class TeacherActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

	private int gameId;
	private String title;
	TitleBar statusView;

	SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	private ArrayList<VideoData> videoList;
	VideoListAdapter adapter;
	VideoDataLoader<VideoData> loader;
	private HttpResponseCallback<ResponseResult<VideoData>> responseCallback = new TeacherDataCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		Bundle bundle = getIntent().getExtras();
		// getExtras() returns null when the intent carries no extras, so this screen has to be
		// started with a bundle holding "gameid" and "title".
		gameId = bundle.getInt("gameid");
		title = bundle.getString("title");
		((TextView)this.findViewById(R.id.title_view)).setText(title);
		initViews();
		loadData();
	}



	private void initViews() {
		RelativeLayout rootView = (RelativeLayout) findViewById(R.id.root_view);
		statusView = new TitleBar(rootView, this);
		statusView.getRetryView().setOnClickListener(new TeacherRetryClickListener(this));
       swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_loader);
		swipeRefreshLayout.setOnRefreshListener(this);
		// The spinner's end offset is 24dp turned into pixels for this display; at a density of
		// 2.0 it comes to 48px.
		swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
						.getDisplayMetrics()));
		swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.swipe_progress_bg));
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
		recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
		layoutManager = new LinearLayoutManager(TeacherActivity.this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setOnScrollListener(scrollListener);
		recyclerView.setLayoutManager(layoutManager);
		// With no item animator, data changes redraw without change animations; the fixed-size
		// flag tells RecyclerView that its own size does not depend on the adapter's contents.
		recyclerView.setItemAnimator(null);
		recyclerView.setHasFixedSize(true);

	}
	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	final HashMap<String, Object> buildParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gameid", gameId);
		params.put("typeid", "6");
		return params;
	}


	private void loadData() {
		videoList = new ArrayList<VideoData>();
		adapter = new VideoListAdapter(videoList, this);
		recyclerView.setAdapter(adapter);
		// The loader is built only once and then kept, so onRefresh can reuse it with the same
		// callback and status view.
		if (loader == null) {
            loader = new VideoDataLoader<VideoData>(this, videoList,
                    HttpUrls.getVideoListApi(),
												   responseCallback, statusView);
		}
		loader.load(buildParams());

	}

	@Override
	public void onRefresh() {
		// Sends the same parameters as the first load through the same loader, with its refreshing
		// flag set to true first.
		loader.setRefreshing(true);
		loader.load(buildParams());
	}


	/**
	 * Field initializers run at construction, so this listener already exists when initViews
	 * attaches it, even though it is declared last.
	 */
	private RecyclerView.OnScrollListener scrollListener = new TeacherScrollListener(this);


}
