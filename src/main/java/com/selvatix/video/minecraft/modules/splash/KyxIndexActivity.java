/*
 * Runs the app's root screen: a libGDX page UI with a video player layered on top, plus ad
 * display, ad download and update checks. Player and controller calls from any thread are posted
 * as messages to handler, which applies them to mVideoView and mMediaController on the thread that
 * created the activity. dispatchKeyEvent turns remote keys into those messages, using the shared
 * flags isPlayerPage and isMenu and the running totals seek and vioce. onCreate must finish before
 * any message is handled, because every case uses the views it creates. Online config params
 * decide which ads appear and how they are downloaded.
 */
package com.selvatix.video.minecraft.modules.splash;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.selvatix.video.lol.modules.models.EventId;
import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.lol.modules.models.KyxAdDetail;
import com.selvatix.video.lol.modules.models.KyxItem;
import com.selvatix.video.lol.modules.models.SendAdData;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.ad.AdDownloadListener;
import com.selvatix.video.minecraft.ad.AdDownloadManageImpl;
import com.selvatix.video.minecraft.ad.AdDownloadRequest;
import com.selvatix.video.minecraft.ad.AdOperateState;
import com.selvatix.video.minecraft.ad.AdUtils;
import com.selvatix.video.minecraft.core.dir.Dir;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.core.security.SecurityUtils;
import com.selvatix.video.minecraft.core.utils.MobileUtils;
import com.selvatix.video.minecraft.core.utils.SettingSharedPreferences;
import com.selvatix.video.minecraft.core.utils.UmengStatistics;
import com.selvatix.video.minecraft.modules.index.KyxVideoIndexPage;
import com.selvatix.video.minecraft.modules.player.HistoryAndCollectManager;
import com.selvatix.video.minecraft.modules.player.VideoparserFileUpdateManager;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.gdx.PageActivity;
import com.luxtone.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * 根activity
 */
public class KyxIndexActivity extends PageActivity {

    // 最高的音量
    private int max;
    /**
     * Set to this in onCreate, then used for the package-installed and mobile checks that decide
     * whether ads show.
     */
    private Context mContext;
    /**
     * 控制音量的对象
     */
    private AudioManager mAudioManager;
    // gdx用来上传手势操作的view
    private View libgdxView;
    /**
     * 缓存的view
     */
    private View mBufferingIndicator;
    /**
     * 解析的视频控制器
     */
    private VideoView mVideoView;
    /**
     * 显示视频播放的进度条
     */
    private MediaController mMediaController;
    /***
     * 显示视频播放页面消息ID
     */
    private final int SHOW_VIDEOVIEW = 1003;
    /***
     * 显示视频加载的进度条消息ID
     */
    private final int SHOW_LOADING = 1001;
    /***
     * 设置播放URI消息
     */
    private final int SET_VIDEOVIEW_URI = 1002;
    /***
     * 启动VideoView消息ID
     */
    private final int START_VIDEOVIEW = 1004;
    /**
     * 关闭videoView消息ID
     */
    private final int EXIT_VIDEOVIEW = 1005;
    /***
     * 播放或者停止视频消息ID
     */
    private final int PAUSE_OR_STAR = 1006;
    /**
     * 视频快进或者快退消息ID
     */
    private final int SEEK_VIDEOVIEW = 1007;
    /**
     * 更新video播转进度条消息ID
     */
    private final int UPDATE_PROGRESS = 1008;
    /**
     * 更新声音进度条消息ID
     */
    private final int UPDATE_VOICE_PROGRESS = 1009;
    /**
     * 设置播放时显示的视频名字消息ID
     */
    private final int SHOW_VIDEO_TITLE_PLAYING = 1011;
    /**
     * 设置暂停时显示的视频名字消息ID
     */
    private final int SHOW_VIDEO_TITLE_PAUSE = 1012;
    /**
     * 设置清晰度
     */
    private final int SET_VIDEO_QUALITY = 1013;
    /**
     * 显示声音的菜单选项ID
     */
    private final int SHOW_VIDEO_QUALITYMENU = 1014;
    /**
     * 清晰度能列表的ID
     */
    private final int SET_VIDEO_QUALITYS = 1010;
    /**
     * 清晰度默认项的ID
     */
    private final int SET_VIDEO_DEFAULTQUALITY = 1015;
    /**
     * 提示播放出错的消息ID
     */
    private final int TOAST_VIDEO_TIP = 1016;
    /**
     * 网速
     */
    private final int SPEED = 1020;
    /**
     * 收藏
     */
    private final int ADD_COLLECT = 1021;
    /**
     * 设置KyxItem
     */
    private final int SET_KYXITEM = 1022;
    /**
     * 设置菜单选项
     */
    private final int CHANGE_MENU_ITEM = 1023;
    /**
     * 执行菜单选项
     */
    private final int OPERATE_MENU_ITEM = 1024;
    /**
     * 显示强制下载dialog
     */
    private final int SHOW_DIALOG = 1025;
    /**
     * 显示广告
     */
    private final int SHOW_AD = 1026;
    /**
     * 显示or隐藏弹出框
     */
    private final int HIDE_POPWONDOW = 10027;
    /**
     * 设置播放位置
     */
    private final int SET_VIDEO_POSITION = 1028;

    /**
     * 是否是播放页面
     */
    private boolean isPlayerPage = false;
    /**
     * 是否是菜单显示的页面
     */
    private boolean isMenu = false;
    /**
     * 接受消息的handler
     */
    public Handler handler = new Handler(new Handler.Callback() {
        // Every message constant is handled here on the handler's thread, so public methods called
        // from the render thread or the timer never touch views themselves.
        @Override
        public boolean handleMessage(Message msg) {
            // Each case casts msg.obj to the type its posting method supplied (int and long
            // arguments arrive boxed as Integer and Long), so a sender and its case must change
            // together.
            switch (msg.what) {
                // 视频加载播放进度条
                case SHOW_VIDEOVIEW:
                    // 显示菜单
                    mMediaController.showPopwindow();
                    // The pop window is shown before the view becomes visible; the bottom bar then
                    // gets 4000 as its delay, longer than the 2000 used for the seek and pause
                    // paths.
                    mVideoView.setVisibility(View.VISIBLE);
                    mMediaController.showBottom(true, 4000);
                    break;
                case SHOW_LOADING:
                    // 设置loading界面第一步显示
                    mMediaController.showVideoLoading(1);
                    break;
                // 设置视频播放的URI
                case SET_VIDEOVIEW_URI:
                    // A null or empty URL string is ignored and the current source stays in place.
                    String uriString = (String) msg.obj;
                    if (!Utils.isNullOrEmpty(uriString)) {
                        Uri uri = Uri.parse(uriString);
                        mVideoView.setVideoURI(uri);
                    }
                    break;
                // 启动播放器
                case START_VIDEOVIEW:
                    // The seek happens before start so playback begins at the requested offset
                    // rather than at zero.
                    int position = ((Integer) msg.obj).intValue();
                    mVideoView.seekTo(position);
                    mVideoView.start();
                    break;
                // 退出播放页面
                case EXIT_VIDEOVIEW:
                    // Only mVideoView is null-checked; the controller and buffering indicator are
                    // assumed to exist because onCreate creates them before any message can
                    // arrive.
                    if (mVideoView != null) {
                        // The URI is cleared before stopPlayback so a later SET_VIDEOVIEW_URI
                        // opens a fresh source.
                        mVideoView.setVideoURI(null);
                        mVideoView.stopPlayback();
                        mVideoView.setVisibility(View.GONE);
                    }
                    // 默认隐藏暂停图标
                    mMediaController.showPauseButton(false);
                    // 默认隐藏底部的UI控件
                    mMediaController.showBottom(false, 0);
                    // 默认隐藏声音进度条
                    mMediaController.showVoiceRl(false, 0);
                    // 默认隐藏显示画质的View
                    mMediaController.showVideoTitle(false);
                    // 默认隐藏声音菜单
                    mMediaController.showQualityMenu(false);
                    // 默认隐藏使用player的进度条
                    mMediaController.showVideoTitle2(false);
                    // 默认隐藏缓冲指示器
                    mBufferingIndicator.setVisibility(View.GONE);
                    // 默认取消视频加载条
                    mMediaController.showVideoLoading(0);
                    mMediaController.showVideoLoading2(0);
                    // Resets the time display so the next video does not start with the previous
                    // one's values.
                    mMediaController.resetTime();

                    // 通知显示ad
                    SendAdData dataDismiss = getSendAdData(false);
                    if (dataDismiss != null) {
                        mMediaController.showSmallAd(
                                dataDismiss.getVisable(),
                                dataDismiss.getImgPath(), dataDismiss.getTime());
                        mMediaController.showAdPause(
                                dataDismiss.getVisable(),
                                dataDismiss.getImgPath(), dataDismiss.getTime());
                        mMediaController
                                .showAd(dataDismiss.getVisable(),
                                        dataDismiss.getImgPath(),
                                        dataDismiss.getTime());
                    }
                    // The pop window is hidden last, after every other overlay has been reset.
                    mMediaController.hidePopwindow();
                    break;
                // 视频快进或者快退消息ID
                case SEEK_VIDEOVIEW:
                    // 显示进度条
                    mMediaController.showBottom(true, 2000);
                    // The value is the seek offset that dispatchKeyEvent built up while the left
                    // or right key was held, not an absolute position.
                    int index = (Integer) msg.obj;
                    // 设置快进
                    mMediaController.seekto(index);
                    break;
                // 播放或者暂停视频
                case PAUSE_OR_STAR:
                    // Playing means this press pauses and shows the pause overlays; otherwise the
                    // press resumes and hides them.
                    if (mVideoView.isPlaying()) {
                        // 显示暂停的ad
                        showPauseAd();
                        // 通知显示ad
                        String AdStartVisable = MobclickAgent
                                .getConfigParams(KyxIndexActivity.this,
                                        "AdStartVisable");
                        // The small ad is only updated when the online param is exactly "1"; on
                        // pause it is sent with visibility 0, which hides it.
                        if (AdStartVisable != null
                                && AdStartVisable.equals("1")) {
                            if (AdDownloadManageImpl.datas != null) {
                                SendAdData data = getSendAdData(false);
                                if (data != null) {
                                    mMediaController.showSmallAd(
                                            data.getVisable(), data.getImgPath(),
                                            data.getTime());
                                }
                            }
                        }
                        // 暂停
                        mVideoView.pause();
                        // 显示暂停页面的UI控件
                        mMediaController.showVideoTitle2(true);
                        // 显示暂停按钮
                        mMediaController.showPauseButton(true);
                        // ui控件自动隐藏
                        mMediaController.showBottom(true, 2000);
                    } else {
                        // 开启
                        if (!isCancleSmallAd) {
                            // 通知显示ad
                            String AdStartVisable = MobclickAgent
                                    .getConfigParams(KyxIndexActivity.this,
                                            "AdStartVisable");
                            // The start ad is shown only when all of these hold: it has not been
                            // cancelled through setIsCancleSmallAd, the param is "1", ad data has
                            // loaded, the first ad's package is not installed, and
                            // MobileUtils.isMobile is true.
                            if (AdStartVisable != null
                                    && AdStartVisable.equals("1")) {
                                if (AdDownloadManageImpl.datas != null) {
                                    // Only the first ad entry is consulted here, as in every other
                                    // ad path in this class.
                                    KyxAdData data = AdDownloadManageImpl.datas
                                            .get(0);
                                    KyxAdDetail kyxAdDetail = AdUtils
                                            .getKyxAdDetail(data);
                                    if (!MobileUtils.isInstalled(mContext,
                                            kyxAdDetail.getPackageName())) {
                                        if (MobileUtils.isMobile(mContext)) {
                                            SendAdData send = getSendAdData(true);
                                            if (send != null) {
                                                mMediaController
                                                        .showSmallAd(
                                                                send.getVisable(),
                                                                send.getImgPath(),
                                                                send.getTime());
                                                // Logs a display of the start ad; every display log
                                                // in this class passes 1 as the last argument and
                                                // every click log passes 2.
                                                AdUtils.sendMLog(
                                                        KyxIndexActivity.this,
                                                        AdDownloadManageImpl.datas
                                                                .get(0), EventId.EVENT_START_AD,
                                                        1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // On resume the pause ad is sent with visibility 0, so the overlay that
                        // showPauseAd raised is taken down.
                        String AdPauseVisable = MobclickAgent
                                .getConfigParams(KyxIndexActivity.this,
                                        "AdPauseVisable");
                        if (AdPauseVisable != null
                                && AdPauseVisable.equals("1")) {
                            if (AdDownloadManageImpl.datas != null) {
                                SendAdData data = getSendAdData(false);
                                if (data != null) {
                                    mMediaController.showAdPause(
                                            data.getVisable(), data.getImgPath(),
                                            data.getTime());
                                }
                            }
                        }

                        // 参看mMediaController.showBottom(true, 2000);的自动隐藏
                        // 隐藏使用player的进度条
                        mMediaController.showVideoTitle2(false);

                        // Playback restarts only after the pause overlays are hidden, then the
                        // pause button is cleared and the bar is set to hide again after 2000.
                        mVideoView.start();
                        mMediaController.showPauseButton(false);
                        mMediaController.showBottom(true, 2000);
                    }
                    break;
                // 更新进度条
                case UPDATE_PROGRESS:
                    // Passes 0 while a seek key is held; when the key is released, SEEK_VIDEOVIEW
                    // shows the bar again with 2000.
                    mMediaController.showBottom(true, 0);
                    // Like SEEK_VIDEOVIEW, this carries the running offset from dispatchKeyEvent.
                    int seek = (Integer) msg.obj;
                    mMediaController.updateProgress(seek);
                    break;
                // 更新声音进度条
                case UPDATE_VOICE_PROGRESS:
                    // 显示声音调节进度条
                    mMediaController.showVoiceRl(true, 2000);
                    // A positive value raises the volume; zero or a negative value goes to
                    // volumeDown, where 0 leaves the volume unchanged.
                    int voice = (Integer) msg.obj;
                    // 声音加大
                    if (voice > 0) {
                        volumeUp(voice);
                    } else {
                        volumeDown(voice);
                    }
                    break;
                // 视频画质的列表输入
                case SET_VIDEO_QUALITYS:
                    // setDefaultQuality posts this message before SET_VIDEO_DEFAULTQUALITY, so the
                    // list is in place before the default index is applied to it.
                    String[] indexs = (String[]) msg.obj;
                    mMediaController.setQualitys(indexs);
                    break;
                case SHOW_VIDEO_TITLE_PLAYING:
                    String title = (String) msg.obj;
                    // 视频画质进度条播放时显示的视频名字
                    mMediaController.setFileName(title);
                    break;
                case SHOW_VIDEO_TITLE_PAUSE:
                    String title2 = (String) msg.obj;
                    // 视频画质进度条暂停时显示的视频的名字
                    mMediaController.setFileName2(title2);
                    break;
                // 视频画质进度条
                case SET_VIDEO_QUALITY:
                    Integer keyCode = (Integer) msg.obj;
                    mMediaController.setQuality(keyCode);
                    break;
                // 在视频画质进度条显示的选项菜单
                case SHOW_VIDEO_QUALITYMENU:
                    Integer showMenu = (Integer) msg.obj;
                    // The Integer is unboxed for the comparison with the int literal, so 1 shows
                    // the menu and any other value hides it.
                    if (showMenu == 1) {
                        // 显示声音的options
                        mMediaController.showQualityMenu(true);
                    } else {
                        // 取消显示声音的options
                        mMediaController.showQualityMenu(false);
                    }
                    break;
                case SET_VIDEO_DEFAULTQUALITY:
                    Integer qualitySelect = (Integer) msg.obj;
                    mMediaController.setQualityDefault(qualitySelect);
                    break;
                case TOAST_VIDEO_TIP:
                    // 隐藏播放页面
                    hideVideoView();
                    // 表示不是播放页面
                    setPlayerPage(false);
                    // 模拟返回键退出播放页面
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_BACK);
                    // Only an ACTION_DOWN back event is sent, and no matching ACTION_UP follows
                    // it.
                    dispatchKeyEvent(event);
                    String tip = (String) msg.obj;
                    Toast.makeText(KyxIndexActivity.this, tip,
                            Toast.LENGTH_SHORT).show();
                    break;
                case SPEED:
                    // Speed ticks that arrive while the player page is hidden are dropped without
                    // touching the controller.
                    if (isPlayerPage) {
                        // The timer task boxes new_KB as a Long, so this cast must stay Long.
                        long Speed = (Long) msg.obj;
                        mMediaController.setSpeed(Speed + "KB/S");
                    }
                    break;
                case ADD_COLLECT:
                    Integer isAddCollect = (Integer) msg.obj;
                    mMediaController.setAddCollect(isAddCollect);
                    break;
                case SET_KYXITEM:
                    KyxItem kyxItem = (KyxItem) msg.obj;
                    mMediaController.setKyxItem(kyxItem);
                    break;
                case CHANGE_MENU_ITEM:
                    Integer keycode = (Integer) msg.obj;
                    mMediaController.changeMenuItem(keycode);
                    break;
                case OPERATE_MENU_ITEM:
                    mMediaController.operateMenuItem();
                    break;
                case SHOW_DIALOG: {
                    int showDialog = (Integer) msg.obj;
                    mMediaController.showDialog(showDialog);
                }
                break;
                case SHOW_AD: {
                    // Logs a display of the head ad against the first ad entry right after it is
                    // shown.
                    SendAdData data = (SendAdData) msg.obj;
                    mMediaController.showAd(data.getVisable(), data.getImgPath(),
                            data.getTime());
                    // 通知Ad已经显示了
                    AdUtils.sendMLog(getApplicationContext(), AdDownloadManageImpl.datas.get(0),
                            EventId.EVENT_HEAD_AD,
                            1);
                }
                break;
                case SET_VIDEO_POSITION:
                    // setVideoPosition passes a long; onPrepared later reads the value back
                    // through getHistoryPosition and seeks to it.
                    long videoPosition = (Long) msg.obj;
                    mMediaController.setHistoryPosition(videoPosition);
                    break;
                case HIDE_POPWONDOW: {
                    // 1 shows the pop window and any other value hides it; the case has no break
                    // and falls into default, which only breaks.
                    int visablePop = (Integer) msg.obj;
                    if (visablePop == 1) {
                        mMediaController.showPopwindow();
                    } else {
                        mMediaController.hidePopwindow();
                    }
                }
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; that method is not
            // overridden for this handler.
            return false;
        }
    });
    // 记录滑屏的改变的值
    int seek = 0;
    // 记录滑屏的改变的值
    int vioce = 0;
    /**
     * Created in onCreate and cancelled in onDestroy; it drives task on its own background thread.
     */
    private Timer timer;
    /**
     * Runs on the Timer thread every 2000 ms and hands the result to handler for display. It
     * reports the KB received since its previous run: readings of 5000 and then 5600 send 600.
     */
    private TimerTask task = new TimerTask() {

        @Override
        public void run() {
            if (isPlayerPage) {
                // old_KB stays 0 until the first reading, so the first run sends 0; if
                // getUidRxBytes returns 0 because per-uid stats are unsupported, new_KB is never
                // updated.
                if (old_KB != 0) {
                    new_KB = getUidRxBytes() - old_KB;
                }
                // The byte count is read a second time here rather than reusing the value from the
                // subtraction.
                old_KB = getUidRxBytes();
                Message message = new Message();
                message.what = SPEED;
                message.obj = new_KB;
                handler.sendMessage(message);
            }

        }
    };
    /**
     * Written by the timer thread and boxed into each SPEED message.
     */
    private long new_KB = 0;
    /**
     * The previous reading; 0 means no reading has been taken yet.
     */
    private long old_KB = 0;
    /**
     * Callbacks from the media controller for menu choices, collecting and ad clicks.
     */
    private MediaController.KyxListener kyxListener = new MediaController.KyxListener() {

        @Override
        public void onItemClick(View v, String url) {
            // An empty URL means the chosen item only toggles play and pause; any other URL is a
            // new quality stream for the same video.
            if (TextUtils.isEmpty(url)) {
                stopOrPlayVideoView();
            } else {
                // 已经不是菜单页
                isMenu = false;
                Uri uri = Uri.parse(url);
                // The position is read before the source changes and seeked to after, so the new
                // stream resumes where the old one was.
                int position = mVideoView.getCurrentPosition();
                mVideoView.pause();
                mVideoView.setVideoURI(uri);
                mVideoView.seekTo(position);
                mVideoView.start();
            }
        }

        @Override
        public void addCollect(KyxItem kyxItem) {
            // The item is stored through the shared manager first, then the controller is marked
            // collected with 1.
            HistoryAndCollectManager.getInstance().addCollect(kyxItem);
            mMediaController.setAddCollect(1);

        }

        @Override
        public void adOperate(int event_id, int adType) {
            // 1.影视结束广告2.暂停视频广告
            MinecarftApplication.adClick = adType;
            KyxAdData kyxData = AdDownloadManageImpl.datas.get(0);
            // Setting the toast flag is what lets the download listener in onCreate show toasts
            // and install for this ad; listener callbacks for ads without the flag are ignored.
            kyxData.setToast(true);
            AdUtils.sendMLog(KyxIndexActivity.this, kyxData, event_id, 2);
            adDownloadIntent(kyxData);
        }
    };
    /**
     * True for 2000 ms after the first exit press; a second press within that window ends the app.
     */
    private boolean isExit = false;
    /**
     * Receives the delayed message that exit sends and clears isExit, closing the double-press
     * window.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    /**
     * Created lazily by notificationInit on the first progress update that needs a notification.
     */
    private NotificationManager mNotificationManager = null;
    /**
     * One notification object is reused for every progress update.
     */
    private Notification mNotification = null;

    /**
     * Order matters: the update check and online config come first, then the player views and
     * controller are built and layered over the libGDX content, then the speed timer, the delayed
     * ad request and the download listener start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // 友盟更新
        UmengStatistics.checkUpdate(getApplicationContext());
        // 自动更新回调监听
        UmengUpdateCallback();
        //context
        mContext = this;

        // 下载服务器参数
        MobclickAgent.updateOnlineConfig(getApplicationContext());
        // 更新videoparser版本
        String isNeedUpdate = "";
        // Any Throwable from reading the update param or building the update URL forces
        // isNeedUpdate to "0"; url keeps whatever value it had reached.
        String url = "";
        try {
            isNeedUpdate = MobclickAgent.getConfigParams(getApplicationContext(),
                    "isVideoParserNeedUpdate").trim();
            url = VideoparserFileUpdateManager.getInstance().upateKyxDUrl(getApplicationContext(),
                    isNeedUpdate);
        } catch (Throwable e) {
            isNeedUpdate = "0";
        }

        // The parser file is kept under the app's private files directory.
        String path = getFilesDir().getAbsolutePath() + "/video/videoparser.apk";
        VideoparserFileUpdateManager.getInstance().updateVideoParserFile(path, isNeedUpdate, url);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The maximum music volume sets the size of each volume step in dispatchKeyEvent and is
        // the upper bound in volumeUp.
        max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 设置持续渲染
        Gdx.graphics.setContinuousRendering(true);
        // 获取播放页面的view
        FrameLayout conentFrame = (FrameLayout) LayoutInflater.from(this)
                .inflate(R.layout.activity_player, null);
        // ////////////////////////////视频播放////////////////////////////
        mBufferingIndicator = conentFrame.findViewById(R.id.buffering_indicator);
        mVideoView = (VideoView) conentFrame.findViewById(R.id.video_view);
        // When no GPU info is stored, GpuManager probes using the inflated frame; otherwise the
        // stored value is copied into the static MobileUtils.gpuModel.
        String gpuInfo = SettingSharedPreferences.getInstance().getGpuInfo();
        if (TextUtils.isEmpty(gpuInfo)) {
            GpuManager.getInstance().gpuView(conentFrame, this);
        } else {
            MobileUtils.gpuModel = gpuInfo;
        }
        // The frame is kept out of focus while the video view can take it, so keys go to the
        // player or the decor view rather than the container.
        conentFrame.setFocusable(false);
        conentFrame.setFocusableInTouchMode(false);
        mVideoView.setFocusable(true);
        mVideoView.setFocusableInTouchMode(true);
        // Adds the player frame on top of the content the page activity has already set.
        addContentView(conentFrame, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        // The controller must get its listener before it is attached to the video view, so that
        // menu and ad callbacks reach kyxListener.
        mMediaController = new MediaController(this);
        mMediaController.setInstantSeeking(false);
        mMediaController.setKyxListener(kyxListener);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setMediaBufferingIndicator(mBufferingIndicator);
        mVideoView.requestFocus();
        // Places the video surface above the rest of the window's content.
        mVideoView.setZOrderOnTop(true);
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {

                // 显示菜单
                hideOrShowPoPView(1);
                // 取消设置视频画质文字的显示
                mMediaController.showVideoTitle(false);
                // 显示控制器
                mMediaController.show();
                // 消除加载视频的进度条
                mMediaController.showVideoLoading(0);

                // A history position of 0 means none was set, so playback starts from the
                // beginning; any other value comes from setVideoPosition.
                if (mMediaController != null
                        && mMediaController.getHistoryPosition() != 0) {
                    mVideoView.seekTo(mMediaController.getHistoryPosition());
                }
                // 设置ad发送
                SendAdData dataDismiss = getSendAdData(false);
                if (dataDismiss != null) {
                    mMediaController.showAdPause(dataDismiss.getVisable(),
                            dataDismiss.getImgPath(), dataDismiss.getTime());
                }
            }
        });
        mVideoView
                .setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(IMediaPlayer arg0) {

                        // 模拟返回键退出播放页面
                        KeyEvent event = new KeyEvent(
                                KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_BACK);
                        // With isPlayerPage set and no menu open, dispatchKeyEvent consumes this
                        // back event only when the pause ad is visible; otherwise it goes to
                        // super, where the page handles leaving.
                        dispatchKeyEvent(event);
                    }
                });

        mVideoView
                .setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {

                    @Override
                    public void onBufferingUpdate(IMediaPlayer arg0, int arg1) {
                    }
                });
        // The decor view is the view libGDX reads input from, so it takes focus back after the
        // video view's requestFocus.
        libgdxView = super.getWindow().getDecorView();
        libgdxView.requestFocus();
        // The player stays invisible but laid out until SHOW_VIDEOVIEW makes it visible.
        mVideoView.setVisibility(View.INVISIBLE);
//	      ////////////////////////////视频播放////////////////////////////

        // 启动网速统计定时器
        timer = new Timer();
        // The first speed reading comes after 1000 ms and then every 2000 ms.
        timer.schedule(task, 1000, 2000);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The ad data request waits 2000 ms on a background thread and then runs there.
                new AdDownloadRequest(getApplicationContext()).requestVideoDatas();
            }
        }).start();

        // 监听广告下载
        AdDownloadManageImpl instance = AdDownloadManageImpl.getInstance(getApplicationContext());
        // Every callback is posted to the libGDX render thread with Gdx.app.postRunnable, and each
        // one acts only on ads whose toast flag a click has set.
        instance.registerListener(new AdDownloadListener<KyxAdData>() {
            // 上次刷新通知的时间
            private long time;

            @Override
            public void onSuccess(final KyxAdData bean, Boolean ischeck) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // On success the ad overlay is finished and the install starts only if the
                        // saved file exists; otherwise a toast is shown.
                        if (bean.isToast()) {
                            Utils.showToast("下载成功");
                            File file = new File(bean.getSavepath());
                            if (file.exists()) {
                                // 弹框
                                mMediaController.getAdListener().finish();
                                install(bean.getSavepath());

                            } else {
                                Utils.showToast("文件不存在");
                            }
                        }
                    }
                });

            }

            // Progress reports show a one-time toast, then update the notification for DOWNLOADING
            // or install for DOWNLOADED.
            @Override
            public void onNotifyStatus(final KyxAdData bean) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.isToast()) {
                            if (bean.isToastDownload()) {
                                Utils.showToast("下载中");
                                // Clearing the flag makes the downloading toast appear once per
                                // download, not on every progress report.
                                bean.setToastDownload(false);
                            }
                            // 下载中
                            if (bean.getStatus() == AdOperateState.DOWNLOADING) {
                                String AdDownloadNotiVisable = MobclickAgent
                                        .getConfigParams(KyxIndexActivity.this
                                                .getApplicationContext(), "AdDownloadNotiVisable").trim();
                                // The notification is only used when the online param is "1"; the
                                // param is trimmed first.
                                if (!TextUtils.isEmpty(AdDownloadNotiVisable) && AdDownloadNotiVisable.equals("1")) {
                                    if (mNotification == null)
                                        notificationInit();
                                    // Updates are limited to one every 2000 ms and skipped until
                                    // some bytes have arrived.
                                    if (bean.getCurrentSize() > 0 && System.currentTimeMillis() - time > 2000) {
                                        time = System.currentTimeMillis();
                                        KyxAdDetail detail = AdUtils.getKyxAdDetail(bean);
                                        //当前进度
                                        int cent = (int) (bean.getCurrentSize() * 100 / detail.getSize());
                                        mNotification.contentView.setTextViewText(R.id.content_view_text1,
                                                "下载中:" + cent + "%");
                                        mNotification.contentView.setProgressBar(R.id.content_view_progress, 100, cent, false);
                                        mNotification.contentView.setTextViewText(R.id.content_view_name, bean.getTitle());
                                        // Id 0 is reused every time, so each call replaces the
                                        // same notification instead of adding a new one.
                                        mNotificationManager.notify(0, mNotification);
                                    }
                                }
                                // 安装
                            } else if (bean.getStatus() == AdOperateState.DOWNLOADED) {
                                // This is the same install path as onSuccess, reached through the
                                // status report.
                                File file = new File(bean.getSavepath());
                                if (file.exists()) {
                                    // 弹框
                                    mMediaController.getAdListener().finish();
                                    install(bean.getSavepath());
                                } else {
                                    Utils.showToast("文件不存在");
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onError(final Integer what, final Throwable throwable,
                                final KyxAdData bean) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The error toast is shown only for downloads the user started by clicking
                        // an ad.
                        if (bean.isToast()) {
                            Utils.showToast("下载出错");
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the speed timer, so no more SPEED messages arrive after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // 设置全屏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE);
        super.onResume();
    }

    /**
     * 标识是否是播放界面
     *
     * @param isPlayerPage
     */
    public void setPlayerPage(final boolean isPlayerPage) {
        // This flag is also read by the timer task, getPosition and dispatchKeyEvent, so it
        // decides whether keys control the player.
        KyxIndexActivity.this.isPlayerPage = isPlayerPage;
        // Low-profile mode is applied again 500 ms after the page switch, through the same
        // handler.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 设置libgdx的全屏
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }, 500);
    }

    // 标识是否取消开屏Ad
    private boolean isCancleSmallAd = false;

    /**
     * Read only in the resume branch of PAUSE_OR_STAR; true keeps the start ad from showing when
     * playback resumes.
     */
    public void setIsCancleSmallAd(boolean isCancleSmallAd) {
        this.isCancleSmallAd = isCancleSmallAd;
    }

    /**
     * 显示播放视图
     */
    public void showVideoView() {
        // Like every method below, this only posts a message, so it can be called from any thread;
        // the work runs later in handler.
        handler.obtainMessage(SHOW_VIDEOVIEW).sendToTarget();
    }

    /**
     * 显示播放加载视图
     */
    public void showLoadingView() {

        handler.obtainMessage(SHOW_LOADING).sendToTarget();
    }

    /***
     * 隐藏播放页面
     *
     *
     */
    public void hideVideoView() {
        // The teardown in EXIT_VIDEOVIEW runs later, not before this call returns.
        handler.sendEmptyMessage(EXIT_VIDEOVIEW);
    }

    /**
     * 显示和隐藏菜单
     *
     * @param isVisible
     */
    public void hideOrShowPoPView(int isVisible) {
        // 1 shows the pop window and any other value hides it.
        handler.obtainMessage(HIDE_POPWONDOW, isVisible).sendToTarget();
    }

    /***
     * 设置播放地址
     *
     * @param url
     */
    public void setVideoUri(String url) {
        // A null or empty URL is ignored when the message is handled.
        handler.obtainMessage(SET_VIDEOVIEW_URI, url).sendToTarget();
    }

    /***
     * 按进度启动播放
     *
     * @param position
     */
    public void startVideo(int position) {

        // The position is boxed to Integer; START_VIDEOVIEW seeks to it before starting.
        handler.obtainMessage(START_VIDEOVIEW, position).sendToTarget();
    }

    /***
     * 控制播放进度条上的播放和停止
     */
    public void stopOrPlayVideoView() {
        // Whether this pauses or resumes is decided when the message is handled, from isPlaying at
        // that moment.
        handler.sendEmptyMessage(PAUSE_OR_STAR);
    }

    /***
     * 视频快进或者快退
     */
    public void seekPlayer(int index) {

        // index is a relative offset that the controller applies when seeking.
        handler.obtainMessage(SEEK_VIDEOVIEW, index).sendToTarget();
    }

    /**
     * 更新播放进度条的进度
     */
    public void updateSeekBarProgress(int seek) {

        // Called on every held left or right key with the growing total, so the bar can preview
        // the target.
        handler.obtainMessage(UPDATE_PROGRESS, seek).sendToTarget();
    }

    /**
     * 更新声音的进度
     */
    public void updateVioceProgress(int voice) {

        // The running total is added to the current volume each time, so holding the key speeds up
        // the change.
        handler.obtainMessage(UPDATE_VOICE_PROGRESS, voice).sendToTarget();
    }

    /**
     * 设置视频画质显示项,播放
     *
     * @param title
     */
    public void setVideoTitle(String title) {
        handler.obtainMessage(SHOW_VIDEO_TITLE_PLAYING, title).sendToTarget();
    }

    /**
     * 设置视频画质显示项,暂停
     *
     * @param title
     */
    public void setVideoTitle2(String title) {
        handler.obtainMessage(SHOW_VIDEO_TITLE_PAUSE, title).sendToTarget();
    }

    /**
     * 改变显示视频画质进度条的上下左右事件
     */
    public void setQuality(int keyCode) {
        handler.obtainMessage(SET_VIDEO_QUALITY, keyCode).sendToTarget();
    }

    /**
     * 设置进度条按下后显示的选项菜单
     *
     * @param isShowMenu
     */
    public void showQualityMenu(int isShowMenu) {
        handler.obtainMessage(SHOW_VIDEO_QUALITYMENU, isShowMenu)
                .sendToTarget();
    }

    /**
     * 设置清晰度选择项
     */
    public void setDefaultQuality(int selector, String[] indexs) {
        // Posted in this order so the list exists before the default index is set.
        handler.obtainMessage(SET_VIDEO_QUALITYS, indexs).sendToTarget();
        handler.obtainMessage(SET_VIDEO_DEFAULTQUALITY, selector).sendToTarget();
    }

    /**
     * 控制显示声音还是画质的选项
     */
    public void changeMenuItem(int keycode) {
        handler.obtainMessage(CHANGE_MENU_ITEM, keycode).sendToTarget();
    }

    /**
     * 控制显示声音还是画质的显示内容
     */
    public void operateMenuItem() {
        handler.obtainMessage(OPERATE_MENU_ITEM).sendToTarget();
    }

    /**
     * 获得播放器
     *
     * @return
     */
    public VideoView getVideoView() {
        // Returns the live view; its methods should be called on the main thread.
        return mVideoView;
    }

    /**
     * 关闭播放页面并提示
     *
     * @param msg
     */
    public void finishPlayer(String msg) {
        // The message becomes a toast shown after the player is closed.
        handler.obtainMessage(TOAST_VIDEO_TIP, msg).sendToTarget();
    }

    /**
     *通知显示收藏状态
     *
     * @param isAddCollect
     */
    public void showIsAddCollect(int isAddCollect) {
        // The value is passed straight to the controller's collect state, as addCollect does with
        // 1.
        handler.obtainMessage(ADD_COLLECT, isAddCollect).sendToTarget();
    }

    /**
     * 设置视频条目
     */
    public void setKyxItem(KyxItem kyxItem) {
        handler.obtainMessage(SET_KYXITEM, kyxItem).sendToTarget();
    }

    public void showPlayDialog(int showDialog) {
        // The int is passed on unchanged to the controller's showDialog.
        handler.obtainMessage(SHOW_DIALOG, showDialog).sendToTarget();
    }

    public void showAdDialog(SendAdData data) {
        // Besides showing the ad, handling this message logs a display against the first ad entry.
        handler.obtainMessage(SHOW_AD, data).sendToTarget();
    }

    public void setVideoPosition(long position) {
        // The position is stored in the controller and applied in onPrepared once the next video
        // is ready.
        handler.obtainMessage(SET_VIDEO_POSITION, position).sendToTarget();
    }

    /**
     * 视频结束广告是否显示
     *
     * @return
     */
    public boolean isADisvisble() {
        // The same check dispatchKeyEvent uses to route the center and enter keys to the head ad.
        return mMediaController.adIsvable();
    }

    /**
     * 获得当前的mMediaController
     *
     * @return
     */
    public MediaController getVideoMediaController() {
        return mMediaController;
    }

    /**
     * 得到播放的位置
     *
     * @return
     */
    public int getPosition() {
        // Returns 0 when the player page is not showing, even if the view still holds a position.
        if (mVideoView != null && isPlayerPage) {
            return mVideoView.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public Class<? extends Page> configStartPage() {
        // The libGDX page the activity opens first.
        return KyxVideoIndexPage.class;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys follow a small state machine: an open quality menu first, then the player page, and
        // every other event goes to super for the libGDX pages.
        int keycode = event.getKeyCode();
        // 在影视页面处理
        if (isMenu && keycode == KeyEvent.KEYCODE_BACK) {
            // 菜单选择
            showQualityMenu(0);
            // 不是菜单
            isMenu = false;
            // Back closes an open menu and is consumed; its later ACTION_UP finds isMenu false,
            // matches no player branch and reaches super.
            return true;
        } else if (isPlayerPage) {
            // 在视频菜单打开的时候,上下左右用于切换分辨率
            if (isMenu) {
                // Menu navigation only acts on key release, so a held key does not repeat.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keycode == KeyEvent.KEYCODE_DPAD_UP) {
                        setQuality(keycode);
                    } else if (keycode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        setQuality(keycode);
                    } else if (keycode == KeyEvent.KEYCODE_MENU) {
                        // isMenu is already true inside this branch, so MENU always closes the
                        // menu here.
                        if (isMenu) {
                            // 关闭声音设置的功能菜单
                            showQualityMenu(0);
                            isMenu = false;
                        } else {
                            // 显示声音设置的功能菜单
                            showQualityMenu(1);
                            isMenu = true;
                        }
                        // 控制flipper的左右控制功能
                    } else if (keycode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        changeMenuItem(keycode);
                    } else if (keycode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        changeMenuItem(keycode);
                        // 执行菜单选项
                    } else if (keycode == KeyEvent.KEYCODE_DPAD_CENTER
                            || keycode == KeyEvent.KEYCODE_ENTER) {
                        operateMenuItem();
                    }
                }
            }
            // 默认处理的逻辑
            else {
                // Key presses are checked in this priority: head ad click, pause ad click, back on
                // the pause ad, play or pause, seek, then volume; auto-repeated presses keep
                // adding to seek and vioce.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 处理广告按钮
                    if (mMediaController.adIsvable()
                            && (keycode == KeyEvent.KEYCODE_DPAD_CENTER || keycode == KeyEvent.KEYCODE_ENTER)) {
                        // 1 marks a head ad click, matching the end-of-video type that adOperate
                        // receives.
                        MinecarftApplication.adClick = 1;
                        KyxAdData kyxData = AdDownloadManageImpl.datas.get(0);
                        kyxData.setToast(true);
                        AdUtils.sendMLog(KyxIndexActivity.this, kyxData, EventId.EVENT_HEAD_AD, 2);
                        adDownloadIntent(kyxData);
                    }// 处理暂停广告按钮
                    else if (mMediaController.adPauseIsvable()
                            && (keycode == KeyEvent.KEYCODE_DPAD_CENTER || keycode == KeyEvent.KEYCODE_ENTER)) {
                        // 2 marks a pause ad click.
                        MinecarftApplication.adClick = 2;
                        KyxAdData kyxData = AdDownloadManageImpl.datas.get(0);
                        kyxData.setToast(true);
                        AdUtils.sendMLog(KyxIndexActivity.this, kyxData, EventId.EVENT_PAUSE_AD, 2);
                        adDownloadIntent(kyxData);
                    }// 回退推出暂停广告
                    else if (mMediaController.adPauseIsvable() && keycode == KeyEvent.KEYCODE_BACK) {
                        // Back while the pause ad shows resumes playback and is consumed, so the
                        // player stays open.
                        stopOrPlayVideoView();
                        return true;
                    }// 处理播放和暂停
                    else if (keycode == KeyEvent.KEYCODE_DPAD_CENTER
                            || keycode == KeyEvent.KEYCODE_ENTER) {
                        stopOrPlayVideoView();
                    } // 处理快进和快退
                    else if (keycode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Each press moves by ten seconds per minute... no: the step is
                        // duration/1000*10 + 10000 ms; a 600,000 ms video gives 600*10 + 10000 =
                        // 16,000 ms per press, subtracted here and added for right.
                        seek -= mVideoView.getDuration() / 1000 * 10 + 10000;
                        updateSeekBarProgress(seek);
                    } else if (keycode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        seek += mVideoView.getDuration() / 1000 * 10 + 10000;
                        updateSeekBarProgress(seek);
                    } else if (keycode == KeyEvent.KEYCODE_DPAD_UP) {
                        // The step is 5% of max, but at least 1: with max 15 it is (int) 0.75 = 0,
                        // raised to 1; with max 100 it is 5.
                        vioce += Math.max(1, (int) ((max / 100f) * 5));
                        // The running total is sent each time and added to the current volume, so
                        // three presses with step 1 add 1, 2 and 3 for 6 in all, capped at max.
                        updateVioceProgress(vioce);
                    } else if (keycode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        vioce -= Math.max(1, (int) ((max / 100f) * 5));
                        updateVioceProgress(vioce);
                    }

                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keycode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Releasing the key sends the total offset once and resets it, so the next
                        // hold starts from 0.
                        seekPlayer(seek);
                        seek = 0;
                    } else if (keycode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        seekPlayer(seek);
                        seek = 0;
                    } else if (keycode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Releasing ends the volume run; the volume was already changed during the
                        // presses.
                        vioce = 0;
                    } else if (keycode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        vioce = 0;
                    } else if (keycode == KeyEvent.KEYCODE_MENU) {
                        // 显示声音设置的功能菜单
                        showQualityMenu(1);
                        // Setting isMenu sends the next keys to the menu branch above.
                        isMenu = true;
                    }

                }
            }
        }
        // Events not returned early above, including those the player handled, still go to super.
        return super.dispatchKeyEvent(event);
    }

    /**
     * delatY is zero or negative here; adding it and clamping at 0 keeps the volume in range, and
     * flag 0 sets it without the system volume UI.
     */
    private void volumeDown(float delatY) {
        int index = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        index = Math.max((int) delatY + index, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        mMediaController.updateVoiceProgress(index);
    }

    /**
     * The sum is capped at max, the stream maximum read in onCreate.
     */
    private void volumeUp(float delatY) {
        int index = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        index = Math.min(index + (int) delatY, max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        mMediaController.updateVoiceProgress(index);
    }

    /**
     * Returns 0 when per-uid stats are unsupported; otherwise returns the device-wide received
     * total in KB, not the uid's own count.
     */
    public long getUidRxBytes() {
        return (TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes() / 1024));//转为KB
    }

    private void adDownloadIntent(KyxAdData kyxData) {
        // The param is trimmed, and in-app download is used unless the device is on mobile data
        // and the param is not "1"; in that case the ad's URL opens in a browser.
        String AdDownloadMine = MobclickAgent
                .getConfigParams(KyxIndexActivity.this.getApplicationContext(), "AdDownloadMine").trim();
        if (!MobileUtils.isMobile(getApplicationContext()) || AdDownloadMine.equals("1")) {
            AdDownloadManageImpl.getInstance(getApplicationContext()).start(
                    kyxData);
        } else {
            KyxAdDetail kyxAdDetail = AdUtils.getKyxAdDetail(kyxData);
            webIntent(kyxAdDetail.getUrl());
        }
    }


    /**
     * 浏览器intent
     *
     * @param url
     */
    private void webIntent(String url) {
        // An ACTION_VIEW intent with the URL lets the system choose the app that opens it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        this.startActivity(intent);
    }

    /**
     * 自动更新回调监听
     */
    public void UmengUpdateCallback() {
        // Only the two statuses below show a toast; every other status is ignored.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

                switch (updateStatus) {
                    // 没有更新
                    case 1:
                        // 已经是最新版本
                        Toast.makeText(KyxIndexActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                        break;

                    // 超时
                    case 3:
                        Toast.makeText(KyxIndexActivity.this, "检查更新超时，请重试。",
                                Toast.LENGTH_SHORT).show();

                        break;

                    default:
                        break;
                }

            }
        });
    }

    private void exit() {
        // The first press shows a toast and starts a 2000 ms window; a press inside it ends the
        // app.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, getString(R.string.kyx_click_exit),
                    Toast.LENGTH_LONG).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            // Ends the process after finish, not only this activity.
            System.exit(0);
        }
    }

    private SendAdData getSendAdData(boolean isVasable) {
        // Returns null until ad data has loaded, and every caller checks for that.
        SendAdData send = null;
        if (AdDownloadManageImpl.datas != null) {
            send = new SendAdData();
            if (isVasable) {
                send.setVisable(1);
            } else {
                send.setVisable(0);
            }
            //第一张广告
            send.setImgPath(DirManager.getInstance().getPath(Dir.DOWNLOADS) + "/" + SecurityUtils.getMd5(AdDownloadManageImpl.datas.get(0).getImg()));
            //广告时长
            String time = MobclickAgent.getConfigParams(this, "AdTime");
            // When the param is empty the time is left at SendAdData's default; a non-numeric
            // value makes Integer.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(time)) {
                int t = Integer.valueOf(time);
                send.setTime(t);
            }
        }
        return send;

    }

    /**
     * Waits 1000 ms on a background thread and then runs the install on the render thread, after
     * the ad overlay has been finished.
     */
    private void install(final String path) {
        // 延迟1秒后安装
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        MobileUtils.install(path, KyxIndexActivity.this);
                    }
                });
            }
        }).start();
    }

    /**
     * 显示ad
     */
    private void showPauseAd() {
        // 通知显示ad
        String AdPauseVisable = MobclickAgent
                .getConfigParams(KyxIndexActivity.this,
                        "AdPauseVisable");
        // The pause ad shows only when the param is "1", ad data has loaded and the first ad's
        // package is not installed; each display is logged with 1.
        if (AdPauseVisable != null
                && AdPauseVisable.equals("1")) {
            if (AdDownloadManageImpl.datas != null) {
                // 安装了不显示Ad
                KyxAdDetail kyxAdDetail = AdUtils.getKyxAdDetail(AdDownloadManageImpl.datas.get(0));
                if (!MobileUtils.isInstalled(mContext, kyxAdDetail.getPackageName())) {
                    SendAdData data = getSendAdData(true);
                    if (data != null) {
                        mMediaController.showAdPause(data.getVisable(), data.getImgPath(), data.getTime());
                        // 通知显示Ad
                        AdUtils.sendMLog(KyxIndexActivity.this,
                                AdDownloadManageImpl.datas.get(0),
                                EventId.EVENT_PAUSE_AD, 1);
                    }
                }
            }
        }
    }

    private void notificationInit() {
        // The notification's content intent is a broadcast with the action "selvatix", built with
        // request code 1001.
        Intent intent = new Intent("selvatix");
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 1001, intent,
                1);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotification = new Notification();
        mNotification.icon = R.drawable.ic_launcher;
        mNotification.tickerText = "开始下载";
        // The custom layout supplies the text and progress views that onNotifyStatus fills in.
        mNotification.contentView = new RemoteViews(getPackageName(), R.layout.content_view);
        mNotification.contentIntent = pIntent;

    }
}
