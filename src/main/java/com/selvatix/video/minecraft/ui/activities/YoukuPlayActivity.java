/*
 * Hosts a video player whose manager is created in initPlayer and then receives each activity
 * lifecycle callback, the low-memory signal and search requests. Before it is initialized with the
 * manager, the player view gets a wrap-content height for the small screen and match-parent for
 * full screen. A new intent plays a local video whose id comes from its id extra, through the
 * player field.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvatix.video.minecraft.R;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;
import com.youku.player.base.YoukuPlayerView;

public class YoukuPlayActivity extends BaseActivity{

	private YoukuBasePlayerManager mPlayerManager;
	private YoukuPlayerView mYoukuPlayerView;
	YoukuPlayer player;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youku_play);

		initPlayer();
	}

	private void initPlayer(){
		// The manager must exist before the view is initialized with it and before any of the
		// lifecycle forwarding below runs.
		mPlayerManager = new PlayerManagerImpl(this, this);
		mPlayerManager.onCreate();
		mYoukuPlayerView = (YoukuPlayerView) findViewById(R.id.player);
		mYoukuPlayerView.setSmallScreenLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mYoukuPlayerView.setFullScreenLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mYoukuPlayerView.initialize(mPlayerManager);

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mPlayerManager.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPlayerManager.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPlayerManager.onResume();
	}

	@Override
	public boolean onSearchRequested() {
		// The result comes from the manager, so it decides whether the search request is consumed.
		return mPlayerManager.onSearchRequested();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mPlayerManager.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mPlayerManager.onStop();
	}

	@Override
	protected void onDestroy() {
		// The activity's own teardown runs first, then the manager is destroyed.
		super.onDestroy();
		mPlayerManager.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String id=intent.getStringExtra("id");
		player.playLocalVideo(id);
	}
}
