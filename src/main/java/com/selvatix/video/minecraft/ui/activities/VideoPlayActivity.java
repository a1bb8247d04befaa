/*
 * Plays one video, chosen by an app id, in either an ijk VideoView or a Youku player view, and
 * lists related videos and ads below it. onCreate reads the app id and title, builds the views,
 * registers package and connectivity receivers, starts the related-list and ad loads, and then
 * calls retryLoad to reset the screen and request a patch ad. startPlay switches to the Youku
 * player, and every lifecycle callback is passed on to the player manager and the patch ad when
 * they exist. Drag gestures go to the seek, volume and brightness helpers, which draw a gesture
 * overlay that the shared handler hides with MSG_HIDE. Progress is written to HistoryManager on
 * stop and before switching videos, and onPrepared seeks back to it.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatix.video.minecraft.GameConfig;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.lol.modules.models.KyxAdDetail;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.minecraft.beans.VideoData;
import com.selvatix.video.minecraft.bussiness.PlaybackStore;
import com.selvatix.video.minecraft.bussiness.action.AdClickHandler;
import com.selvatix.video.minecraft.bussiness.ad.AdActionHelper;
import com.selvatix.video.minecraft.bussiness.ad.AdCache;
import com.selvatix.video.minecraft.bussiness.ad.AdManager;
import com.selvatix.video.minecraft.bussiness.data.VideoDataLoader;
import com.selvatix.video.minecraft.bussiness.history.HistoryManager;
import com.selvatix.video.minecraft.bussiness.search.SearchManager;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;
import com.selvatix.video.minecraft.bussiness.stats.StatsManager;
import com.selvatix.video.minecraft.bussiness.video.DetailLoader;
import com.selvatix.video.minecraft.ui.adapter.VideoListAdapter;
import com.selvatix.video.minecraft.ui.common.ActivityFlags;
import com.selvatix.video.minecraft.ui.common.OrientationListener;
import com.selvatix.video.minecraft.ui.widget.TitleBar;
import com.selvatix.video.minecraft.ui.widget.dialog.ConfirmDialog;
import com.selvatix.video.minecraft.utils.DensityUtils;
import com.selvatix.video.minecraft.utils.ScreenUtils;
import com.selvatix.video.minecraft.utils.StatCategory;
import com.selvatix.video.minecraft.utils.TimingReporter;
import com.selvatix.video.minecraft.utils.ToastUtils;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.HttpUrls;
import com.selvatix.video.minecraft.utils.http.ResponseResult;
import com.selvatix.video.minecraft.utils.net.NetUtils;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;
import com.youku.player.base.YoukuPlayerView;
import com.youku.player.goplay.Profile;
import com.youku.service.download.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.IjkControllerListener;
import tv.danmaku.ijk.media.widget.IjkMediaController;
import tv.danmaku.ijk.media.widget.VideoView;

import dorsano.ad.PatchAd;

/**
 * Plays a video in either the ijk VideoView or the Youku player, with related videos and ads
 * listed below. It includes volume, brightness and seek helpers driven by drag distances, and
 * resumes from HistoryManager.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, IMediaPlayer.OnPreparedListener,
        IjkControllerListener {
    TextView loadingText;

    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    /**
     * Not sent anywhere in this class; only MSG_HIDE is queued on the handler below.
     */
    public final int MSG_SHOW = 10201;
    /**
     * Queued with no delay by onHide and seekToPosition, and 500 ms after a volume or brightness
     * overlay, so the overlay lingers briefly after the last adjustment.
     */
    public final int MSG_HIDE = 10202;
    private final int REQUEST_SETTINGS = 1008;
    /**
     * Written only by pickAdFromList, which sets a random AdCache entry, or null when that cache
     * is empty.
     */
    private KyxAdData currentAd;
    RelativeLayout loadingLayout;
    private ProgressBar loadingBar;
    private TextView loadingLabel;
    private FrameLayout videoContainer;
    /**
     * Enabled in initDisplay when the device can detect orientation, re-enabled in resetState, and
     * disabled both while the mobile-network dialog forces portrait and in onDestroy.
     */
    private OrientationListener orientationListener;
    /**
     * Read once in initDisplay for the orientation at creation and not refreshed on rotation. It
     * is the seek span in portrait and the volume and brightness span in landscape.
     */
    int screenWidth;
    /**
     * Also read only once in initDisplay. calcSeekDelta uses it as the drag span in landscape.
     */
    private int screenHeight;
    private boolean backPressed;
    private RelativeLayout gestureLayout;
    private RelativeLayout playerLayout;
    private RelativeLayout overlayLayout;
    private ImageView overlayImage;
    /**
     * Looked up in startPlay rather than initViews, so it stays null until the Youku path starts.
     */
    private LinearLayout playButton;
    TextView tipText;
    RelativeLayout sideLayout;
    /**
     * Set to the video id given to startPlay, and later used as the key for the download request.
     */
    private String playUrl;
    String downloadUrl;
    List<KyxAdData> adList;
    private RelativeLayout adLayout;
    /**
     * Only one instance is live at a time because requestAd destroys the old one before creating
     * the next. Lifecycle callbacks are passed on to it whenever it is non-null.
     */
    private PatchAd patchAd;
    private LinearLayout volumeLayout;
    private LinearLayout progressLayout;
    YoukuPlayer youkuPlayer;
    /**
     * Stays null until startPlay, so every lifecycle forward and saveProgress check it first.
     */
    private YoukuBasePlayerManager playerManager;
    /**
     * Set false in initDisplay. When true, onConfigurationChanged only resizes the ad layout and
     * toggles fullscreen flags, and leaves the video areas alone.
     */
    boolean configLocked;
    private ProgressBar progressBar;
    private ImageView iconImage;
    private TextView timeLabel;
    private TextView percentText;
    private ImageView backButton;
    private RelativeLayout errorLayout;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Reported in onDestroy only if the ijk player reached onPrepared at least once.
     */
    int bufferingCount;
    /**
     * Becomes true on the first onPrepared, so the prepared-time statistic is sent once per
     * activity and not again after a seek or video switch.
     */
    private boolean prepared;
    /**
     * Taken in onCreate. onPrepared reports the time from here to the first prepare.
     */
    long startTime;
    ConfirmDialog networkDialog;
    private AudioManager audioManager;
    float downX;
    float downY;
    int startVolume;
    int startPosition;
    /**
     * 18 dp converted to pixels in initDisplay.
     */
    int controlPadding;
    boolean firstLaunch = true;
    boolean paused = false;
    int retryCount = 0;
    private YoukuPlayerView youkuPlayerView;
    private RelativeLayout rootLayout;
    VideoView videoView;
    IjkMediaController mediaController;
    /**
     * When null, saveProgress does nothing and onPrepared neither hides the loading layout nor
     * restores a saved position.
     */
    KyxItem currentItem;
    /**
     * Identifies the playing video. buildParams sends it and DetailLoader uses it. A click on a
     * related item replaces it, and it is saved in onSaveInstanceState.
     */
    private String appId;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    VideoListAdapter adapter;
    VideoDataLoader<VideoData> dataLoader;
    /**
     * The same list instance goes to both the adapter and the data loader, so rows the loader adds
     * are the rows the adapter draws.
     */
    private ArrayList<VideoData> videoList;
    TitleBar controlBar;
    private String title;
    RelativeLayout gifLayout;
    private GifImageView gifImage;
    int scrollSensitivity = 5;
    boolean dragging = false;

    /**
     * MSG_HIDE is handled through PlayHandlerCallback. Hide messages are removed
     * before each send, so at most one is pending.
     */
    public Handler handler = new Handler(new PlayHandlerCallback(this));

    boolean active = true;

    /**
     * Built during construction with a reference to this activity, so it already exists when
     * initList hands it to the data loader.
     */
    private HttpResponseCallback<ResponseResult<VideoData>> videoCallback = new VideoListCallback(this);

    private RecyclerView.OnScrollListener scrollListener = new ListScrollListener(this);

    /**
     * Passed to AdManager.init in onCreate.
     */
    private HttpResponseCallback<ResponseResult<KyxAdData>> adCallback = new DaDataCallback(this);

    /**
     * Registered in registerPackageReceiver and unregistered in onDestroy, so those two calls must
     * stay paired.
     */
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

    /**
     * Cleared by startPlay when the Youku path takes over.
     */
    boolean autoPlay = true;

    /**
     * Set by fetchDetail before the detail request starts.
     */
    boolean loadingVideo = false;

    /**
     * Receives the result of DetailLoader.load started in fetchDetail.
     */
    HttpResponseCallback<ResponseResult<KyxItem>> detailCallback = new VideoDetailCallback(this);

    /**
     * Attached to both the video view and the media controller, so drags over the controller also
     * reach the gesture handling.
     */
    private View.OnTouchListener touchListener = new VideoTouchListener(this);

    /**
     * getSourcetype() must not return null, because equals is called on it directly. Only the
     * exact string "1" counts as a local source.
     */
    boolean isLocalSource(KyxItem item) {
        return item.getSourcetype().equals("1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Order matters below. readArguments must run before applyFileName, which needs the title
        // and the controller from initViews. initList needs the recycler view and title bar from
        // initViews. loadList needs the loader from initList. retryLoad needs the orientation
        // listener from initDisplay and the error, player and ad views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ActivityFlags.reset();
        ActivityFlags.locked = true;
        // This timestamp is the starting point for the prepared-time statistic in onPrepared.
        this.startTime = System.currentTimeMillis();
        readArguments(savedInstanceState);
        initDisplay();
        initViews();
        applyFileName();
        registerPackageReceiver();
        registerNetworkReceiver();
        initList();
        loadList();
        AdManager.getInstance().init(this, this.appId, this.adCallback);
        retryLoad();
    }

    /**
     * Package-visible entry to fetchDetail, which resets the screen and requests the video detail
     * again.
     */
    final void reloadDetail() {
        fetchDetail();
    }

    /**
     * Used on create and when the error layout is tapped. requestAd runs after resetState even
     * when resetState has just shown the error layout for lack of network.
     */
    final void retryLoad() {
        resetState();
        requestAd();
    }

    /**
     * Each call destroys the previous PatchAd and creates a new one. Both player views are set
     * GONE while the ad layout is in use.
     */
    private void requestAd() {
        // The previous ad is torn down first, so repeated retries do not leave several ads
        // attached to adLayout.
        if (this.patchAd != null) {
            this.patchAd.onDestory();
        }
        this.patchAd = new PatchAd();
        this.patchAd.requestAd(this, this.adLayout, "PATCH_AD_ID_PLACEHOLDER", new PatchAdCallback(this));
        // Both players are hidden while the ad occupies the area. Later code has to make the
        // chosen player visible again.
        this.youkuPlayerView.setVisibility(View.GONE);
        this.videoView.setVisibility(View.GONE);
    }

    /**
     * A null or empty id does nothing. Otherwise the Youku player replaces the ijk view, and the
     * download button becomes visible because playUrl is now set.
     */
    void startPlay(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            this.playUrl = videoId;
            this.playButton = (LinearLayout) findViewById(R.id.player_download_button);
            this.playButton.setOnClickListener(this);
            this.playButton.setVisibility(View.VISIBLE);
            this.videoView.setVisibility(View.GONE);
            this.youkuPlayerView.setVisibility(View.VISIBLE);
            this.autoPlay = false;
            // A new manager is made on each call. The video-switch path in onClick destroys the
            // previous manager before the next one is created.
            this.playerManager = new VideoPlayerManager(this, this, videoId);
            this.playerManager.onCreate();
            // Small screen wraps its height and full screen fills the parent. Both are set before
            // initialize so the view has them from the start.
            this.youkuPlayerView.setSmallScreenLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.youkuPlayerView.setFullScreenLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Must follow the layout parameters and precede setOnVidePlayCallback, which is
            // registered on the manager this view was just bound to.
            this.youkuPlayerView.initialize(this.playerManager);
            this.playerManager.setOnVidePlayCallback(new YoukuPlayCallback(this));
        }
    }

    final void setDefaultQuality() {
        Profile.setVideoQuality(1);
    }

    /**
     * Captures the screen size, starts orientation tracking, and precomputes the control padding
     * before any view is built.
     */
    private void initDisplay() {
        this.configLocked = false;
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.orientationListener = new OrientationListener(this);
        // enable is called only when detection is possible. resetState, however, calls enable
        // without this check.
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        }
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.controlPadding = DensityUtils.dpToPx(18);
    }

    /**
     * Looks up and wires every view. Because this activity is the controller's
     * IjkControllerListener, onFullScreen, onProgressDrag and onHide come back from the
     * controller.
     */
    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.player_back_button);
        this.backButton.setOnClickListener(this);
        this.loadingBar = (ProgressBar) findViewById(R.id.player_loading_bar);
        this.loadingLabel = (TextView) findViewById(R.id.player_loading_label);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.player_loading_layout);
        this.videoContainer = (FrameLayout) findViewById(R.id.player_video_container);
        this.videoView = (VideoView) findViewById(R.id.player_video_view);
        this.videoView.setFocusable(true);
        this.videoView.setFocusableInTouchMode(true);
        this.mediaController = new IjkMediaController(this);
        // With instant seeking off, the controller seeks only when a drag ends, not on every move.
        this.mediaController.setInstantSeeking(false);
        this.mediaController.setAnchorView(this.videoView);
        // Registers this activity for controller events before the controller is attached to the
        // view.
        this.mediaController.setIjkControllerListener(this);
        this.videoView.setMediaController(this.mediaController);
        this.videoView.setAspectRatio(1);
        this.videoView.requestFocus();
        this.videoView.setOnTouchListener(this.touchListener);
        this.mediaController.setOnTouchListener(this.touchListener);
        // Prepared events arrive in onPrepared, which restores history and hides the loading
        // layout.
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnInfoListener(new VideoInfoListener(this));
        RelativeLayout controlLayout = (RelativeLayout) findViewById(R.id.player_titlebar_layout);
        // The title bar layout may be absent. controlBar then stays null, and that null is passed
        // to the data loader in initList.
        if (controlLayout != null) {
            this.controlBar = new TitleBar(controlLayout, this);
            this.controlBar.getClickableView().setOnClickListener(new TitleBarClickListener(this));
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.player_related_list);
        // Configured only when found, yet initList later calls setAdapter on it without a check,
        // so the layout must contain this list.
        if (this.recyclerView != null) {
            this.layoutManager = new LinearLayoutManager(this);
            this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.recyclerView.setOnScrollListener(this.scrollListener);
            this.recyclerView.setLayoutManager(this.layoutManager);
            // No item animator, so the notifyDataSetChanged calls made when ads are swapped redraw
            // without change animations.
            this.recyclerView.setItemAnimator(null);
            this.recyclerView.setHasFixedSize(true);
        }
        initAdViews();
        this.gestureLayout = (RelativeLayout) findViewById(R.id.player_gesture_layout);
        this.volumeLayout = (LinearLayout) findViewById(R.id.player_volume_layout);
        this.progressLayout = (LinearLayout) findViewById(R.id.player_progress_layout);
        this.progressBar = (ProgressBar) findViewById(R.id.player_progress_bar);
        this.iconImage = (ImageView) findViewById(R.id.player_gesture_icon);
        this.timeLabel = (TextView) findViewById(R.id.player_progress_time);
        this.percentText = (TextView) findViewById(R.id.player_gesture_percent);
        this.errorLayout = (RelativeLayout) findViewById(R.id.player_error_layout);
        this.errorLayout.setOnClickListener(this);
        this.rootLayout = (RelativeLayout) findViewById(R.id.player_root_layout);
        this.youkuPlayerView = (YoukuPlayerView) findViewById(R.id.player_youku_view);
        // Kept hidden until startPlay chooses the Youku path.
        this.youkuPlayerView.setVisibility(View.GONE);
        this.tipText = (TextView) findViewById(R.id.player_tip_text);
        this.sideLayout = (RelativeLayout) findViewById(R.id.player_side_layout);
        initOverlayViews();
        this.adLayout = (RelativeLayout) findViewById(R.id.player_ad_layout);
    }

    /**
     * Finds the GIF area and the loading text. The GIF view's clicks go to onClick.
     */
    private void initAdViews() {
        this.gifLayout = (RelativeLayout) findViewById(R.id.player_gif_layout);
        this.gifImage = (GifImageView) findViewById(R.id.player_gif_image);
        this.loadingText = (TextView) findViewById(R.id.player_loading_text);
        this.gifImage.setOnClickListener(this);
    }

    /**
     * playerLayout is cleared so it is always looked up again, while the overlay layout and image
     * are looked up only while still null.
     */
    private void initOverlayViews() {
        this.playerLayout = null;
        if (this.playerLayout == null) {
            this.playerLayout = (RelativeLayout) findViewById(R.id.player_layout);
        }
        if (this.overlayLayout == null) {
            this.overlayLayout = (RelativeLayout) findViewById(R.id.player_overlay_layout);
        }
        if (this.overlayImage == null) {
            this.overlayImage = (ImageView) findViewById(R.id.player_overlay_image);
        }
    }

    private void readArguments(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (savedInstanceState == null) {
            // The intent extras are used only when there is no saved state.
            savedInstanceState = extras;
        }
        if (savedInstanceState != null) {
            this.appId = savedInstanceState.getString("appid");
            this.title = savedInstanceState.getString("title");
            // Saved state replaces the intent extras entirely when present. onSaveInstanceState
            // writes only "appid" and "title", so after a recreation sourcePage is read as null and
            // the MainActivity hand-off in onBackPressed does not happen.
            this.sourcePage = savedInstanceState.getString("comeform");
        }
    }

    /**
     * Listens for app installs and removals. The "package" data scheme is required because these
     * broadcasts carry a package: URI, and without it the filter matches nothing.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(this.packageReceiver, filter);
    }

    /**
     * Shows the current title in the controller. It runs again whenever a related video replaces
     * the title.
     */
    private void applyFileName() {
        this.mediaController.setFileName(this.title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("appid", this.appId);
        outState.putString("title", this.title);
    }

    /**
     * Decided by the current configuration, so after rotation it reflects the new orientation,
     * unlike the cached screen sizes.
     */
    final boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The loader is created once and keeps the list and callback given here. Later loads reuse it
     * with new parameters.
     */
    private void initList() {
        this.videoList = new ArrayList<>();
        this.adapter = new VideoListAdapter(this.videoList, this, this);
        this.recyclerView.setAdapter(this.adapter);
        if (this.dataLoader == null) {
            this.dataLoader = new VideoDataLoader<>(this, this.videoList,
                    HttpUrls.getRelatedVideoListUrl(), this.videoCallback, this.controlBar);
        }
    }

    /**
     * Marks the loader as refreshing before the request, also asks AdManager for the list ads, and
     * shows the adapter's loading row until results arrive. It runs on create and after each
     * related-video switch.
     */
    private void loadList() {
        this.dataLoader.setRefreshing(true);
        this.dataLoader.load(buildParams());
        AdManager.getInstance().loadVideoList(this.context, new AdListCallback(this));
        this.adapter.setLoading(true);
    }

    /**
     * A fresh map is built on each call, so a load always carries the current appId.
     */
    final HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameid", GameConfig.gameId);
        params.put("tid", "-3");
        params.put("appid", this.appId);
        return params;
    }

    /**
     * Shows loading, hides the error, and makes both players INVISIBLE, which keeps their space in
     * the layout. Offline, the patch ad is destroyed and the error layout shown over the
     * still-visible loading layout. On mobile data a toast appears every time, and the dialog only
     * while the "2G/3G/4G" setting is off.
     */
    private void resetState() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.VISIBLE);
        }
        this.errorLayout.setVisibility(View.GONE);
        this.orientationListener.enable();
        this.videoView.setVisibility(View.INVISIBLE);
        this.youkuPlayerView.setVisibility(View.INVISIBLE);
        if (!NetUtils.isNetworkAvailable(this.context)) {
            if (this.patchAd != null) {
                this.patchAd.onDestory();
            }
            this.errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (!NetUtils.isWifi(this.context)) {
            ToastUtils.show(R.string.player_mobile_network_toast);

            if (!SettingsStore.getInstance().getBoolean("2G/3G/4G", false)) {
                showNetworkDialog();
            }
        }
    }

    /**
     * dragging is cleared and loadingVideo set before the request, so touch handling and the
     * detail callback start from a known state.
     */
    private void fetchDetail() {
        resetState();
        this.dragging = false;
        this.loadingVideo = true;
        DetailLoader.getInstance().load(this.context, this.appId, this.detailCallback);
    }

    /**
     * Skips ads whose app is already installed and keeps those with no parsable detail. Example:
     * three ads with one installed leave two candidates, and nextInt(2) picks one. When every ad
     * is filtered out, the adapter keeps its previous ad.
     */
    final void showRandomAd() {
        if (this.adList != null && this.adList.size() != 0) {
            List<KyxAdData> filteredList = new ArrayList<>();
            for (KyxAdData ad : this.adList) {
                KyxAdDetail detail = AdActionHelper.parseDetail(ad.getAction());
                if (detail == null || !AdActionHelper.isInstalled(this, detail.getPackageName())) {
                    filteredList.add(ad);
                }
            }
            if (filteredList.size() != 0) {
                int index = 0;
                if (filteredList.size() > 1) {
                    index = new Random().nextInt(filteredList.size());
                }
                this.adapter.setAd(filteredList.get(index));
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    final void saveProgress() {
        // The Youku branch wins whenever its manager exposes video info. Otherwise the ijk view is
        // used, and a position of 0 is skipped so an unstarted player does not overwrite a saved
        // position. The Youku branch saves even at 0.
        if (this.currentItem != null) {
            if (this.playerManager != null && this.playerManager.getMediaPlayerDelegate() != null && this.playerManager.getMediaPlayerDelegate().videoInfo != null) {
                int duration = this.playerManager.getMediaPlayerDelegate().videoInfo.getDurationMills();
                int position = this.playerManager.getMediaPlayerDelegate().videoInfo.getProgress();
                this.currentItem.setPosition(position);
                this.currentItem.setDuration(duration);
                this.currentItem.setSaveTime(System.currentTimeMillis());
                HistoryManager.getInstance().save(this.currentItem);
            } else if (this.videoView != null) {
                int position = this.videoView.getCurrentPosition();
                if (position != 0) {
                    this.currentItem.setPosition(position);
                    this.currentItem.setDuration(this.videoView.getDuration());
                    this.currentItem.setSaveTime(System.currentTimeMillis());
                    HistoryManager.getInstance().save(this.currentItem);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_download_button:
                startDownload();
                return;
            case R.id.player_error_layout:
                retryLoad();
                return;
            case R.id.list_item_video:
            case R.id.list_item_ad:
                // Every clickable list view must carry an Integer tag under this key, or unboxing
                // fails. A loading row is ignored. Any other type but an ad is a related video
                // taken from the view's default tag.
                int type = (Integer) v.getTag(R.id.list_item_video);
                if (type != VideoListAdapter.TYPE_LOADING) {

                    if (type == VideoListAdapter.TYPE_AD) {
                        KyxAdData targetAd = (KyxAdData) v.getTag();
                        if (targetAd != null) {
                            StatsManager.getInstance().onEvent("ad_clk", targetAd.getId() + "_" + targetAd.getTitle());
                            AdClickHandler.getInstance().handleClick(this.context, targetAd);
                            return;
                        }
                        return;
                    }

                    // Nothing happens for a missing target, an empty app id, or the video already
                    // playing.
                    VideoData target = (VideoData) v.getTag();
                    if (target != null && !TextUtils.isEmpty(target.getAppid()) && !target.getAppid().equals(this.appId)) {
                        // Progress is saved while the old players can still report a position,
                        // before they are torn down below.
                        saveProgress();
                        this.appId = target.getAppid();
                        this.title = target.getTitle();
                        applyFileName();
                        // Reloads the related list, since buildParams now carries the new appId.
                        loadList();
                        if (this.playerManager != null) {
                            // The Youku manager is paused, its plugins removed, and then
                            // destroyed, in that order, before the delayed switch.
                            this.playerManager.onPause();
                            this.playerManager.removePlugins();
                            this.playerManager.onDestroy();
                        }
                        if (this.patchAd != null) {
                            this.patchAd.onDestory();
                        }
                        PlaybackStore.getInstance().clear(null);
                        // The next video starts 500 ms later through SwitchVideoRunnable rather
                        // than right away.
                        this.handler.postDelayed(new SwitchVideoRunnable(this), 500);
                        return;
                    }
                    return;
                }
                return;
            case R.id.player_back_button:
                onFullScreen(false);
                return;
            default:
                return;
        }
    }

    /**
     * Uses playUrl and title from the Youku path. The download button calling this only becomes
     * visible in startPlay, after playUrl is set.
     */
    private void startDownload() {
        SearchManager.getInstance().reportDownload(this.playUrl, this.downloadUrl);
        DownloadManager.getInstance().createDownload(this.playUrl, this.title, new DownloadCreateCallback());
    }

    /**
     * Back in portrait leaves through onBackPressed. Back in landscape only rotates to portrait.
     * Entering fullscreen forces landscape.
     */
    @Override
    public void onFullScreen(boolean fullScreen) {
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (isPortrait()) {
            onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Percent is progress over duration times 100. Example: 30000 of 120000 ms gives 25. A
     * duration of 0 yields Infinity or NaN, which the int cast makes Integer.MAX_VALUE or 0.
     */
    @Override
    public void onProgressDrag(long progress) {
        showGestureOverlay(3, (int) ((float) progress / this.videoView.getDuration() * 100.0f));
        this.timeLabel.setText(formatTime(progress));
    }

    @Override
    public void onHide() {
        // Pending hides are dropped first, so only one is queued.
        this.handler.removeMessages(MSG_HIDE);
        this.handler.sendEmptyMessage(MSG_HIDE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!this.configLocked) {
            if (this.mediaController != null) {
                this.mediaController.hide();
            }
            // Portrait pins the video, player, GIF and ad areas to 416 dp high. With the mask
            // FLAG_FULLSCREEN, setFlags only clears FLAG_FULLSCREEN.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(416));
                this.videoContainer.setLayoutParams(videoParams);
                this.playerLayout.setLayoutParams(videoParams);
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(416));
                this.gifImage.setLayoutParams(adParams);
                this.adLayout.setLayoutParams(adParams);
                this.mediaController.exitFullScreen();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(40), DensityUtils.dpToPx(40));
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.loadingBar.setLayoutParams(layoutParams);
                this.loadingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(22));
            } else if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.videoContainer.setLayoutParams(videoParams);
                this.gifImage.setLayoutParams(videoParams);
                this.playerLayout.setLayoutParams(videoParams);
                this.adLayout.setLayoutParams(videoParams);
                this.mediaController.enterFullScreen();
                RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(60), DensityUtils.dpToPx(60));
                fullScreenParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.loadingBar.setLayoutParams(fullScreenParams);
                this.loadingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(24));
            }
        } else {
            if (this.mediaController != null) {
                this.mediaController.hide();
            }
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.adLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(416)));
            } else if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.adLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // super runs after the layout changes. The Youku manager then receives the same
        // configuration.
        super.onConfigurationChanged(newConfig);
        if (this.playerManager != null) {
            this.playerManager.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    /**
     * The view is stopped before release(true). onDestroy and onStop both call this, so a second
     * call must be tolerated.
     */
    private void releasePlayer() {
        if (this.videoView != null) {
            this.videoView.stop();
            this.videoView.release(true);
        }
    }

    /**
     * Both receivers were registered in onCreate, so unregistering them here relies on onCreate
     * having run to completion.
     */
    @Override
    protected void onDestroy() {
        if (this.prepared) {
            // Buffering count is sent only for sessions that prepared at least once.
            TimingReporter.report(StatCategory.Play, "video_play_buffering_count", String.valueOf(this.bufferingCount));
        }
        releasePlayer();
        unregisterReceiver(this.packageReceiver);
        unregisterReceiver(this.networkReceiver);
        if (this.playerManager != null) {
            this.playerManager.onDestroy();
        }
        if (this.patchAd != null) {
            this.patchAd.onDestory();
        }
        // Disabled last, after the players and ad are released.
        this.orientationListener.disable();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // This flag is read in onStop to decide whether the ijk player is released. In landscape,
        // back only rotates to portrait and the activity stays open, so the flag is not set.
        if (!isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        this.backPressed = true;
        // "SplashActivity" and "startApp" mean the activity was opened without MainActivity
        // beneath it, so MainActivity is started before this one finishes.
        if (!TextUtils.isEmpty(this.sourcePage) && (this.sourcePage.equals("SplashActivity") || this.sourcePage.equals("startApp"))) {
            startActivity(new Intent(this.context, MainActivity.class));
        }
        if (this.playerManager != null) {
            this.playerManager.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Progress is saved before the ijk view is released, while its position is still readable.
        saveProgress();
        // When back was pressed, the ijk view is always released here. Otherwise the branch
        // depends on whether background play is enabled.
        if (this.backPressed || !this.videoView.isBackgroundPlayEnabled()) {
            releasePlayer();
            this.videoView.stopBackgroundPlay();
            this.mediaController.hide();
        } else {
            this.videoView.enterBackground();
        }
        if (this.playerManager != null) {
            this.playerManager.onStop();
        }
        if (this.patchAd != null) {
            this.patchAd.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Resumes the ijk view and then passes the resume on to the Youku manager and the patch ad
        // when present.
        super.onResume();
        if (this.videoView != null) {
            this.videoView.resume();
        }
        if (this.playerManager != null) {
            this.playerManager.onResume();
        }
        if (this.patchAd != null) {
            this.patchAd.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onSearchRequested() {
        // The search key is handled by the Youku manager when it exists. Otherwise it is refused.
        if (this.playerManager != null) {
            return this.playerManager.onSearchRequested();
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Pause is passed to the Youku manager and the patch ad. The ijk view is not paused here,
        // and onStop handles it.
        super.onPause();
        if (this.playerManager != null) {
            this.playerManager.onPause();
        }
        if (this.patchAd != null) {
            this.patchAd.onPause();
        }
    }

    @Override
    protected void onStart() {
        // Start is passed to the Youku manager and the patch ad after the base class has started.
        super.onStart();
        if (this.playerManager != null) {
            this.playerManager.onStart();
        }
        if (this.patchAd != null) {
            this.patchAd.onStart();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.playerManager != null) {
            this.playerManager.onLowMemory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Youku manager both handles the key and decides whether the base class also sees it.
        // When the base class is called, its result is the one returned.
        if (this.playerManager == null) {
            return super.onKeyDown(keyCode, event);
        }
        boolean handled = this.playerManager.onKeyDown(keyCode, event);
        if (this.playerManager.shouldCallSuperKeyDown()) {
            return super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    // Removes the first ad whose package is in packageName, then picks a random cached ad.
    private void pickAdFromList(List<KyxAdData> adList, String packageName) {
        if (adList != null && adList.size() != 0) {
            Iterator<KyxAdData> iterator = adList.iterator();
            while (iterator.hasNext()) {
                KyxAdDetail detail = AdActionHelper.parseDetail(iterator.next().getAction());
                // A substring test, so packageName may carry extra text around the package name,
                // such as a URI scheme prefix.
                if (detail != null && packageName.contains(detail.getPackageName())) {
                    iterator.remove();
                    // The replacement comes from AdCache.adList, not from adList. The index is drawn
                    // before the empty check and is used only when the cache is non-empty. With no
                    // match at all, currentAd keeps its old value.
                    int index = 0;
                    if (AdCache.adList.size() > 1) {
                        index = new Random().nextInt(AdCache.adList.size());
                    }
                    if (AdCache.adList.size() == 0) {
                        this.currentAd = null;
                        return;
                    } else {
                        this.currentAd = AdCache.adList.get(index);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes the first ad whose package appears in packageName from the given list, so the
     * caller's list is changed. Example: three ads with one match leave two, and nextInt(2) picks
     * the shown ad. An empty or null list clears the ad, and with no match the adapter is left as
     * it was.
     */
    private void pickAdByPackage(String packageName, List<KyxAdData> adList) {
        if (adList == null || adList.size() <= 0) {
            this.adapter.setAd(null);
            this.adapter.notifyDataSetChanged();
            return;
        }
        Iterator<KyxAdData> iterator = adList.iterator();
        while (iterator.hasNext()) {
            KyxAdDetail detail = AdActionHelper.parseDetail(iterator.next().getAction());
            if (detail != null && packageName.contains(detail.getPackageName())) {
                iterator.remove();
                int adIndex = 0;
                if (adList.size() > 1) {
                    adIndex = new Random().nextInt(adList.size());
                }
                if (adList.size() == 0) {
                    this.adapter.setAd(null);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                this.adapter.setAd(adList.get(adIndex));
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (!this.prepared) {
            // Sent only once, measuring the time from onCreate to the first prepare in
            // milliseconds.
            TimingReporter.report(StatCategory.Play, "video_play_prepared_time", 0, 10000, 500, (int) (System.currentTimeMillis() - this.startTime), TimeUnit.MILLISECONDS);
            this.prepared = true;
        }
        if (this.currentItem != null) {
            if (this.loadingLayout != null) {
                this.loadingLayout.setVisibility(View.GONE);
            }
            // Only a history state of 1 triggers the seek, to the saved position from
            // HistoryManager.load.
            if (HistoryManager.getInstance().getState(this.currentItem) == 1) {
                this.videoView.seekTo(HistoryManager.getInstance().load(this.currentItem).getPosition());
            }
        }
    }

    private void registerNetworkReceiver() {
        // Listens for the connectivity-change broadcast by its action string, and keeps the
        // receiver in a field so onDestroy can unregister it.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, filter);
    }

    /**
     * Shows the error layout and forces portrait with orientation tracking off, so the dialog is
     * not rotated away. The dialog is created once and reused, and the ijk view is paused.
     */
    final void showNetworkDialog() {
        if (this.errorLayout != null) {
            this.errorLayout.setVisibility(View.VISIBLE);
        }
        this.orientationListener.disable();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (this.networkDialog == null) {
            this.networkDialog = new ConfirmDialog(this.context, new NetworkDialogListener(this));
        }
        this.networkDialog.setContent(getString(R.string.player_mobile_network_dialog), "");
        this.networkDialog.show();
        this.networkDialog.refresh();
        if (this.videoView != null) {
            this.videoView.pause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is dismissed only for request 10220 with result 10020, and only once the
        // "2G/3G/4G" setting has been turned on.
        if (requestCode == 10220 && resultCode == 10020 && SettingsStore.getInstance().getBoolean("2G/3G/4G", false) && this.networkDialog != null) {
            this.networkDialog.dismiss();
        }
    }

    /**
     * Only shows or hides the media controller. Playback itself is not started or paused here.
     */
    final void togglePlayPause() {
        if (this.mediaController.isShowing()) {
            this.mediaController.hide();
        } else {
            this.mediaController.show();
        }
    }

    /**
     * Subtracts the drag offset, clamps at 0 only, and updates the overlay, controller and time
     * label without seeking. seekToPosition commits the final position.
     */
    void seekByDrag(float delta, int current) {
        int position = current - calcSeekDelta(delta);
        if (position < 0) {
            position = 0;
        }
        showGestureOverlay(3, (int) ((float) position / this.videoView.getDuration() * 100.0f));
        this.mediaController.setShownPosition(position);
        this.timeLabel.setText(formatTime(position));
    }

    /**
     * Dragging across the whole span moves one fifth of the duration. Example: 600000 ms, span
     * 1080 px, drag 540 px gives 600000 × 0.5 / 5 = 60000 ms. Portrait divides by screenWidth and
     * landscape by screenHeight.
     */
    int calcSeekDelta(float distance) {
        if (isPortrait()) {
            return (int) (this.videoView.getDuration() * (distance / this.screenWidth) / 5.0f);
        }
        return (int) (this.videoView.getDuration() * (distance / this.screenHeight) / 5.0f);
    }

    final void seekRelative(float distance, int current) {
        // Adds the offset and clamps to the range from 0 to the duration, so the overlay percent
        // stays between 0 and 100 for a positive duration.
        int position = current + calcSeekDelta(distance);
        if (position > this.videoView.getDuration()) {
            position = this.videoView.getDuration();
        }
        if (position < 0) {
            position = 0;
        }
        showGestureOverlay(3, (int) ((float) position / this.videoView.getDuration() * 100.0f));
        this.mediaController.setShownPosition(position);
        this.timeLabel.setText(formatTime(position));
    }

    /**
     * Clamps to the range from 0 to the duration and seeks only when the target differs from the
     * current position, then resumes playback. The overlay hide is queued in every case.
     */
    void seekToPosition(int position) {
        if (position < 0) {
            position = 0;
        }
        if (position > this.videoView.getDuration()) {
            position = this.videoView.getDuration();
        }
        if (position != this.videoView.getCurrentPosition()) {
            // The controller's drag state is cleared before seeking, so it shows the real position
            // again.
            this.mediaController.setDragging(false);
            this.videoView.seekTo(position);
            this.videoView.start();
        }
        this.handler.removeMessages(MSG_HIDE);
        this.handler.sendEmptyMessage(MSG_HIDE);
    }

    void decreaseVolume(float distance) {
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A drag of one third of the span moves the full volume range. Example: max 15, span 1200
        // px and a 100 px drag give 15 × 100/1200 × 3 = 3.75, truncated to 3 steps. Flags 0
        // means no system volume panel is shown.
        int volume = Math.max(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - (int) (maxVolume * (distance / getScreenSpan()) * 3.0f), 0);
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        showGestureOverlay(1, (volume * 100) / maxVolume);
    }

    /**
     * Mirrors decreaseVolume but caps at the stream maximum. Example: 9 of 15 shows (9 × 100) / 15
     * = 60%.
     */
    final void increaseVolume(float distance) {
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = Math.min(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + (int) (maxVolume * (distance / getScreenSpan()) * 3.0f), maxVolume);
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        showGestureOverlay(1, (volume * 100) / maxVolume);
    }

    /**
     * The brightness scale is 0 to 255, and a drag of one third of the span covers it. Example:
     * span 1200 px and drag 100 px give 255 × 100/1200 × 3 = 63.75, truncated to 63. 127 shows as
     * 49%.
     */
    final void decreaseBrightness(float distance) {
        int brightness = ScreenUtils.getBrightness(this) - (int) (255 * (distance / getScreenSpan()) * 3.0f);
        if (brightness <= 0) {
            brightness = 0;
        }
        ScreenUtils.setBrightness(this, brightness);
        showGestureOverlay(2, (int) ((float) brightness / 255 * 100.0f));
    }

    /**
     * Portrait uses the 416 dp video height set in onConfigurationChanged. Landscape uses the
     * width cached at creation.
     */
    private int getScreenSpan() {
        return isPortrait() ? DensityUtils.dpToPx(416) : this.screenWidth;
    }

    final void increaseBrightness(float distance) {
        // Clamped at 255, the top of the brightness scale used by ScreenUtils here.
        int brightness = ScreenUtils.getBrightness(this) + (int) (255 * (distance / getScreenSpan()) * 3.0f);
        if (brightness >= 255) {
            brightness = 255;
        }
        ScreenUtils.setBrightness(this, brightness);
        showGestureOverlay(2, (int) ((float) brightness / 255 * 100.0f));
    }

    /**
     * Type 1 is volume and type 2 is brightness. Both reuse the volume layout with a different
     * icon and auto-hide after 500 ms. Type 3 shows the seek bar and stays up until a MSG_HIDE is
     * sent from seekToPosition or onHide.
     */
    private void showGestureOverlay(int type, int position) {
        this.gestureLayout.setVisibility(View.VISIBLE);
        this.volumeLayout.setVisibility(View.GONE);
        this.progressLayout.setVisibility(View.GONE);
        if (type == 1) {
            this.volumeLayout.setVisibility(View.VISIBLE);
            this.percentText.setText(position + "%");
            this.iconImage.setImageResource(R.drawable.player_volume);
            this.handler.removeMessages(MSG_HIDE);
            this.handler.sendEmptyMessageDelayed(MSG_HIDE, 500);
        } else if (type == 2) {
            this.percentText.setText(position + "%");
            this.volumeLayout.setVisibility(View.VISIBLE);
            this.iconImage.setImageResource(R.drawable.player_brightness);
            this.handler.removeMessages(MSG_HIDE);
            this.handler.sendEmptyMessageDelayed(MSG_HIDE, 500);
        } else if (type == 3) {
            this.progressBar.setProgress(position);
            this.progressLayout.setVisibility(View.VISIBLE);
        }
    }

    final void hideGestureOverlay() {
        this.gestureLayout.setVisibility(View.GONE);
    }

    /**
     * Hours are not wrapped, and Locale.US keeps ASCII digits. Example: 3725000 ms is 3725 s,
     * which gives 1 h, 2 min and 5 s, so "01:02:05". 65000 ms gives "01:05".
     */
    private String formatTime(long ms) {
        int second = (int) (ms / 1000);
        int minute = (second / 60) % 60;
        int hour = second / 3600;
        second %= 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
